// Stand-in for Tensura's intrinsic skills, which no registry here serves: the ones this mod grants.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.skill.api.ManasSkill;

public final class IntrinsicSkills {

    public static final RegistrySupplier<ManasSkill> FLAME_BREATH = SkillRegistry.register("flame_breath");
    public static final RegistrySupplier<ManasSkill> DRAGON_SKIN = SkillRegistry.register("dragon_skin");
    public static final RegistrySupplier<ManasSkill> DRAGON_EYE = SkillRegistry.register("dragon_eye");
    public static final RegistrySupplier<ManasSkill> DRAGON_MODE = SkillRegistry.register("dragon_mode");
    public static final RegistrySupplier<ManasSkill> WATER_BREATHING = SkillRegistry.register("water_breathing");
    public static final RegistrySupplier<ManasSkill> WATER_TRANSFORM = SkillRegistry.register("water_transform");
    public static final RegistrySupplier<ManasSkill> BODY_ARMOR = SkillRegistry.register("body_armor");
    public static final RegistrySupplier<ManasSkill> GIANTIFICATION = SkillRegistry.register("giantification");
    public static final RegistrySupplier<ManasSkill> EARTH_TRANSFORM = SkillRegistry.register("earth_transform");

    private IntrinsicSkills() {
    }
}

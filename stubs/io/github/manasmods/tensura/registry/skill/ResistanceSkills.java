// Stand-in for Tensura's resistance skills, which no registry here serves: the ones this mod grants.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.skill.api.ManasSkill;

public final class ResistanceSkills {

    /**
     * Each supplier here returns a skill made at class load, with no registry behind it, while
     * Architectury's RegistrySupplier takes its entry from a game registry once registration has
     * run.
     */
    public static final RegistrySupplier<ManasSkill> FLAME_ATTACK_NULLIFICATION = SkillRegistry.register("flame_attack_nullification");
    public static final RegistrySupplier<ManasSkill> HEAT_NULLIFICATION = SkillRegistry.register("heat_nullification");
    public static final RegistrySupplier<ManasSkill> PHYSICAL_ATTACK_RESISTANCE = SkillRegistry.register("physical_attack_resistance");
    public static final RegistrySupplier<ManasSkill> WATER_ATTACK_NULLIFICATION = SkillRegistry.register("water_attack_nullification");
    public static final RegistrySupplier<ManasSkill> PIERCE_RESISTANCE = SkillRegistry.register("pierce_resistance");
    public static final RegistrySupplier<ManasSkill> DARKNESS_ATTACK_RESISTANCE = SkillRegistry.register("darkness_attack_resistance");
    public static final RegistrySupplier<ManasSkill> PAIN_NULLIFICATION = SkillRegistry.register("pain_nullification");
    public static final RegistrySupplier<ManasSkill> COLD_NULLIFICATION = SkillRegistry.register("cold_nullification");
    public static final RegistrySupplier<ManasSkill> EARTH_ATTACK_NULLIFICATION = SkillRegistry.register("earth_attack_nullification");
    public static final RegistrySupplier<ManasSkill> POISON_RESISTANCE = SkillRegistry.register("poison_resistance");

    private ResistanceSkills() {
    }
}

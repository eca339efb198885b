// Stand-in for Tensura's extra skills, which no registry here serves: the ones this mod grants.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.skill.api.ManasSkill;

public final class ExtraSkills {

    public static final RegistrySupplier<ManasSkill> FLAME_DOMINATION = SkillRegistry.register("flame_domination");
    public static final RegistrySupplier<ManasSkill> MAGIC_SENSE = SkillRegistry.register("magic_sense");
    public static final RegistrySupplier<ManasSkill> HAKI = SkillRegistry.register("haki");
    public static final RegistrySupplier<ManasSkill> WATER_DOMINATION = SkillRegistry.register("water_domination");
    public static final RegistrySupplier<ManasSkill> WATER_MANIPULATION = SkillRegistry.register("water_manipulation");
    public static final RegistrySupplier<ManasSkill> MULTILAYER_BARRIER = SkillRegistry.register("multilayer_barrier");
    public static final RegistrySupplier<ManasSkill> MAJESTY = SkillRegistry.register("majesty");
    public static final RegistrySupplier<ManasSkill> EARTH_DOMINATION = SkillRegistry.register("earth_domination");
    public static final RegistrySupplier<ManasSkill> EARTH_MANIPULATION = SkillRegistry.register("earth_manipulation");

    private ExtraSkills() {
    }
}

// Stand-in for Tensura's unique skills, which no registry here serves: the ones this mod grants.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.skill.api.ManasSkill;

public final class UniqueSkills {

    /**
     * As in ResistanceSkills, these suppliers return skills made at class load, not registry
     * entries.
     */
    public static final RegistrySupplier<ManasSkill> GUARDIAN = SkillRegistry.register("guardian");
    public static final RegistrySupplier<ManasSkill> COMMANDER = SkillRegistry.register("commander");
    public static final RegistrySupplier<ManasSkill> UNYIELDING = SkillRegistry.register("unyielding");
    public static final RegistrySupplier<ManasSkill> MARTIAL_MASTER = SkillRegistry.register("martial_master");
    public static final RegistrySupplier<ManasSkill> BERSERKER = SkillRegistry.register("berserker");
    public static final RegistrySupplier<ManasSkill> ENGORGER = SkillRegistry.register("engorger");

    private UniqueSkills() {
    }
}

// Stand-in for Tensura's common skills, which no registry here serves: the ones this mod grants.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.skill.api.ManasSkill;

public final class CommonSkills {

    public static final RegistrySupplier<ManasSkill> STRENGTH = SkillRegistry.register("strength");
    public static final RegistrySupplier<ManasSkill> POISON = SkillRegistry.register("poison");

    private CommonSkills() {
    }
}

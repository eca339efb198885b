// Part of the stand-in for Tensura's skill registry, which no registry here serves: makes each
// skill once, under Tensura's namespace.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.skill.api.ManasSkill;

final class SkillRegistry {

    private SkillRegistry() {
    }

    static RegistrySupplier<ManasSkill> register(String name) {
        ManasSkill skill = new ManasSkill("tensura:" + name);
        return () -> skill;
    }
}

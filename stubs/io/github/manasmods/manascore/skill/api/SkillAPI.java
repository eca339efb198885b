// Stand-in for ManasCore's skill API, which no registry here serves: an entity's skills.
package io.github.manasmods.manascore.skill.api;

import io.github.manasmods.manascore.skill.impl.SkillStorage;

import net.minecraft.world.entity.Entity;

public final class SkillAPI {

    private SkillAPI() {
    }

    public static SkillStorage getSkillsFrom(Entity entity) {
        return entity.manasCore$getStorage(SkillStorage.KEY);
    }
}

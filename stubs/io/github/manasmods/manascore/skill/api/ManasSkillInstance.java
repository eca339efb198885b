// Stand-in for ManasCore's skill instance, which no registry here serves: a skill as one entity
// has learned it, with a cooldown per mode.
package io.github.manasmods.manascore.skill.api;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class ManasSkillInstance {

    private final ManasSkill skill;
    /** Ticks left per mode. */
    private final Map<Integer, Integer> coolDowns = new HashMap<>();

    public ManasSkillInstance(ManasSkill skill) {
        this.skill = skill;
    }

    public ManasSkill getSkill() {
        return skill;
    }

    public boolean onCoolDown(int mode) {
        return coolDowns.getOrDefault(mode, 0) > 0;
    }

    public void setCoolDown(int mode, int ticks) {
        coolDowns.put(mode, ticks);
    }

    /** Lowers every mode's cooldown by one tick. */
    public void tickCoolDowns() {
        coolDowns.replaceAll((mode, ticks) -> Math.max(0, ticks - 1));
    }

    /** True when the entity has learned this skill; the game's other conditions are not rebuilt. */
    public boolean canActivateSkill(Entity entity, int mode) {
        return SkillAPI.getSkillsFrom(entity).getSkill(skill).isPresent();
    }
}

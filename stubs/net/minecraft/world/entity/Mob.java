// Stand-in for Minecraft's mob, which no registry here serves: a living entity with AI goals.
package net.minecraft.world.entity;

import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.world.entity.ai.goal.GoalSelector;

public class Mob extends LivingEntity {

    public final GoalSelector goalSelector = new GoalSelector();

    /**
     * One game tick: the goals run, then the mob's skills' cooldowns go down, as ManasCore does
     * for every living entity in the game.
     */
    public void tick() {
        goalSelector.tick();
        SkillAPI.getSkillsFrom(this).tickCoolDowns();
    }
}

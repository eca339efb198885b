package dev.modpack.bossesrisetensuracompat.event;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.entity.ai.goal.BasicSpellGoal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Supplier;

import net.minecraft.world.entity.Mob;

/**
 * A small mob-side skill rotation built on Tensura's {@link BasicSpellGoal}.
 *
 * <p>Eligibility checks and the cast itself flow through ManasCore's skill storage.</p>
 */
public class TensuraSkillCastGoal extends BasicSpellGoal {

    /**
     * This keeps the caller's list as given, without a copy.
     */
    private final List<Supplier<ManasSkill>> activeSkills;

    public TensuraSkillCastGoal(Mob mob,
                                List<Supplier<ManasSkill>> activeSkills,
                                int warmupTicks,
                                int intervalTicks) {
        super(mob, warmupTicks, intervalTicks);
        this.activeSkills = activeSkills;
    }

    @Override
    protected void performSpellCasting() {
        // Each attempt casts at most one skill. Nothing is cast if none of the listed skills is
        // known, ready and accepted.
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        if (storage == null || activeSkills.isEmpty()) {
            return;
        }

        // Shuffle per cast attempt so repeated casts do not always become identical.
        List<Supplier<ManasSkill>> ordered = new ArrayList<>(activeSkills);
        Collections.shuffle(ordered, ThreadLocalRandom.current());

        for (Supplier<ManasSkill> supplier : ordered) {
            ManasSkill skill = supplier.get();
            if (skill == null) {
                continue;
            }

            Optional<ManasSkillInstance> optional = storage.getSkill(skill);
            if (optional.isEmpty()) {
                continue;
            }

            ManasSkillInstance instance = optional.get();
            // Mode 0 is used for the cooldown check, the activation check and the cast.
            int mode = 0;
            // Skip skills that are on cooldown or cannot be activated right now and
            // try the next one in this attempt.
            if (instance.onCoolDown(mode)
                    || !instance.canActivateSkill(entity, mode)) {
                continue;
            }

            // If the skill is refused, the loop falls through to the next one in the shuffled
            // order.
            if (storage.startHoldSkill(instance, mode, 0)) {
                return;
            }
        }
    }
}

// Stand-in for Tensura's spell-casting goal, which no registry here serves: casts first after a
// warm-up, then at a fixed interval.
package io.github.manasmods.tensura.entity.ai.goal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class BasicSpellGoal extends Goal {

    protected final Mob entity;
    private final int intervalTicks;
    /** Ticks left until the next cast. */
    private int countdown;

    protected BasicSpellGoal(Mob mob, int warmupTicks, int intervalTicks) {
        this.entity = mob;
        this.intervalTicks = intervalTicks;
        this.countdown = warmupTicks;
    }

    @Override
    public void tick() {
        if (--countdown <= 0) {
            performSpellCasting();
            countdown = intervalTicks;
        }
    }

    protected abstract void performSpellCasting();
}

// Stand-in for Minecraft's goal selector, which no registry here serves: a mob's goals, run each
// tick in priority order (lowest number first).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {

    private record PrioritizedGoal(int priority, Goal goal) {
    }

    private final List<PrioritizedGoal> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new PrioritizedGoal(priority, goal));
        // A stable sort keeps goals of equal priority in the order they were added.
        goals.sort(Comparator.comparingInt(PrioritizedGoal::priority));
    }

    /** The goals in priority order. */
    public List<Goal> getGoals() {
        return goals.stream().map(PrioritizedGoal::goal).toList();
    }

    public void tick() {
        for (PrioritizedGoal entry : goals) {
            entry.goal().tick();
        }
    }
}

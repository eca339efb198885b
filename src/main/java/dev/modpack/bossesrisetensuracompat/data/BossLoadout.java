package dev.modpack.bossesrisetensuracompat.data;

import io.github.manasmods.manascore.skill.api.ManasSkill;

import java.util.List;
import java.util.function.Supplier;

/**
 * A single boss entry: identity, initial EP grant, and skills to grant.
 * Skills are stored as suppliers of Tensura skill registry entries.
 */
public final class BossLoadout {

    private final String bossKey;
    private final String displayName;
    private final double defaultEp;
    /**
     * Each supplier holds a RegistrySupplier and defers its get() until the skill is used.
     */
    private final List<Supplier<ManasSkill>> skills;

    // Skills this boss may actively cast while alive. Empty list = this entry never casts
    // skills, even when the grant_active_skill_ai config is on.
    private final List<Supplier<ManasSkill>> activeSkills;

    // castWarmupTicks: delay before the first cast attempt.
    // castIntervalTicks: delay between subsequent cast attempts.
    private final int castWarmupTicks;
    /**
     * Both values are in game ticks (20 per second). For example, 30 and 120 mean a first attempt
     * after 1.5 s, then one every 6 s.
     */
    private final int castIntervalTicks;

    /**
     * The configurable EP. defaultEp stays fixed and is the value written to a fresh config.
     */
    private double ep;
    private boolean enabled = true;

    public BossLoadout(String bossKey, String displayName, double defaultEp, List<Supplier<ManasSkill>> skills) {
        // Minion form. The empty active-skill list makes canCastSkills false, and the timings
        // default to 30 and 120 ticks.
        this(bossKey, displayName, defaultEp, skills, List.of(), 30, 120);
    }

    public BossLoadout(String bossKey, String displayName, double defaultEp,
                       List<Supplier<ManasSkill>> skills, List<Supplier<ManasSkill>> activeSkills,
                       int castWarmupTicks, int castIntervalTicks) {
        this.bossKey = bossKey;
        this.displayName = displayName;
        this.defaultEp = defaultEp;
        // Starts at the default, so a section without an "ep" key keeps it.
        this.ep = defaultEp;
        // Lists are stored as passed, not copied. The registry passes immutable List.of lists.
        this.skills = skills;
        this.activeSkills = activeSkills;
        this.castWarmupTicks = castWarmupTicks;
        this.castIntervalTicks = castIntervalTicks;
    }

    /** True for boss-tier entries (has at least one active skill to cast); false for minion-tier. */
    public boolean canCastSkills() {
        return !activeSkills.isEmpty();
    }

    public List<Supplier<ManasSkill>> getActiveSkills() {
        return activeSkills;
    }

    public int getCastWarmupTicks() {
        return castWarmupTicks;
    }

    public int getCastIntervalTicks() {
        return castIntervalTicks;
    }

    public String getBossKey() {
        return bossKey;
    }

    public String getDisplayName() {
        return displayName;
    }

    public double getDefaultEp() {
        return defaultEp;
    }

    public double getEp() {
        return ep;
    }

    public void setEp(double ep) {
        this.ep = ep;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<Supplier<ManasSkill>> getSkills() {
        return skills;
    }
}

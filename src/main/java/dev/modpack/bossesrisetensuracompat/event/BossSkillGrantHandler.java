package dev.modpack.bossesrisetensuracompat.event;

import dev.modpack.bossesrisetensuracompat.config.CompatConfig;
import dev.modpack.bossesrisetensuracompat.data.BossLoadout;
import dev.modpack.bossesrisetensuracompat.data.BossRegistry;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.manascore.storage.api.StorageHolder;
import io.github.manasmods.tensura.storage.ep.ExistenceStorage;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * Watches {@link EntityJoinLevelEvent} and, for any entity matched to a {@link BossLoadout}, applies:
 * energy points, Tensura skills, and the basic-spell cast goal.
 *
 * <p>Attaching the cast goal relies on reflection; if that fails, the error is logged
 * and the entity is left without the goal.</p>
 */
public final class BossSkillGrantHandler {

    /** Entities we already attached a skill-cast goal to, so we only do it once. */
    private static final Set<Mob> GOAL_ATTACHED =
            Collections.newSetFromMap(new WeakHashMap<>());

    /** Cached {@code Mob#goalSelector} field. */
    private static Field goalSelectorField;

    private BossSkillGrantHandler() {
    }

    /**
     * Runs every time the entity joins a level, so a boss can pass through here more than once. It
     * only acts on the server, for a living entity that matches an enabled loadout and also has
     * ManasCore storage. Repeat passes are harmless: known skills are skipped and the goal is
     * added once per mob.
     */
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) {
            return;
        }

        Entity entity = event.getEntity();
        BossLoadout loadout = BossRegistry.match(entity);
        if (loadout == null || !loadout.isEnabled() || !(entity instanceof LivingEntity living)) {
            return;
        }
        if (!(living instanceof StorageHolder holder)) {
            return;
        }

        // 1) Energy Points.
        if (CompatConfig.grantEp) {
            applyEp(living, holder, loadout);
        }

        // 2) Active/passive Tensura skills.
        if (CompatConfig.grantSkills) {
            applySkills(living, loadout);
        }

        // 3) Make active-skill casting a part of the mob's AI.
        if (CompatConfig.grantActiveSkillAI
                && loadout.canCastSkills()
                && living instanceof Mob mob) {
            attachSkillCastGoal(mob, loadout);
        }
    }

    private static void applyEp(LivingEntity entity, StorageHolder holder, BossLoadout loadout) {
        IExistence existence = holder.manasCore$getStorage(ExistenceStorage.getKey());
        if (existence == null) {
            return; // Entity has no EP capability; nothing to grant.
        }
        double targetEp = loadout.getEp();
        // Unless overwriting is configured, a boss whose EP already meets the target is left
        // alone. When overwriting, EP is set to the target even if it was higher.
        if (!CompatConfig.overwriteExistingEp && existence.getEP() >= targetEp) {
            return;
        }

        // Caps are only ever raised, never lowered. For example, a base max of 500 with a target
        // of 300 stays at 500.
        EnergyHelper.setBaseMaxEP(entity, Math.max(EnergyHelper.getBaseMaxEP(entity), targetEp));
        EnergyHelper.setMaxMagicule(entity, Math.max(EnergyHelper.getMaxMagicule(entity), targetEp));
        EnergyHelper.setMaxAura(entity, Math.max(EnergyHelper.getMaxAura(entity), targetEp));

        existence.setEP(targetEp);
        existence.markDirty();

        EnergyHelper.gainMagicule(entity, targetEp, EnergyHelper.GainType.MAX);
        EnergyHelper.gainAura(entity, targetEp, EnergyHelper.GainType.MAX);
    }

    private static void applySkills(LivingEntity entity, BossLoadout loadout) {
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        if (storage == null) {
            return;
        }
        for (Supplier<ManasSkill> supplier : loadout.getSkills()) {
            ManasSkill skill = supplier.get();
            // Skills the entity already knows are skipped, so rejoining does not learn them again.
            // Suppliers that yield null are ignored.
            if (skill == null || storage.getSkill(skill).isPresent()) {
                continue;
            }
            storage.learnSkill(skill);
        }
    }

    private static void attachSkillCastGoal(Mob mob, BossLoadout loadout) {
        // The weak set keys on the mob instance, so unloaded mobs can still be collected while a
        // live mob never gets a second goal.
        if (GOAL_ATTACHED.contains(mob)) {
            return;
        }
        try {
            GoalSelector selector = getGoalSelector(mob);
            // The mob is not marked here, so a later join tries again.
            if (selector == null) {
                return;
            }
            // Registered at priority 0, the highest goal priority.
            selector.addGoal(0, new TensuraSkillCastGoal(
                    mob,
                    loadout.getActiveSkills(),
                    loadout.getCastWarmupTicks(),
                    loadout.getCastIntervalTicks()));
            // The mob is marked only after addGoal succeeds, so a failed attempt is retried on the
            // next join.
            GOAL_ATTACHED.add(mob);
        } catch (Exception e) {
            System.err.println("[BossesRiseTensuraCompat] Failed to attach skill-cast goal to "
                    + loadout.getDisplayName() + ": " + e);
        }
    }

    /** Reflectively reads the {@code goalSelector} field on {@link Mob}. */
    private static GoalSelector getGoalSelector(Mob mob) throws ReflectiveOperationException {
        if (goalSelectorField == null) {
            // The field is looked up once and reused for every mob.
            Field field = Mob.class.getDeclaredField("goalSelector");
            field.setAccessible(true);
            goalSelectorField = field;
        }
        return (GoalSelector) goalSelectorField.get(mob);
    }
}

/*
 * Drives the compatibility mod as the host would. It is constructed once before all tests with
 * standard output captured. Each test then posts EntityJoinLevelEvent on NeoForge.EVENT_BUS and
 * inspects the EP storage, learned skills and goals the listener left on the entity. Small helpers
 * post joins, read EP, resolve skill suppliers, count cast goals and tick mobs. The toggles in
 * CompatConfig, the BossRegistry loadouts and the config file are static shared state, and
 * TestDefaults.restore resets all three after each test, so a test may change them freely.
 */
package dev.modpack.bossesrisetensuracompat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.modpack.bossesrisetensuracompat.config.CompatConfig;
import dev.modpack.bossesrisetensuracompat.data.BossLoadout;
import dev.modpack.bossesrisetensuracompat.data.BossRegistry;
import dev.modpack.bossesrisetensuracompat.event.TensuraSkillCastGoal;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;
import io.github.manasmods.tensura.registry.skill.UniqueSkills;
import io.github.manasmods.tensura.storage.ep.ExistenceStorage;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.unusual.block_factorys_bosses.entity.boss.dragon.boss.InfernalDragonEntity;
import net.unusual.block_factorys_bosses.entity.boss.dragon.guardians.DragonGuardSwordEntity;
import net.unusual.block_factorys_bosses.entity.boss.dragon.guardians.FlamingSkeletonGuardFireballEntity;
import net.unusual.block_factorys_bosses.entity.boss.dragon.guardians.FlamingSkeletonGuardSwordEntity;
import net.unusual.block_factorys_bosses.entity.boss.knight.UnderworldKnightEntity;
import net.unusual.block_factorys_bosses.entity.boss.kraken.KrakenEntity;
import net.unusual.block_factorys_bosses.entity.boss.kraken.KrakenTentacleEntity;
import net.unusual.block_factorys_bosses.entity.boss.kraken.summons.CrossbowPirateEntity;
import net.unusual.block_factorys_bosses.entity.boss.kraken.summons.GhostTentacleEntity;
import net.unusual.block_factorys_bosses.entity.boss.kraken.summons.PirateCaptainEntity;
import net.unusual.block_factorys_bosses.entity.boss.kraken.summons.PirateRookEntity;
import net.unusual.block_factorys_bosses.entity.boss.sandworm.SandwormEntity;
import net.unusual.block_factorys_bosses.entity.boss.yeti.YetiEntity;
import net.unusual.block_factorys_bosses.entity.monster.SoulKnightWitherSkeletonEntity;
import net.unusual.block_factorys_bosses.entity.monster.SoulSkeletonEntity;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of the mod, run as the host runs them: the mod is constructed once, entities join the game bus. */
class BossesRiseTensuraCompatTest {

    /**
     * Holds everything the mod printed during construction. It is static because loadMod fills it
     * once and only the first test reads it later.
     */
    private static final ByteArrayOutputStream LOAD_OUTPUT = new ByteArrayOutputStream();
    private static boolean configWrittenOnLoad;

    /**
     * The config file is deleted first, so a file found afterwards must have been written by the
     * constructor. Standard output is swapped only around construction and is put back in the
     * finally block even if the constructor throws.
     */
    @BeforeAll
    static void loadMod() throws IOException {
        TestDefaults.restore();
        PrintStream out = System.out;
        System.setOut(new PrintStream(LOAD_OUTPUT, true));
        try {
            // A freshly built bus stands in for the mod bus. Joins are later posted on
            // NeoForge.EVENT_BUS instead, so EP appearing after a join shows the constructor
            // registered its listener on that game bus.
            new BossesRiseTensuraCompat(BusBuilder.builder().build());
        } finally {
            System.setOut(out);
        }
        configWrittenOnLoad = Files.exists(TestDefaults.CONFIG);
    }

    /**
     * Resets the config file, the toggles and every loadout after each test. This keeps changes
     * such as disabling the yeti or turning off grantEp out of the next test. Entities are made
     * fresh in each test and need no reset.
     */
    @AfterEach
    void restore() throws IOException {
        TestDefaults.restore();
    }

    /**
     * Posts the join the way the host does, on a new level whose client-side flag is the argument.
     * It returns the same entity, so a test can join and inspect it in one expression.
     */
    private static <T extends Entity> T join(T entity, boolean clientSide) {
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, new Level(clientSide)));
        return entity;
    }

    /**
     * A server-side join, the kind the mod acts on; a client-side kraken gets nothing in
     * clientJoinsDisabledEntriesAndOtherEntitiesGetNothing.
     */
    private static <T extends Entity> T join(T entity) {
        return join(entity, false);
    }

    /**
     * Reads the current EP from the entity's ExistenceStorage, fetched through its storage key.
     */
    private static double ep(Entity entity) {
        return entity.manasCore$getStorage(ExistenceStorage.getKey()).getEP();
    }

    /**
     * Resolves a loadout's skill suppliers in list order, so the result can be compared with the
     * learned skills position by position.
     */
    private static List<ManasSkill> skills(List<Supplier<ManasSkill>> suppliers) {
        return suppliers.stream().map(Supplier::get).toList();
    }

    /**
     * Counts only TensuraSkillCastGoal instances and ignores other goals, such as the placeholder
     * added in the priority test.
     */
    private static long castGoals(Mob mob) {
        return mob.goalSelector.getGoals().stream().filter(TensuraSkillCastGoal.class::isInstance).count();
    }

    /**
     * Ticks one mob directly. The casting tests count ticks through this helper, so tick n here is
     * the mob's n-th tick after joining.
     */
    private static void tick(Mob mob, int ticks) {
        for (int i = 0; i < ticks; i++) {
            mob.tick();
        }
    }

    /**
     * The load line and the config file were captured in loadMod. 180_000 is the kraken loadout's
     * EP after restore, the same default CompatConfigTest expects.
     */
    @Test
    void constructingTheModLoadsConfigAndListensForJoins() {
        assertTrue(LOAD_OUTPUT.toString().contains("[BossesRiseTensuraCompat] Loaded"), LOAD_OUTPUT.toString());
        assertTrue(configWrittenOnLoad);
        assertEquals(180_000, ep(join(new KrakenEntity())));
    }

    @Test
    void matchesEachBossesRiseEntityToItsLoadout() {
        // Fifteen entity types, each paired with its registry key. match must return the very
        // loadout object that get returns, not an equal copy.
        Map<Entity, String> expected = Map.ofEntries(
                Map.entry(new InfernalDragonEntity(), BossRegistry.INFERNAL_DRAGON),
                Map.entry(new UnderworldKnightEntity(), BossRegistry.UNDERWORLD_KNIGHT),
                Map.entry(new KrakenEntity(), BossRegistry.KRAKEN),
                Map.entry(new KrakenTentacleEntity(), BossRegistry.KRAKEN_TENTACLE),
                Map.entry(new YetiEntity(), BossRegistry.YETI),
                Map.entry(new SandwormEntity(), BossRegistry.SANDWORM),
                Map.entry(new SoulKnightWitherSkeletonEntity(), BossRegistry.SOUL_KNIGHT_WITHER_SKELETON),
                Map.entry(new SoulSkeletonEntity(), BossRegistry.SOUL_SKELETON),
                Map.entry(new CrossbowPirateEntity(), BossRegistry.CROSSBOW_PIRATE),
                Map.entry(new GhostTentacleEntity(), BossRegistry.GHOST_TENTACLE),
                Map.entry(new PirateCaptainEntity(), BossRegistry.PIRATE_CAPTAIN),
                Map.entry(new PirateRookEntity(), BossRegistry.PIRATE_ROOK),
                Map.entry(new DragonGuardSwordEntity(), BossRegistry.DRAGON_GUARD_SWORD),
                Map.entry(new FlamingSkeletonGuardSwordEntity(), BossRegistry.FLAMING_SKELETON_GUARD_SWORD),
                Map.entry(new FlamingSkeletonGuardFireballEntity(), BossRegistry.FLAMING_SKELETON_GUARD_FIREBALL));

        // The key is the failure message, so a wrong match names the entry that broke.
        expected.forEach((entity, key) -> assertSame(BossRegistry.get(key), BossRegistry.match(entity), key));
        // A plain Mob is none of the listed types and matches nothing.
        assertNull(BossRegistry.match(new Mob()));
    }

    @Test
    void clientJoinsDisabledEntriesAndOtherEntitiesGetNothing() {
        // Disabling acts on the loadout object, and restore turns it back on after the test.
        BossRegistry.get(BossRegistry.YETI).setEnabled(false);

        // There are three ways to get nothing: a client-side join of an enabled boss, a server
        // join of the disabled yeti, and a server join of an unmatched mob. Each must end with
        // zero EP, no learned skills and no goals of any kind.
        for (Mob mob : List.of(join(new KrakenEntity(), true), join(new YetiEntity()), join(new Mob()))) {
            assertEquals(0, ep(mob));
            assertTrue(SkillAPI.getSkillsFrom(mob).getLearnedSkills().isEmpty());
            assertTrue(mob.goalSelector.getGoals().isEmpty());
        }
    }

    @Test
    void grantsEpOnJoin() {
        KrakenEntity kraken = join(new KrakenEntity());

        assertEquals(180_000, ep(kraken));
        // A dirty storage shows that the join wrote EP. Compare the atTarget case, where the flag
        // stays false.
        assertTrue(kraken.manasCore$getStorage(ExistenceStorage.getKey()).isDirty());
        // One join lifts every figure checked here to the loadout's 180_000: base max EP, both
        // maxima and both current pools.
        assertEquals(180_000, EnergyHelper.getBaseMaxEP(kraken));
        assertEquals(180_000, EnergyHelper.getMaxMagicule(kraken));
        assertEquals(180_000, EnergyHelper.getMaxAura(kraken));
        assertEquals(180_000, EnergyHelper.getMagicule(kraken));
        assertEquals(180_000, EnergyHelper.getAura(kraken));
    }

    @Test
    void epCapsAreOnlyRaisedAndMetEpIsKeptUnlessOverwriting() {
        KrakenEntity highCaps = new KrakenEntity();
        EnergyHelper.setBaseMaxEP(highCaps, 500_000);
        EnergyHelper.setMaxMagicule(highCaps, 500_000);
        join(highCaps);
        // Caps already above the target, 500_000 here, are left as they are; only the current
        // magicule is set to the 180_000 target.
        assertEquals(500_000, EnergyHelper.getBaseMaxEP(highCaps));
        assertEquals(500_000, EnergyHelper.getMaxMagicule(highCaps));
        assertEquals(180_000, EnergyHelper.getMagicule(highCaps));

        KrakenEntity atTarget = new KrakenEntity();
        atTarget.manasCore$getStorage(ExistenceStorage.getKey()).setEP(180_000);
        join(atTarget);
        // EP already equal to the 180_000 target leaves the storage clean, so an equal value is
        // not written again.
        assertFalse(atTarget.manasCore$getStorage(ExistenceStorage.getKey()).isDirty());

        KrakenEntity above = new KrakenEntity();
        above.manasCore$getStorage(ExistenceStorage.getKey()).setEP(200_000);
        join(above);
        // Existing EP above the target, 200_000 against 180_000, is kept while overwriteExistingEp
        // is false.
        assertEquals(200_000, ep(above));
        // The same entity joins a second time after the flip. The listener applies again on every
        // join, so overwriting brings 200_000 down to 180_000.
        CompatConfig.overwriteExistingEp = true;
        join(above);
        assertEquals(180_000, ep(above));

        // With grantEp off, a new kraken stays at zero EP.
        CompatConfig.grantEp = false;
        assertEquals(0, ep(join(new KrakenEntity())));
    }

    @Test
    void grantsEachSkillOnceOnJoin() {
        KrakenEntity kraken = join(new KrakenEntity());
        SkillStorage storage = SkillAPI.getSkillsFrom(kraken);
        // List.copyOf keeps the set's iteration order, so the skills must be learned in the
        // loadout's order and no others.
        assertEquals(skills(BossRegistry.get(BossRegistry.KRAKEN).getSkills()), List.copyOf(storage.getLearnedSkills()));

        // Keeps the instance learned on the first join for an identity check after rejoining.
        var commander = storage.getSkill(UniqueSkills.COMMANDER.get()).orElseThrow();
        join(kraken);
        // learnSkill in the storage used here replaces the instance. Getting the same instance
        // after a second join therefore shows the mod skips skills the entity already has.
        assertSame(commander, storage.getSkill(UniqueSkills.COMMANDER.get()).orElseThrow(), "learned again");

        // With grantSkills off, a new kraken learns nothing.
        CompatConfig.grantSkills = false;
        assertTrue(SkillAPI.getSkillsFrom(join(new KrakenEntity())).getLearnedSkills().isEmpty());
    }

    @Test
    void attachesOneCastGoalAtTopPriorityToBossesOnly() {
        KrakenEntity kraken = new KrakenEntity();
        // A do-nothing goal is added at priority 1 before the join, so the cast goal has to be
        // placed ahead of a goal that already exists.
        kraken.goalSelector.addGoal(1, new Goal() {
            @Override
            public void tick() {
            }
        });
        join(kraken);
        join(kraken);
        // Two joins still leave exactly one cast goal, at index 0, so rejoining adds no duplicate.
        assertInstanceOf(TensuraSkillCastGoal.class, kraken.goalSelector.getGoals().get(0));
        assertEquals(1, castGoals(kraken));

        // A matched soul skeleton still gets no cast goal, and with grantActiveSkillAI off neither
        // does a new kraken.
        assertEquals(0, castGoals(join(new SoulSkeletonEntity())));
        CompatConfig.grantActiveSkillAI = false;
        assertEquals(0, castGoals(join(new KrakenEntity())));
    }

    @Test
    void failedGoalAttachIsLoggedAndRetriedOnNextJoin() throws ReflectiveOperationException {
        KrakenEntity kraken = new KrakenEntity();
        // goalSelector is swapped through reflection for one whose addGoal always throws, so
        // attaching the cast goal fails inside the join.
        Field field = Mob.class.getDeclaredField("goalSelector");
        field.setAccessible(true);
        field.set(kraken, new GoalSelector() {
            @Override
            public void addGoal(int priority, Goal goal) {
                throw new IllegalStateException("full");
            }
        });
        // Standard error is captured only around the failing join and restored in finally. The
        // logged message must name the Kraken.
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            join(kraken);
        } finally {
            System.setErr(err);
        }
        assertTrue(captured.toString().contains("Failed to attach skill-cast goal to Kraken"), captured.toString());

        // A working selector replaces the throwing one, and the next join attaches exactly one
        // goal. A failed attach therefore leaves nothing that blocks a retry.
        field.set(kraken, new GoalSelector());
        join(kraken);
        assertEquals(1, castGoals(kraken));
    }

    @Test
    void castsOneActiveSkillAfterWarmupThenEveryInterval() {
        KrakenEntity kraken = join(new KrakenEntity());
        BossLoadout loadout = BossRegistry.get(BossRegistry.KRAKEN);
        // The list is fetched once and read after each batch of ticks, so the test relies on it
        // showing casts made later.
        List<ManasSkill> casts = SkillAPI.getSkillsFrom(kraken).getCasts();

        // warmup - 1 ticks, then one more. For example, with a warmup of 20 there is nothing on
        // ticks 1 to 19 and one cast on tick 20, and that cast must be one of the loadout's active
        // skills.
        tick(kraken, loadout.getCastWarmupTicks() - 1);
        assertTrue(casts.isEmpty());
        tick(kraken, 1);
        assertEquals(1, casts.size());
        assertTrue(skills(loadout.getActiveSkills()).contains(casts.get(0)));

        // Counting restarts after the first cast: interval - 1 quiet ticks, then the second cast
        // on the next tick.
        tick(kraken, loadout.getCastIntervalTicks() - 1);
        assertEquals(1, casts.size());
        tick(kraken, 1);
        assertEquals(2, casts.size());
        // The second cast must differ from the first, because the first skill is still cooling
        // down when the interval ends.
        assertNotEquals(casts.get(0), casts.get(1), "a skill on cooldown was cast");
    }

    @Test
    void skillsOnCooldownArePassedOverAndNothingIsCastWhenNoneIsReady() {
        KrakenEntity kraken = join(new KrakenEntity());
        SkillStorage storage = SkillAPI.getSkillsFrom(kraken);
        // A cooldown of 1_000 in mode 0 lasts the whole test. The assertions hold only if the mod
        // casts in mode 0, since cooldowns are kept per mode.
        storage.getSkill(ExtraSkills.WATER_DOMINATION.get()).orElseThrow().setCoolDown(0, 1_000);
        storage.getSkill(ExtraSkills.MULTILAYER_BARRIER.get()).orElseThrow().setCoolDown(0, 1_000);

        // After 30 ticks the commander has been cast and nothing else, because both other skills
        // are cooling down.
        tick(kraken, 30);
        assertEquals(List.of(UniqueSkills.COMMANDER.get()), storage.getCasts());
        // 120 more ticks bring the total to 150. The commander, cast within the first 30 ticks, is
        // still inside its 200-tick cooldown in the storage used here, and the other two are
        // inside 1_000, so there is no second cast.
        tick(kraken, 120);
        assertEquals(1, storage.getCasts().size());
    }
}

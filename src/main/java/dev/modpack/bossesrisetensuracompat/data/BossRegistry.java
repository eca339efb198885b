/*
 * Keeps the built-in table of boss and minion loadouts that the rest of the mod reads and the
 * config file edits. A static initializer fills one insertion-ordered map when the class is first
 * used: registerBoss stores granted skills plus a castable subset and cast timings, while
 * registerMinion stores granted skills with an empty active list. CompatConfig reads entries
 * through get and all and mutates them in place, and match maps a live entity to its entry by
 * class, so every caller shares the same mutable BossLoadout objects. Skills are held as
 * suppliers, so Tensura's registry entries are only resolved when get is called on them.
 */
package dev.modpack.bossesrisetensuracompat.data;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.registry.skill.CommonSkills;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import io.github.manasmods.tensura.registry.skill.ResistanceSkills;
import io.github.manasmods.tensura.registry.skill.UniqueSkills;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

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

/**
 * Hardcoded default loadouts for Bosses'Rise's bosses and their minions.
 */
public final class BossRegistry {

    /**
     * Insertion order makes the default config file list sections in the order entries are
     * registered below.
     */
    private static final Map<String, BossLoadout> LOADOUTS = new LinkedHashMap<>();

    /**
     * Each key string is both the map key and the config section header, so changing one renames
     * the section players must use in the file.
     */
    public static final String INFERNAL_DRAGON = "infernal_dragon";
    public static final String UNDERWORLD_KNIGHT = "underworld_knight";

    public static final String KRAKEN = "kraken";
    public static final String KRAKEN_TENTACLE = "kraken_tentacle";
    public static final String YETI = "yeti";
    public static final String SANDWORM = "sandworm";
    public static final String SOUL_KNIGHT_WITHER_SKELETON = "soul_knight_wither_skeleton";

    // Minions and summons.
    public static final String SOUL_SKELETON = "soul_skeleton";
    public static final String CROSSBOW_PIRATE = "crossbow_pirate";
    public static final String GHOST_TENTACLE = "ghost_tentacle";
    public static final String PIRATE_CAPTAIN = "pirate_captain";
    public static final String PIRATE_ROOK = "pirate_rook";
    public static final String DRAGON_GUARD_SWORD = "dragon_guard_sword";
    public static final String FLAMING_SKELETON_GUARD_SWORD = "flaming_skeleton_guard_sword";
    public static final String FLAMING_SKELETON_GUARD_FIREBALL = "flaming_skeleton_guard_fireball";

    static {
        // Arguments are key, display name, default EP, the granted skills, the castable subset,
        // then warm-up and interval ticks: the first cast attempt waits 30 ticks and later ones
        // are 110 apart, 1.5 and 5.5 seconds at 20 ticks per second. Every castable list in this
        // block is a subset of its entry's granted list.
        registerBoss(INFERNAL_DRAGON, "Infernal Dragon", 400_000, List.of(
                skill(IntrinsicSkills.FLAME_BREATH),
                skill(IntrinsicSkills.DRAGON_SKIN),
                skill(IntrinsicSkills.DRAGON_EYE),
                skill(IntrinsicSkills.DRAGON_MODE),
                skill(ExtraSkills.FLAME_DOMINATION),
                skill(ExtraSkills.MAGIC_SENSE),
                skill(ExtraSkills.HAKI),
                skill(ResistanceSkills.FLAME_ATTACK_NULLIFICATION),
                skill(ResistanceSkills.HEAT_NULLIFICATION),
                skill(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE),
                skill(UniqueSkills.GUARDIAN)
        ), List.of(
                skill(IntrinsicSkills.FLAME_BREATH),
                skill(ExtraSkills.FLAME_DOMINATION),
                skill(UniqueSkills.GUARDIAN)
        ), 30, 110);

        // Same 30-tick warm-up as the dragon but 120 ticks between attempts, the pair the short
        // BossLoadout constructor also uses.
        registerBoss(KRAKEN, "Kraken", 180_000, List.of(
                skill(IntrinsicSkills.WATER_BREATHING),
                skill(IntrinsicSkills.WATER_TRANSFORM),
                skill(ExtraSkills.WATER_DOMINATION),
                skill(ExtraSkills.WATER_MANIPULATION),
                skill(ExtraSkills.MULTILAYER_BARRIER),
                skill(ResistanceSkills.WATER_ATTACK_NULLIFICATION),
                skill(ResistanceSkills.PIERCE_RESISTANCE),
                skill(UniqueSkills.COMMANDER)
        ), List.of(
                skill(ExtraSkills.WATER_DOMINATION),
                skill(ExtraSkills.MULTILAYER_BARRIER),
                skill(UniqueSkills.COMMANDER)
        ), 30, 120);
        // Registered as boss-tier, so canCastSkills is true, with the shortest timings here: 20
        // ticks before the first attempt and 90 between attempts.
        registerBoss(KRAKEN_TENTACLE, "Kraken Tentacle", 60_000, List.of(
                skill(CommonSkills.STRENGTH),
                skill(ResistanceSkills.WATER_ATTACK_NULLIFICATION),
                skill(ResistanceSkills.PIERCE_RESISTANCE),
                skill(ExtraSkills.WATER_MANIPULATION)
        ), List.of(
                skill(ExtraSkills.WATER_MANIPULATION)
        ), 20, 90);
        // Timings of 30 and 110 match the Infernal Dragon's.
        registerBoss(UNDERWORLD_KNIGHT, "Underworld Knight", 120_000, List.of(
                skill(IntrinsicSkills.BODY_ARMOR),
                skill(ExtraSkills.MAJESTY),
                skill(ExtraSkills.HAKI),
                skill(ResistanceSkills.DARKNESS_ATTACK_RESISTANCE),
                skill(ResistanceSkills.PAIN_NULLIFICATION),
                skill(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE),
                skill(UniqueSkills.UNYIELDING),
                skill(UniqueSkills.MARTIAL_MASTER)
        ), List.of(
                skill(ExtraSkills.MAJESTY),
                skill(ExtraSkills.HAKI),
                skill(UniqueSkills.MARTIAL_MASTER)
        ), 30, 110);
        // The 130-tick interval is the longest of any entry.
        registerBoss(YETI, "Yeti", 90_000, List.of(
                skill(IntrinsicSkills.GIANTIFICATION),
                skill(CommonSkills.STRENGTH),
                skill(ResistanceSkills.COLD_NULLIFICATION),
                skill(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE),
                skill(UniqueSkills.BERSERKER)
        ), List.of(
                skill(IntrinsicSkills.GIANTIFICATION),
                skill(UniqueSkills.BERSERKER)
        ), 25, 130);
        registerBoss(SANDWORM, "Sandworm", 70_000, List.of(
                skill(IntrinsicSkills.EARTH_TRANSFORM),
                skill(ExtraSkills.EARTH_DOMINATION),
                skill(ExtraSkills.EARTH_MANIPULATION),
                skill(CommonSkills.POISON),
                skill(ResistanceSkills.EARTH_ATTACK_NULLIFICATION),
                skill(ResistanceSkills.POISON_RESISTANCE),
                skill(UniqueSkills.ENGORGER)
        ), List.of(
                skill(ExtraSkills.EARTH_MANIPULATION),
                skill(ExtraSkills.EARTH_DOMINATION),
                skill(UniqueSkills.ENGORGER)
        ), 25, 120);
        // Registered with registerMinion although its key is declared among the bosses, so its
        // active list is empty, canCastSkills is false and the default config labels it a minion.
        // Minion EP runs from 8000 to 25000, against 60000 to 400000 for boss-tier entries.
        registerMinion(SOUL_KNIGHT_WITHER_SKELETON, "Soul Knight Wither Skeleton", 25_000, List.of(
                skill(ResistanceSkills.DARKNESS_ATTACK_RESISTANCE),
                skill(ResistanceSkills.PAIN_NULLIFICATION),
                skill(CommonSkills.STRENGTH),
                skill(IntrinsicSkills.BODY_ARMOR)
        ));

        // Minions: passive skills only, no active-skill casting.
        registerMinion(SOUL_SKELETON, "Soul Skeleton", 8_000, List.of(
                skill(ResistanceSkills.DARKNESS_ATTACK_RESISTANCE),
                skill(ResistanceSkills.PAIN_NULLIFICATION)
        ));
        registerMinion(CROSSBOW_PIRATE, "Crossbow Pirate", 10_000, List.of(
                skill(CommonSkills.STRENGTH),
                skill(ResistanceSkills.PIERCE_RESISTANCE)
        ));
        registerMinion(PIRATE_ROOK, "Pirate Rook", 8_000, List.of(
                skill(CommonSkills.STRENGTH),
                skill(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE)
        ));
        registerMinion(PIRATE_CAPTAIN, "Pirate Captain", 22_000, List.of(
                skill(CommonSkills.STRENGTH),
                skill(ExtraSkills.HAKI),
                skill(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE),
                skill(ResistanceSkills.PIERCE_RESISTANCE)
        ));
        registerMinion(GHOST_TENTACLE, "Ghost Tentacle", 12_000, List.of(
                skill(ResistanceSkills.WATER_ATTACK_NULLIFICATION),
                skill(ResistanceSkills.PAIN_NULLIFICATION)
        ));
        // The display name need not match the key: this entry is shown as "Dragon Guard" while its
        // section is dragon_guard_sword.
        registerMinion(DRAGON_GUARD_SWORD, "Dragon Guard", 18_000, List.of(
                skill(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE),
                skill(IntrinsicSkills.BODY_ARMOR)
        ));
        registerMinion(FLAMING_SKELETON_GUARD_SWORD, "Flaming Skeleton Guard", 18_000, List.of(
                skill(ResistanceSkills.FLAME_ATTACK_NULLIFICATION),
                skill(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE)
        ));
        // The display name is only written after '#' in the default file, so its parentheses are
        // never read back by the parser.
        registerMinion(FLAMING_SKELETON_GUARD_FIREBALL, "Flaming Skeleton Guard (Fireball)", 16_000, List.of(
                skill(ResistanceSkills.FLAME_ATTACK_NULLIFICATION),
                skill(ResistanceSkills.HEAT_NULLIFICATION)
        ));
    }

    /**
     * Private constructor: the class exposes only static members.
     */
    private BossRegistry() {
    }

    /**
     * Each call builds a new BossLoadout whose current EP starts at the default; reusing a key
     * would replace the earlier entry while keeping its original map position.
     */
    private static void registerBoss(String bossKey, String displayName, double defaultEp,
                                     List<Supplier<ManasSkill>> skills, List<Supplier<ManasSkill>> activeSkills,
                                     int castWarmupTicks, int castIntervalTicks) {
        LOADOUTS.put(bossKey, new BossLoadout(bossKey, displayName, defaultEp, skills, activeSkills, castWarmupTicks, castIntervalTicks));
    }

    /**
     * The four-argument BossLoadout constructor supplies an empty active list and timings of 30
     * and 120 ticks.
     */
    private static void registerMinion(String bossKey, String displayName, double defaultEp, List<Supplier<ManasSkill>> skills) {
        LOADOUTS.put(bossKey, new BossLoadout(bossKey, displayName, defaultEp, skills));
    }

    /**
     * The wrapper is needed because a Supplier<T> is not a Supplier<ManasSkill> under Java
     * generics; it also defers get() on the registry entry until the wrapper is invoked, so static
     * initialization only captures references.
     */
    private static <T extends ManasSkill> Supplier<ManasSkill> skill(RegistrySupplier<T> supplier) {
        return () -> supplier.get();
    }

    /**
     * Returns the backing map itself, so callers see config edits and could add or remove entries.
     */
    public static Map<String, BossLoadout> all() {
        return LOADOUTS;
    }

    /**
     * Returns null for an unknown key, which CompatConfig uses to skip unrecognized sections.
     */
    public static BossLoadout get(String bossKey) {
        return LOADOUTS.get(bossKey);
    }

    /**
     * Maps a spawned entity to its loadout by {@code instanceof} against the Bosses'Rise
     * entity classes, checked in order; returns null if none matches.
     */
    public static BossLoadout match(Object entity) {
        // Checks run top to bottom and the first match wins, so order decides the result for an
        // entity that is an instance of more than one listed class; the tentacle check sits before
        // the Kraken check.
        if (entity instanceof InfernalDragonEntity) {
            return LOADOUTS.get(INFERNAL_DRAGON);
        }
        if (entity instanceof KrakenTentacleEntity) {
            return LOADOUTS.get(KRAKEN_TENTACLE);
        }
        if (entity instanceof KrakenEntity) {
            return LOADOUTS.get(KRAKEN);
        }
        if (entity instanceof UnderworldKnightEntity) {
            return LOADOUTS.get(UNDERWORLD_KNIGHT);
        }
        if (entity instanceof YetiEntity) {
            return LOADOUTS.get(YETI);
        }
        if (entity instanceof SandwormEntity) {
            return LOADOUTS.get(SANDWORM);
        }
        if (entity instanceof SoulKnightWitherSkeletonEntity) {
            return LOADOUTS.get(SOUL_KNIGHT_WITHER_SKELETON);
        }
        if (entity instanceof SoulSkeletonEntity) {
            return LOADOUTS.get(SOUL_SKELETON);
        }
        if (entity instanceof CrossbowPirateEntity) {
            return LOADOUTS.get(CROSSBOW_PIRATE);
        }
        if (entity instanceof GhostTentacleEntity) {
            return LOADOUTS.get(GHOST_TENTACLE);
        }
        if (entity instanceof PirateCaptainEntity) {
            return LOADOUTS.get(PIRATE_CAPTAIN);
        }
        if (entity instanceof PirateRookEntity) {
            return LOADOUTS.get(PIRATE_ROOK);
        }
        if (entity instanceof DragonGuardSwordEntity) {
            return LOADOUTS.get(DRAGON_GUARD_SWORD);
        }
        if (entity instanceof FlamingSkeletonGuardSwordEntity) {
            return LOADOUTS.get(FLAMING_SKELETON_GUARD_SWORD);
        }
        if (entity instanceof FlamingSkeletonGuardFireballEntity) {
            return LOADOUTS.get(FLAMING_SKELETON_GUARD_FIREBALL);
        }
        // Any other entity, or a null argument since instanceof is false for null, gets no
        // loadout.
        return null;
    }
}

// Plays the host, which does not run here: constructs the mod as NeoForge does, then spawns and
// ticks entities on a server-side level as Minecraft does, and prints what the mod gave them.
package example;

import dev.modpack.bossesrisetensuracompat.BossesRiseTensuraCompat;
import dev.modpack.bossesrisetensuracompat.data.BossRegistry;
import dev.modpack.bossesrisetensuracompat.event.TensuraSkillCastGoal;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.storage.ep.ExistenceStorage;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.entity.Mob;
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

/** Usage: ExampleHost TICKS NAME... where NAME is a Bosses'Rise entity key; any other makes a plain mob. */
public final class ExampleHost {

    private static final Map<String, Supplier<Mob>> ENTITIES = Map.ofEntries(
            Map.entry(BossRegistry.INFERNAL_DRAGON, InfernalDragonEntity::new),
            Map.entry(BossRegistry.UNDERWORLD_KNIGHT, UnderworldKnightEntity::new),
            Map.entry(BossRegistry.KRAKEN, KrakenEntity::new),
            Map.entry(BossRegistry.KRAKEN_TENTACLE, KrakenTentacleEntity::new),
            Map.entry(BossRegistry.YETI, YetiEntity::new),
            Map.entry(BossRegistry.SANDWORM, SandwormEntity::new),
            Map.entry(BossRegistry.SOUL_KNIGHT_WITHER_SKELETON, SoulKnightWitherSkeletonEntity::new),
            Map.entry(BossRegistry.SOUL_SKELETON, SoulSkeletonEntity::new),
            Map.entry(BossRegistry.CROSSBOW_PIRATE, CrossbowPirateEntity::new),
            Map.entry(BossRegistry.GHOST_TENTACLE, GhostTentacleEntity::new),
            Map.entry(BossRegistry.PIRATE_CAPTAIN, PirateCaptainEntity::new),
            Map.entry(BossRegistry.PIRATE_ROOK, PirateRookEntity::new),
            Map.entry(BossRegistry.DRAGON_GUARD_SWORD, DragonGuardSwordEntity::new),
            Map.entry(BossRegistry.FLAMING_SKELETON_GUARD_SWORD, FlamingSkeletonGuardSwordEntity::new),
            Map.entry(BossRegistry.FLAMING_SKELETON_GUARD_FIREBALL, FlamingSkeletonGuardFireballEntity::new));

    private ExampleHost() {
    }

    public static void main(String[] args) {
        if (args.length < 1) {
            System.err.println("usage: ExampleHost TICKS NAME...");
            System.exit(2);
        }
        int ticks = Integer.parseInt(args[0]);

        // NeoForge constructs the mod with its own mod bus.
        new BossesRiseTensuraCompat(BusBuilder.builder().build());

        // Minecraft adds each entity to a server-side level and posts the join on the game bus.
        Level level = new Level(false);
        List<Map.Entry<String, Mob>> spawned = new ArrayList<>();
        for (int i = 1; i < args.length; i++) {
            Mob mob = ENTITIES.getOrDefault(args[i], Mob::new).get();
            NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(mob, level));
            spawned.add(Map.entry(args[i], mob));
        }

        for (Map.Entry<String, Mob> entry : spawned) {
            String name = entry.getKey();
            Mob mob = entry.getValue();
            List<String> skills = SkillAPI.getSkillsFrom(mob).getLearnedSkills().stream().map(ManasSkill::getId).toList();
            boolean hasGoal = mob.goalSelector.getGoals().stream().anyMatch(TensuraSkillCastGoal.class::isInstance);
            System.out.printf("%s: EP %.0f, max magicule %.0f, max aura %.0f, magicule %.0f, aura %.0f, skill-cast goal %s%n  skills %s%n",
                    name, mob.manasCore$getStorage(ExistenceStorage.getKey()).getEP(),
                    EnergyHelper.getMaxMagicule(mob), EnergyHelper.getMaxAura(mob),
                    EnergyHelper.getMagicule(mob), EnergyHelper.getAura(mob),
                    hasGoal ? "yes" : "no", skills);
        }

        // Each game tick here only calls tick() on every spawned mob, in argument order, with no
        // level ticking around it. Minecraft's server instead ticks entities through the level
        // along with the rest of the world.
        for (int tick = 1; tick <= ticks; tick++) {
            for (Map.Entry<String, Mob> entry : spawned) {
                List<ManasSkill> casts = SkillAPI.getSkillsFrom(entry.getValue()).getCasts();
                int before = casts.size();
                entry.getValue().tick();
                for (ManasSkill skill : casts.subList(before, casts.size())) {
                    System.out.printf("tick %d: %s casts %s%n", tick, entry.getKey(), skill.getId());
                }
            }
        }
    }
}

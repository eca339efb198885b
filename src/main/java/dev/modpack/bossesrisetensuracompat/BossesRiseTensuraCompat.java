/*
 * Mod entry point that NeoForge builds once at load: it fills the config-backed settings and boss
 * loadouts first, then registers the entity-join handler on the game event bus, so no join event
 * arrives before the config is read.
 */
package dev.modpack.bossesrisetensuracompat;

import dev.modpack.bossesrisetensuracompat.config.CompatConfig;
import dev.modpack.bossesrisetensuracompat.event.BossSkillGrantHandler;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

@Mod(BossesRiseTensuraCompat.MODID)
public final class BossesRiseTensuraCompat {

    public static final String MODID = "bossesrisetensuracompat";

    public BossesRiseTensuraCompat(IEventBus bus) {
        // Reads config/bossesrisetensuracompat-common.toml, writing defaults if it is missing.
        CompatConfig.load();

        NeoForge.EVENT_BUS.addListener(BossSkillGrantHandler::onEntityJoin);

        System.out.println("[BossesRiseTensuraCompat] Loaded - Bosses'Rise x Tensura: Reincarnated compatibility active.");
    }

}

package dev.modpack.bossesrisetensuracompat;

import dev.modpack.bossesrisetensuracompat.config.CompatConfig;
import dev.modpack.bossesrisetensuracompat.data.BossLoadout;
import dev.modpack.bossesrisetensuracompat.data.BossRegistry;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Puts back what a test changed: the config file, the toggles and every loadout. */
public final class TestDefaults {

    /** Where CompatConfig reads, under the tests' working folder. */
    public static final Path CONFIG = Path.of("config", "bossesrisetensuracompat-common.toml");

    private TestDefaults() {
    }

    public static void restore() throws IOException {
        Files.deleteIfExists(CONFIG);
        CompatConfig.grantEp = true;
        CompatConfig.grantSkills = true;
        CompatConfig.overwriteExistingEp = false;
        CompatConfig.grantActiveSkillAI = true;
        for (BossLoadout loadout : BossRegistry.all().values()) {
            loadout.setEp(loadout.getDefaultEp());
            loadout.setEnabled(true);
        }
    }
}

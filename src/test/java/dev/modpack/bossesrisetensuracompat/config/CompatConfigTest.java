/*
 * Checks how CompatConfig.load turns the file at TestDefaults.CONFIG into the static toggles in
 * CompatConfig and each loadout's enabled flag and EP in BossRegistry. The load helper writes the
 * given lines as the whole file and then calls the loader. Tests that need no file rely on
 * @AfterEach restore having deleted it. The cases cover writing a default file when none exists,
 * reading every toggle and per-boss value, skipping bad input, and keeping defaults when the path
 * cannot be read.
 */
package dev.modpack.bossesrisetensuracompat.config;

import static dev.modpack.bossesrisetensuracompat.TestDefaults.CONFIG;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.modpack.bossesrisetensuracompat.TestDefaults;
import dev.modpack.bossesrisetensuracompat.data.BossRegistry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CompatConfigTest {

    @AfterEach
    void restore() throws IOException {
        TestDefaults.restore();
    }

    /**
     * Creates the config folder first, since Files.write fails when the parent directory is
     * absent.
     */
    private static void load(String... lines) throws IOException {
        Files.createDirectories(CONFIG.getParent());
        Files.write(CONFIG, List.of(lines));
        CompatConfig.load();
    }

    @Test
    void writesDefaultConfigWhenMissing() throws IOException {
        // No file exists here, because restore deletes it after every test, so load takes the
        // write-defaults path.
        CompatConfig.load();

        String text = Files.readString(CONFIG);
        assertTrue(text.startsWith("# Bosses'Rise x Tensura: Reincarnated compatibility config\n"), text);
        List<String> lines = text.lines().toList();
        // Only the key lines between [general] and [infernal_dragon] are compared, and in this
        // order, so infernal_dragon must be the first boss section.
        assertEquals(List.of("grant_ep = true", "grant_skills = true", "overwrite_existing_ep = false",
                        "grant_active_skill_ai = true"),
                lines.subList(lines.indexOf("[general]"), lines.indexOf("[infernal_dragon]")).stream()
                        .filter(line -> line.contains(" = ")).toList());
        // Every header other than [general] names a registry key, in the same order as
        // BossRegistry.all(): one section per loadout and none extra.
        assertEquals(List.copyOf(BossRegistry.all().keySet()), lines.stream()
                .filter(line -> line.startsWith("[") && !line.equals("[general]"))
                .map(line -> line.substring(1, line.length() - 1)).toList());
        // Each boss section is the header, a comment with the display name and tier, enabled, the
        // default ep, and then a blank line.
        assertTrue(text.contains("[infernal_dragon]\n# Infernal Dragon (boss-tier, can cast active skills)\n"
                + "enabled = true\nep = 400000\n\n"), text);
        assertTrue(text.contains("[soul_skeleton]\n# Soul Skeleton (minion)\nenabled = true\nep = 8000\n\n"), text);
    }

    @Test
    void readsTogglesAndPerBossValues() throws IOException {
        // Every toggle is flipped from its default, so each assertion shows a value that was read
        // rather than a leftover default.
        load("[general]", "grant_ep = false", "grant_skills = false", "overwrite_existing_ep = true",
                "grant_active_skill_ai = false", "", "[kraken]", "enabled = false", "ep = 250000");

        assertFalse(CompatConfig.grantEp);
        assertFalse(CompatConfig.grantSkills);
        assertTrue(CompatConfig.overwriteExistingEp);
        assertFalse(CompatConfig.grantActiveSkillAI);
        assertFalse(BossRegistry.get(BossRegistry.KRAKEN).isEnabled());
        assertEquals(250_000, BossRegistry.get(BossRegistry.KRAKEN).getEp());
    }

    @Test
    void parsingDropsCommentsAndIgnoresWhatItCannotUse() throws IOException {
        // A key before any section counts as general, and "ture" is not read as true. An unknown
        // section and an unknown key are skipped. "lots" leaves the kraken at 180_000, and an
        // inline # comment is cut off before 1234.5 is parsed.
        load("# a comment",
                "overwrite_existing_ep = true # keys before any section are general",
                "[general]",
                "grant_skills = ture",
                "[no_such_boss]",
                "ep = 5",
                "[kraken]",
                "ep = lots",
                "colour = red",
                "[yeti]",
                "ep = 1234.5 # inline");

        assertTrue(CompatConfig.overwriteExistingEp);
        assertFalse(CompatConfig.grantSkills, "a misspelled boolean turns the toggle off");
        assertTrue(CompatConfig.grantEp, "a missing key keeps its default");
        assertEquals(180_000, BossRegistry.get(BossRegistry.KRAKEN).getEp(), "a malformed ep keeps the value");
        assertEquals(1234.5, BossRegistry.get(BossRegistry.YETI).getEp());
    }

    @Test
    void unreadableFileKeepsDefaultsAndSaysSo() throws IOException {
        // A directory at the config path makes reading fail, which drives the fallback. The
        // defaults checked afterwards are the ones restore set.
        Files.createDirectories(CONFIG);
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            CompatConfig.load();
        } finally {
            System.setErr(err);
        }

        assertTrue(captured.toString().contains("Failed to read config, using defaults"), captured.toString());
        assertTrue(CompatConfig.grantEp);
        assertEquals(180_000, BossRegistry.get(BossRegistry.KRAKEN).getEp());
    }
}

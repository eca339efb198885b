/*
 * Loads the mod's settings from a flat TOML file into shared static state. load() walks the file
 * line by line and tracks the current [section] header. It splits key = value lines with regex,
 * strips inline comments and hands each entry to applyEntry. applyEntry sets the global toggles
 * for the general section or mutates the matching BossRegistry loadout for any other section. A
 * missing file is generated by writeDefault from the registry's entries without parsing, and read
 * failures are logged, so in both cases the built-in defaults stay in force.
 */
package dev.modpack.bossesrisetensuracompat.config;

import dev.modpack.bossesrisetensuracompat.data.BossLoadout;
import dev.modpack.bossesrisetensuracompat.data.BossRegistry;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plain, dependency-free loader for this mod's config file.
 *
 * Reads the flat TOML file line by line with regex: top-level settings in the
 * "general" section and one section per boss key.
 */
public final class CompatConfig {

    private static final Path CONFIG_PATH =
            Paths.get("config", "bossesrisetensuracompat-common.toml");

    /**
     * Matches a whole trimmed header line; group 1 is the text between the brackets, e.g.
     * "[kraken]" yields "kraken".
     */
    private static final Pattern SECTION = Pattern.compile("^\\[(.+)]$");
    /**
     * Keys allow only letters, digits and underscores, so dotted keys never match; the value is
     * everything after the first '=', e.g. "ep = 180000 # note" gives key "ep" and value "180000 #
     * note".
     */
    private static final Pattern KV = Pattern.compile("^([a-zA-Z0-9_]+)\\s*=\\s*(.+)$");

    /**
     * These keep their initial values when the file is missing, unreadable or lacks the key.
     */
    public static boolean grantEp = true;
    public static boolean grantSkills = true;
    public static boolean overwriteExistingEp = false;
    public static boolean grantActiveSkillAI = true;

    private CompatConfig() {}

    public static void load() {
        // Parsing is skipped because the generated file only restates the built-in defaults.
        if (!Files.exists(CONFIG_PATH)) {
            writeDefault();
            return;
        }

        try {
            List<String> lines = Files.readAllLines(CONFIG_PATH, StandardCharsets.UTF_8);
            // Keys that appear before any header count as general settings.
            String currentSection = "general";

            for (String line : lines) {
                String trimmed = line.trim();
                if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                    continue;
                }

                Matcher sectionMatcher = SECTION.matcher(trimmed);
                if (sectionMatcher.matches()) {
                    currentSection = sectionMatcher.group(1).trim();
                    continue;
                }

                Matcher kvMatcher = KV.matcher(trimmed);
                if (!kvMatcher.matches()) {
                    continue;
                }

                String key = kvMatcher.group(1).trim();
                // Quotes are not removed, so a quoted "true" reaches applyEntry with its quote
                // marks.
                String value = stripInlineComment(kvMatcher.group(2).trim());

                applyEntry(currentSection, key, value);
            }
        } catch (IOException e) {
            System.err.println("[BossesRiseTensuraCompat] Failed to read config, using defaults: " + e.getMessage());
        }
    }

    /** Drops a trailing "# comment" from a TOML value, if present. */
    private static String stripInlineComment(String value) {
        // Cuts at the first '#', so a value can never contain that character.
        int index = value.indexOf('#');
        if (index >= 0) {
            value = value.substring(0, index).trim();
        }
        return value;
    }

    private static void applyEntry(String section, String key, String value) {
        // "general" holds the global grant toggles; any other section name is a boss key.
        if ("general".equals(section)) {
            switch (key) {
                // parseBoolean gives true only for "true" in any letter case; "yes" or "1" turns
                // the toggle off.
                case "grant_ep" -> grantEp = Boolean.parseBoolean(value);
                case "grant_skills" -> grantSkills = Boolean.parseBoolean(value);
                case "overwrite_existing_ep" -> overwriteExistingEp = Boolean.parseBoolean(value);
                case "grant_active_skill_ai" -> grantActiveSkillAI = Boolean.parseBoolean(value);
            }
            return;
        }
        // Headers must match the BossRegistry key constants exactly to take effect.
        BossLoadout loadout = BossRegistry.get(section);
        if (loadout == null) {
            return; // Unknown section name is ignored.
        }

        switch (key) {
            case "enabled" -> loadout.setEnabled(Boolean.parseBoolean(value));
            case "ep" -> {
                try {
                    // Any text Double.parseDouble accepts works, e.g. "1.5e5" becomes 150000.
                    loadout.setEp(Double.parseDouble(value));
                } catch (NumberFormatException ignored) {
                    // Malformed number - keep the current value.
                }
            }
        }
    }

    private static void writeDefault() {
        StringBuilder sb = new StringBuilder();
        sb.append("# Bosses'Rise x Tensura: Reincarnated compatibility config\n");
        sb.append("# Grants EP (Existence Points) and Tensura skills to Bosses'Rise world bosses\n");
        sb.append("# the first time each boss is encountered.\n\n");

        sb.append("[general]\n");
        sb.append("# Grant EP to bosses on spawn.\n");
        sb.append("grant_ep = true\n");
        sb.append("# Grant Tensura skills to bosses on spawn.\n");
        sb.append("grant_skills = true\n");
        sb.append("# If false (default), a boss's EP is only set the first time it is seen\n");
        sb.append("# (i.e. only if its current EP is below the configured value). If true,\n");
        sb.append("# EP is force-set to the configured value every time the boss (re)loads.\n");
        sb.append("overwrite_existing_ep = false\n");
        sb.append("# Attach an AI goal to bosses/tentacle so they periodically cast one of\n");
        sb.append("# their active skills (e.g. Flame Breath, Water Domination). Minions never\n");
        sb.append("# get this goal regardless of this setting - only entries with active skills do.\n");
        sb.append("grant_active_skill_ai = true\n\n");

        for (BossLoadout loadout : BossRegistry.all().values()) {
            sb.append("[").append(loadout.getBossKey()).append("]\n");
            sb.append("# ").append(loadout.getDisplayName());
            // An entry with a non-empty active-skill list is labelled boss-tier, any other entry
            // minion.
            sb.append(loadout.canCastSkills() ? " (boss-tier, can cast active skills)\n" : " (minion)\n");
            sb.append("enabled = true\n");
            // The default EP is written, not the current one.
            sb.append("ep = ").append(formatEp(loadout.getDefaultEp())).append("\n\n");
        }

        try {
            // Files.write does not create missing parent directories, so the config folder is made
            // first.
            Files.createDirectories(CONFIG_PATH.getParent());
            Files.write(CONFIG_PATH, sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            System.err.println("[BossesRiseTensuraCompat] Failed to write default config: " + e.getMessage());
        }
    }

    /** Writes whole numbers without a trailing ".0" (e.g. 400000 instead of 400000.0). */
    private static String formatEp(double ep) {
        // Whole values print as longs, e.g. 400000.0 becomes "400000", while 12.5 stays "12.5".
        if (ep == Math.floor(ep)) {
            return String.valueOf((long) ep);
        }
        return String.valueOf(ep);
    }
}

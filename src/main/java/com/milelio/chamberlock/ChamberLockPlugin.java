/*
 * Holds an on/off lock flag for each of eight named targets, persists the flags and the message
 * language to the plugin config, and lets staff toggle them by command. On enable, the flags are
 * read from `locks.<key>` entries and the language is read and checked, and then the listener and
 * command handlers are registered. LockListener reads the same map through isLocked on every
 * event, so a toggle takes effect at once without re-registering anything. Each change goes
 * through setLocked or setLanguage, which update memory and the config file together.
 */
package com.milelio.chamberlock;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.plugin.java.JavaPlugin;

public final class ChamberLockPlugin extends JavaPlugin implements CommandExecutor, TabCompleter {

    /**
     * Only keys from LOCK_KEYS are ever put here, in LOCK_KEYS order, because every call to
     * setLocked passes a key that was hard-coded or checked against that list.
     */
    private final Map<String, Boolean> locks = new LinkedHashMap<>();
    private String language;

    /**
     * The same strings serve as config path suffixes, valid toggle arguments, tab completions and
     * the order of the list output. Only six of them are also keys in StructureLocks.STRUCTURES,
     * so "end" and "nether" affect portals alone.
     */
    private static final List<String> LOCK_KEYS = List.of(
            "trial-chambers", "end", "nether",
            "ancient-city", "ocean-monument", "woodland-mansion", "bastion-remnant", "nether-fortress"
    );

    private static final List<String> LANGUAGES = List.of("en", "tr");

    @Override
    public void onEnable() {
        // The bundled default config is written to disk first when none exists, so the getConfig
        // reads below find the shipped defaults on a first run.
        saveDefaultConfig();
        loadLocksFromConfig();
        language = getConfig().getString("language", "en");
        // Any unsupported code in the config, such as "de", is replaced with "en" so that messages
        // resolve to a known table.
        if (!LANGUAGES.contains(language)) {
            language = "en";
        }

        // The listener keeps this instance and queries it per event, so it must be registered
        // after loadLocksFromConfig has filled the map.
        getServer().getPluginManager().registerEvents(new LockListener(this), this);

        getCommand("trialslock").setExecutor(this);
        getCommand("endlock").setExecutor(this);
        getCommand("netherlock").setExecutor(this);
        getCommand("chamberlock").setExecutor(this);
        getCommand("chamberlock").setTabCompleter(this);

        getLogger().info(Messages.get(language, "startup-log"));
    }

    private void loadLocksFromConfig() {
        for (String key : LOCK_KEYS) {
            // A key missing from the config defaults to true, which means a target starts locked
            // unless the config says otherwise.
            locks.put(key, getConfig().getBoolean("locks." + key, true));
        }
    }

    public boolean isLocked(String key) {
        // An unknown key counts as unlocked rather than throwing an exception.
        return locks.getOrDefault(key, false);
    }

    public String getLanguage() {
        return language;
    }

    /**
     * The file is saved on every toggle, so a change survives a restart without any separate save
     * step.
     */
    private void setLocked(String key, boolean value) {
        locks.put(key, value);
        getConfig().set("locks." + key, value);
        saveConfig();
    }

    private void setLanguage(String lang) {
        language = lang;
        getConfig().set("language", lang);
        saveConfig();
    }

    private String displayName(String key) {
        return switch (key) {
            case "trial-chambers" -> "Trial Chambers";
            case "end" -> "End";
            case "nether" -> "Nether";
            case "ancient-city" -> "Ancient City";
            case "ocean-monument" -> "Ocean Monument";
            case "woodland-mansion" -> "Woodland Mansion";
            case "bastion-remnant" -> "Bastion Remnant";
            case "nether-fortress" -> "Nether Fortress";
            // Unmapped keys are shown as their raw key text.
            default -> key;
        };
    }

    private void toggleAndReply(CommandSender sender, String key) {
        // Example: if trial-chambers is locked, newValue is false, so the flag is cleared and
        // saved, and the sender sees "Trial Chambers -> UNLOCKED" in green.
        boolean newValue = !isLocked(key);
        setLocked(key, newValue);
        String status = Messages.get(language, newValue ? "locked" : "unlocked");
        sender.sendMessage(ChatColor.GOLD + displayName(key) + " -> "
                + (newValue ? ChatColor.RED : ChatColor.GREEN) + status);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The permission check runs before the label dispatch, so it guards all four commands and
        // every subcommand.
        if (!sender.hasPermission("chamberlock.toggle")) {
            sender.sendMessage(ChatColor.RED + Messages.get(language, "no-permission"));
            return true;
        }

        // The switch uses the alias the player typed, lowercased, which is why "cl" is routed
        // alongside "chamberlock". Returning false for any other label makes Bukkit reply with the
        // command's usage text.
        switch (label.toLowerCase()) {
            case "trialslock" -> toggleAndReply(sender, "trial-chambers");
            case "endlock" -> toggleAndReply(sender, "end");
            case "netherlock" -> toggleAndReply(sender, "nether");
            case "chamberlock", "cl" -> handleChamberLock(sender, args);
            default -> {
                return false;
            }
        }
        return true;
    }

    private void handleChamberLock(CommandSender sender, String[] args) {
        if (args.length == 0) {
            sender.sendMessage(ChatColor.YELLOW + Messages.get(language, "usage-chamberlock"));
            return;
        }

        switch (args[0].toLowerCase()) {
            case "list" -> {
                sender.sendMessage(ChatColor.GOLD + Messages.get(language, "status-header"));
                for (String key : LOCK_KEYS) {
                    boolean locked = isLocked(key);
                    String status = Messages.get(language, locked ? "locked" : "unlocked");
                    sender.sendMessage((locked ? ChatColor.RED : ChatColor.GREEN)
                            + displayName(key) + ": " + status);
                }
            }
            case "toggle" -> {
                // The argument is lowercased before the lookup, so "Nether" and "NETHER" both
                // match "nether". A missing second argument gets the same reply as an invalid one.
                if (args.length < 2 || !LOCK_KEYS.contains(args[1].toLowerCase())) {
                    sender.sendMessage(ChatColor.RED + Messages.get(language, "invalid-structure")
                            .replace("%options%", String.join(", ", LOCK_KEYS)));
                    return;
                }
                toggleAndReply(sender, args[1].toLowerCase());
            }
            case "reload" -> {
                // The file must be re-read before loadLocksFromConfig runs, because otherwise the
                // map would be rebuilt from the cached config. Each key in LOCK_KEYS is
                // overwritten, and missing entries become true again.
                reloadConfig();
                loadLocksFromConfig();
                language = getConfig().getString("language", "en");
                sender.sendMessage(ChatColor.GREEN + Messages.get(language, "config-reloaded"));
            }
            case "lang" -> {
                if (args.length < 2 || !LANGUAGES.contains(args[1].toLowerCase())) {
                    sender.sendMessage(ChatColor.RED + Messages.get(language, "lang-usage"));
                    return;
                }
                setLanguage(args[1].toLowerCase());
                // setLanguage has already run, so this confirmation comes out in the newly chosen
                // language.
                sender.sendMessage(ChatColor.GREEN + Messages.get(language, "lang-changed")
                        .replace("%lang%", language));
            }
            default -> sender.sendMessage(ChatColor.YELLOW + Messages.get(language, "usage-chamberlock"));
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> result = new ArrayList<>();
        // The first argument offers the four subcommands, and the second offers lock keys or
        // language codes depending on that subcommand. Deeper arguments offer nothing.
        if (args.length == 1) {
            result.addAll(List.of("list", "toggle", "reload", "lang"));
        } else if (args.length == 2 && args[0].equalsIgnoreCase("toggle")) {
            result.addAll(LOCK_KEYS);
        } else if (args.length == 2 && args[0].equalsIgnoreCase("lang")) {
            result.addAll(LANGUAGES);
        }
        // Keeps the options that start with the lowercased partial word. For example, "toggle ne"
        // leaves "nether" and "nether-fortress". When the list is empty, the predicate never runs.
        result.removeIf(option -> !option.startsWith(args[args.length - 1].toLowerCase()));
        return result;
    }
}

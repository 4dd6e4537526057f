// Stand-in for the Bukkit server API, not Bukkit: loads the plug-in from plugin.yml, dispatches its commands and runs a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final Map<String, Command> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();

    /**
     * Loads one plug-in only, the main class of the bundled plugin.yml, and reads just usage and
     * aliases of its commands, whereas Bukkit also applies each command's permission and its other
     * fields.
     */
    @SuppressWarnings("unchecked")
    public Server(File folder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"))
                .getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + name), name);
        ((Map<String, Map<String, Object>>) description.get("commands")).forEach((label, info) -> {
            Command command = new Command((String) info.get("usage"));
            commands.put(label, command);
            for (Object alias : (List<Object>) info.getOrDefault("aliases", List.of())) {
                commands.put((String) alias, command);
            }
        });
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Command getCommand(String label) {
        return commands.get(label.toLowerCase());
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ", -1);
        Command command = getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    // Completes the arguments once a space follows the label, as a server hands them to the command.
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ", -1);
        Command command = getCommand(words[0]);
        if (command == null || words.length < 2) return List.of();
        return command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    // The console: each line is a command of the console sender; a line ending in a tab prints its completions.
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(args.length > 0 ? args[0] : "server"));
        CommandSender console = new CommandSender() {
            @Override
            public void sendMessage(String message) {
                System.out.println(message.replaceAll("\u00a7.", ""));
            }

            @Override
            public boolean hasPermission(String permission) {
                return true;
            }
        };
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.strip().equals("stop"); ) {
            if (line.endsWith("\t")) {
                System.out.println(server.tabComplete(console, line.substring(0, line.length() - 1)));
            } else if (!line.isBlank()) {
                server.dispatch(console, line);
            }
        }
    }
}

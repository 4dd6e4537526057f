// Stand-in for the Bukkit server API, not Bukkit: a player, with its permissions and the messages it was sent.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final Set<String> permissions;
    private final List<String> messages = new ArrayList<>();

    public Player(String... permissions) {
        this.permissions = Set.of(permissions);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Bukkit also counts default permissions; this stub doesn't.
        return permissions.contains(permission);
    }

    public List<String> getMessages() {
        return messages;
    }
}

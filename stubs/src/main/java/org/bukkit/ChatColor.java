// Stand-in for the Bukkit server API, not Bukkit: chat colours, written as a section sign and a code.
package org.bukkit;

public enum ChatColor {
    GOLD('6'), RED('c'), GREEN('a'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}

// Stand-in for the Bukkit server API, not Bukkit: block tags, here by the ending of the material's name.
package org.bukkit;

public final class Tag {
    public static final Tag BUTTONS = new Tag("_BUTTON");
    public static final Tag PRESSURE_PLATES = new Tag("_PRESSURE_PLATE");

    private final String suffix;

    private Tag(String suffix) {
        this.suffix = suffix;
    }

    /**
     * Bukkit tags list their members; this stub matches name endings.
     */
    public boolean isTagged(Material material) {
        return material.name().endsWith(suffix);
    }
}

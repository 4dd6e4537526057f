// Stand-in for the Bukkit server API, not Bukkit: a position in a world.
package org.bukkit;

import org.bukkit.util.Vector;

public record Location(World getWorld, double x, double y, double z) {

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    public Vector toVector() {
        return new Vector(x, y, z);
    }
}

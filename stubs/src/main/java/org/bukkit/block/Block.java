// Stand-in for the Bukkit server API, not Bukkit: a block of the world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public record Block(Material getType, Location getLocation) {}

// Stand-in for the Bukkit server API, not Bukkit: a point.
package org.bukkit.util;

public record Vector(double x, double y, double z) {}

// Stand-in for the Bukkit server API, not Bukkit: block types.
package org.bukkit;

public enum Material {
    CHEST, TRAPPED_CHEST, BARREL, DISPENSER, VAULT, DECORATED_POT, LEVER, TRIPWIRE_HOOK,
    STONE_BUTTON, OAK_BUTTON, STONE_PRESSURE_PLATE, HEAVY_WEIGHTED_PRESSURE_PLATE, STONE
}

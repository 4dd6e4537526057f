// Stand-in for the Bukkit server API, not Bukkit: structure types.
package org.bukkit.generator.structure;

public enum Structure {
    TRIAL_CHAMBERS, ANCIENT_CITY, MONUMENT, MANSION, BASTION_REMNANT, FORTRESS
}

/*
 * Maps lock keys to the generated structure types that LockListener searches when it checks
 * whether a position is inside a locked structure. The keys must match entries in the plugin's
 * LOCK_KEYS for their flags to be read.
 */
package com.milelio.chamberlock;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.generator.structure.Structure;

public final class StructureLocks {

    /**
     * The map keeps insertion order, so LockListener tests the structures in the order they are
     * put below.
     */
    public static final Map<String, Structure> STRUCTURES = new LinkedHashMap<>();

    static {
        STRUCTURES.put("trial-chambers", Structure.TRIAL_CHAMBERS);
        STRUCTURES.put("ancient-city", Structure.ANCIENT_CITY);
        STRUCTURES.put("ocean-monument", Structure.MONUMENT);
        STRUCTURES.put("woodland-mansion", Structure.MANSION);
        STRUCTURES.put("bastion-remnant", Structure.BASTION_REMNANT);
        STRUCTURES.put("nether-fortress", Structure.FORTRESS);
    }

    private StructureLocks() {}
}

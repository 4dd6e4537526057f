// Stand-in for the Bukkit server API, not Bukkit: a world that holds the structures placed in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.generator.structure.GeneratedStructure;
import org.bukkit.generator.structure.Structure;
import org.bukkit.util.BoundingBox;

public class World {
    private final List<GeneratedStructure> structures = new ArrayList<>();

    public void placeStructure(Structure structure, BoundingBox box) {
        structures.add(new GeneratedStructure(structure, box));
    }

    /**
     * Only structures added through placeStructure are found; this world generates none.
     */
    public Collection<GeneratedStructure> getStructures(int chunkX, int chunkZ, Structure structure) {
        BoundingBox chunk = new BoundingBox(chunkX * 16, -Double.MAX_VALUE, chunkZ * 16,
                chunkX * 16 + 16, Double.MAX_VALUE, chunkZ * 16 + 16);
        return structures.stream()
                .filter(s -> s.getStructure() == structure && s.getBoundingBox().overlaps(chunk))
                .toList();
    }
}

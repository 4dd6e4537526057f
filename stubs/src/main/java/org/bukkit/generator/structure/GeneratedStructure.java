// Stand-in for the Bukkit server API, not Bukkit: a structure placed in a world.
package org.bukkit.generator.structure;

import org.bukkit.util.BoundingBox;

public record GeneratedStructure(Structure getStructure, BoundingBox getBoundingBox) {}

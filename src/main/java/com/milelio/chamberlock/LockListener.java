/*
 * Enforces the plugin's lock flags by cancelling game events. Trial spawner spawns and vault use
 * are blocked by the trial-chambers flag, and portal trips are blocked by the end and nether
 * flags. Interactions with containers, redstone activators and decorated pots, and all creature
 * spawns, are blocked when their position lies inside a structure whose flag is set. The structure
 * test walks StructureLocks.STRUCTURES, skips unlocked entries, and asks the world which generated
 * structures of that type touch the position's chunk. Every flag is read live from the plugin on
 * each event.
 */
package com.milelio.chamberlock;

import java.util.Map;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Tag;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.TrialSpawnerSpawnEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.generator.structure.GeneratedStructure;
import org.bukkit.generator.structure.Structure;
import org.bukkit.util.BoundingBox;

public class LockListener implements Listener {

    /**
     * Only these four block types count as loot containers for the structure lock, so other
     * storage blocks stay usable.
     */
    private static final Set<Material> LOOT_CONTAINERS = Set.of(
            Material.CHEST,
            Material.TRAPPED_CHEST,
            Material.BARREL,
            Material.DISPENSER
    );

    private final ChamberLockPlugin plugin;

    public LockListener(ChamberLockPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * This check does not look at position: while trial-chambers is locked, every trial spawner
     * spawn is cancelled anywhere in any world.
     */
    @EventHandler(ignoreCancelled = true)
    public void onTrialSpawnerSpawn(TrialSpawnerSpawnEvent event) {
        if (plugin.isLocked("trial-chambers")) {
            event.setCancelled(true);
        }
    }

    /**
     * Clicks that hit no block have a null clicked block and are skipped. Vaults are blocked
     * everywhere while trial-chambers is locked, whether or not they lie inside a generated
     * structure.
     */
    @EventHandler(ignoreCancelled = true)
    public void onVaultInteract(PlayerInteractEvent event) {
        if (event.getClickedBlock() == null) return;
        if (event.getClickedBlock().getType() != Material.VAULT) return;
        if (plugin.isLocked("trial-chambers")) {
            event.setCancelled(true);
            event.getPlayer().sendMessage(ChatColor.RED
                    + Messages.get(plugin.getLanguage(), "trial-chambers-locked"));
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onEndPortal(PlayerPortalEvent event) {
        // Both portal handlers receive every portal event, and the cause check makes each one act
        // only on its own portal type.
        if (plugin.isLocked("end")
                && event.getCause() == PlayerTeleportEvent.TeleportCause.END_PORTAL) {
            event.setCancelled(true);
            event.getPlayer().sendMessage(ChatColor.RED
                    + Messages.get(plugin.getLanguage(), "end-locked"));
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onNetherPortal(PlayerPortalEvent event) {
        if (plugin.isLocked("nether")
                && event.getCause() == PlayerTeleportEvent.TeleportCause.NETHER_PORTAL) {
            event.setCancelled(true);
            event.getPlayer().sendMessage(ChatColor.RED
                    + Messages.get(plugin.getLanguage(), "nether-locked"));
        }
    }

    /**
     * This handler, the vault handler and the activator handler all receive the same
     * PlayerInteractEvent; each one filters by block type on its own.
     */
    @EventHandler(ignoreCancelled = true)
    public void onLootContainerInteract(PlayerInteractEvent event) {
        if (event.getClickedBlock() == null) return;
        if (!LOOT_CONTAINERS.contains(event.getClickedBlock().getType())) return;
        if (isInsideAnyLockedStructure(event.getClickedBlock().getLocation())) {
            event.setCancelled(true);
            event.getPlayer().sendMessage(ChatColor.RED
                    + Messages.get(plugin.getLanguage(), "structure-locked"));
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onRedstoneActivatorInteract(PlayerInteractEvent event) {
        if (event.getClickedBlock() == null) return;
        Material type = event.getClickedBlock().getType();

        // Use Tag and broad checks for buttons/pressure plates to support all variants (stone, wood, etc.)
        boolean isActivator =
                Tag.BUTTONS.isTagged(type) ||
                        Tag.PRESSURE_PLATES.isTagged(type) ||
                        type == Material.LEVER ||
                        type == Material.TRIPWIRE_HOOK;

        if (!isActivator) return;

        if (isInsideAnyLockedStructure(event.getClickedBlock().getLocation())) {
            event.setCancelled(true);
            event.getPlayer().sendMessage(ChatColor.RED
                    + Messages.get(plugin.getLanguage(), "structure-locked"));
        }
    }

    /**
     * Only breaking a decorated pot is blocked here; clicking one is not covered by any interact
     * handler in this class.
     */
    @EventHandler(ignoreCancelled = true)
    public void onDecoratedPotBreak(BlockBreakEvent event) {
        if (event.getBlock().getType() != Material.DECORATED_POT) return;
        if (isInsideAnyLockedStructure(event.getBlock().getLocation())) {
            event.setCancelled(true);
            event.getPlayer().sendMessage(ChatColor.RED
                    + Messages.get(plugin.getLanguage(), "structure-locked"));
        }
    }

    /**
     * This handler runs for every creature spawn of any reason, so each spawn costs one structure
     * lookup per locked entry.
     */
    @EventHandler(ignoreCancelled = true)
    public void onStructureMobSpawn(CreatureSpawnEvent event) {
        if (isInsideAnyLockedStructure(event.getLocation())) {
            event.setCancelled(true);
        }
    }

    /**
     * The first locked structure that contains the position ends the search, so the order of
     * STRUCTURES decides only how soon a match is found.
     */
    private boolean isInsideAnyLockedStructure(Location loc) {
        for (Map.Entry<String, Structure> entry : StructureLocks.STRUCTURES.entrySet()) {
            if (!plugin.isLocked(entry.getKey())) continue;
            if (isInsideStructure(loc, entry.getValue())) return true;
        }
        return false;
    }

    private boolean isInsideStructure(Location loc, Structure structure) {
        if (loc.getWorld() == null) return false;

        // An arithmetic shift by 4 floors toward negative infinity, which gives the correct chunk
        // for negative coordinates. For example, block x = -17 gives chunk -2, while x = 17 gives
        // chunk 1.
        int chunkX = loc.getBlockX() >> 4;
        int chunkZ = loc.getBlockZ() >> 4;

        // The returned collection holds only instances of the given structure type that touch this
        // chunk; an empty result means the position is outside every instance.
        for (GeneratedStructure generated : loc.getWorld().getStructures(chunkX, chunkZ, structure)) {
            BoundingBox box = generated.getBoundingBox();
            // Structures are looked up per chunk, so check the exact position against the bounding box
            if (box.contains(loc.toVector())) return true;
        }
        return false;
    }
}

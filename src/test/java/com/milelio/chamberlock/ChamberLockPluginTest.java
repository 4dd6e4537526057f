/*
 * Runs the ChamberLock plug-in end to end on the stub server and checks its replies, its saved
 * config and the events it cancels. Each test first builds a fresh Server over a JUnit temp
 * folder, which loads the plug-in, creates or reads plugins/ChamberLock/config.yml and enables it.
 * Both helpers use that server, so it must be assigned before run or cancelled is called. Commands
 * go in through run as an operator or through dispatch as a player without permission, and replies
 * are compared as exact colour-coded strings. Events go through the server's PluginManager and are
 * judged only by their cancelled flag afterwards.
 */
package com.milelio.chamberlock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.TrialSpawnerSpawnEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.generator.structure.Structure;
import org.bukkit.util.BoundingBox;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChamberLockPluginTest {

    /**
     * JUnit gives each test its own empty folder, so a server finds no config unless the test
     * writes one before building it.
     */
    @TempDir
    Path dir;
    /**
     * Null until a test constructs it.
     */
    Server server;
    /**
     * The stub Player grants exactly the permissions passed in, so this sender holds
     * chamberlock.toggle and nothing else.
     */
    final Player op = new Player("chamberlock.toggle");
    /**
     * Holds no permission; refusals and the lock messages from event handlers collect on this
     * player.
     */
    final Player player = new Player();

    private Path config() {
        return dir.resolve("plugins/ChamberLock/config.yml");
    }

    // Runs a command as an operator and returns its replies.
    private List<String> run(String line) {
        // Clearing first keeps earlier replies out, and copyOf snapshots the list so later
        // commands cannot change a returned result.
        op.getMessages().clear();
        server.dispatch(op, line);
        return List.copyOf(op.getMessages());
    }

    private boolean cancelled(Event event) throws Exception {
        // The result is the event's own flag after every matching handler has run.
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    @Test
    void enableWritesBundledConfigLogsAndListsLocksInOrder() throws Exception {
        List<String> log = new ArrayList<>();
        // The handler is attached before the Server is built because the plug-in logs while
        // enabling inside the constructor, and Logger.getLogger hands back the same named logger
        // the stub plug-in uses.
        Logger.getLogger("ChamberLock").addHandler(new Handler() {
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }

            public void flush() {}

            public void close() {}
        });
        server = new Server(dir.toFile());
        // The temp folder starts empty, so the file written at enable must match the bundled
        // resource byte for byte.
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()),
                Files.readString(config()));
        assertEquals(List.of(Messages.get("en", "startup-log")), log);
        // All eight locks start LOCKED, in red (§c), listed in this fixed order under a gold (§6)
        // header.
        List<String> list = List.of("§6--- ChamberLock Status ---", "§cTrial Chambers: LOCKED", "§cEnd: LOCKED",
                "§cNether: LOCKED", "§cAncient City: LOCKED", "§cOcean Monument: LOCKED",
                "§cWoodland Mansion: LOCKED", "§cBastion Remnant: LOCKED", "§cNether Fortress: LOCKED");
        assertEquals(list, run("chamberlock list"));
        // The leading slash is stripped by dispatch, and cl resolves only as an alias read from
        // plugin.yml.
        assertEquals(list, run("/cl list"));
    }

    @Test
    void unknownLanguageFallsBackToEnglishAndMissingKeyReadsLocked() throws Exception {
        Files.createDirectories(config().getParent());
        // An unknown language code and a file that sets only end, leaving trial-chambers absent.
        Files.writeString(config(), "language: xx\nlocks:\n  end: false\n");
        server = new Server(dir.toFile());
        // Replies fall back to English, end reads green UNLOCKED and the absent trial-chambers key
        // reads LOCKED; only the header and the first two locks are compared.
        assertEquals(List.of("§6--- ChamberLock Status ---", "§cTrial Chambers: LOCKED", "§aEnd: UNLOCKED"),
                run("chamberlock list").subList(0, 3));
    }

    @Test
    void oneWordTogglesFlipAndSaveAtOnce() throws Exception {
        server = new Server(dir.toFile());
        // The file already holds the new value with no reload, so each toggle is saved at once.
        assertEquals(List.of("§6Trial Chambers -> §aUNLOCKED"), run("trialslock"));
        assertTrue(Files.readString(config()).contains("trial-chambers: false"));
        assertEquals(List.of("§6End -> §aUNLOCKED"), run("/endlock"));
        assertTrue(Files.readString(config()).contains("end: false"));
        assertEquals(List.of("§6Nether -> §aUNLOCKED"), run("netherlock"));
        // A second run flips the lock back, so the command toggles rather than sets.
        assertEquals(List.of("§6Nether -> §cLOCKED"), run("netherlock"));
    }

    @Test
    void senderWithoutPermissionIsRefusedAndNothingChanges() throws Exception {
        server = new Server(dir.toFile());
        // Snapshot of the file written at enable, to prove below that nothing was saved.
        String before = Files.readString(config());
        server.dispatch(player, "trialslock");
        server.dispatch(player, "cl toggle end");
        String refused = "§cYou don't have permission to use this command.";
        // One refusal per command, for the one-word form and the toggle form alike, and an
        // unchanged file.
        assertEquals(List.of(refused, refused), player.getMessages());
        assertEquals(before, Files.readString(config()));
    }

    @Test
    void toggleByNameIgnoresCaseAndRejectsMissingOrUnknownKeys() throws Exception {
        server = new Server(dir.toFile());
        // Ancient-City matches the key ancient-city despite its capitals.
        assertEquals(List.of("§6Ancient City -> §aUNLOCKED"), run("chamberlock toggle Ancient-City"));
        List<String> invalid = List.of("§cInvalid structure name. Options: trial-chambers, end, nether, "
                + "ancient-city, ocean-monument, woodland-mansion, bastion-remnant, nether-fortress");
        // A missing name and an unknown one give the same reply, listing all eight keys in the
        // order of the list command.
        assertEquals(invalid, run("chamberlock toggle"));
        assertEquals(invalid, run("chamberlock toggle nosuch"));
    }

    @Test
    void reloadReadsLocksAndLanguageFromTheEditedFile() throws Exception {
        server = new Server(dir.toFile());
        // The file is changed behind the running plug-in; nothing takes effect until reload.
        Files.writeString(config(), "language: tr\nlocks:\n  trial-chambers: false\n");
        assertEquals(List.of("§aConfig yeniden yuklendi."), run("chamberlock reload"));
        // Index 1 is the first lock line after the header, now green and in the tr wording.
        assertEquals("§aTrial Chambers: ACIK", run("chamberlock list").get(1));
    }

    @Test
    void langSwitchesSavesAndRepliesInTheNewLanguage() throws Exception {
        server = new Server(dir.toFile());
        // TR is accepted and stored lowercased as tr.
        assertEquals(List.of("§aDil tr olarak ayarlandi."), run("chamberlock lang TR"));
        assertTrue(Files.readString(config()).contains("language: tr"));
        assertEquals(List.of("§6End -> §aACIK"), run("endlock"));
        // An unsupported code is refused with the usage text in the current language, tr.
        assertEquals(List.of("§cKullanim: /chamberlock lang <en|tr>"), run("chamberlock lang de"));
        // Switching back through the alias replies in English straight away.
        assertEquals(List.of("§aLanguage set to en."), run("cl lang en"));
    }

    @Test
    void chamberlockAloneOrWithUnknownWordShowsUsage() throws Exception {
        server = new Server(dir.toFile());
        // Without a known subcommand the same English usage line is sent, whether the word is
        // missing or unknown.
        List<String> usage = List.of("§eUsage: /chamberlock <list|toggle <structure>|reload|lang <en|tr>>");
        assertEquals(usage, run("chamberlock"));
        assertEquals(usage, run("chamberlock foo"));
    }

    @Test
    void tabCompletesSubCommandsThenKeysOrLanguagesByPrefix() throws Exception {
        server = new Server(dir.toFile());
        // An empty word matches all four subcommands, in this order.
        assertEquals(List.of("list", "toggle", "reload", "lang"), server.tabComplete(op, "chamberlock "));
        // Prefixes match ignoring case: L gives list and lang but not toggle or reload.
        assertEquals(List.of("list", "lang"), server.tabComplete(op, "chamberlock L"));
        // ne matches both nether keys and not end, so matching is by prefix only.
        assertEquals(List.of("nether", "nether-fortress"), server.tabComplete(op, "/cl toggle ne"));
        assertEquals(List.of("en", "tr"), server.tabComplete(op, "chamberlock lang "));
        // list takes no argument, so nothing is offered after it.
        assertEquals(List.of(), server.tabComplete(op, "chamberlock list "));
    }

    @Test
    void trialSpawnerAndVaultStopOnlyWhileTrialChambersLocked() throws Exception {
        server = new Server(dir.toFile());
        // The world holds no structures, so only the trial-chambers lock itself can stop this
        // vault click.
        Block vault = new Block(Material.VAULT, new Location(new World(), 0, 0, 0));
        assertTrue(cancelled(new TrialSpawnerSpawnEvent()));
        assertTrue(cancelled(new PlayerInteractEvent(player, vault)));
        // The spawner event has no player and sends nothing; the vault click sends the one
        // message.
        assertEquals(List.of("§cTrial Chambers is currently locked."), player.getMessages());
        // After unlocking, neither event is cancelled.
        run("trialslock");
        assertFalse(cancelled(new TrialSpawnerSpawnEvent()));
        assertFalse(cancelled(new PlayerInteractEvent(player, vault)));
    }

    @Test
    void eachPortalLockStopsOnlyItsOwnPortal() throws Exception {
        server = new Server(dir.toFile());
        // With nether unlocked the end portal is still stopped while the nether portal passes.
        run("netherlock");
        assertTrue(cancelled(new PlayerPortalEvent(player, TeleportCause.END_PORTAL)));
        assertFalse(cancelled(new PlayerPortalEvent(player, TeleportCause.NETHER_PORTAL)));
        // Relocking nether and unlocking end reverses which portal is stopped.
        run("netherlock");
        run("endlock");
        assertFalse(cancelled(new PlayerPortalEvent(player, TeleportCause.END_PORTAL)));
        assertTrue(cancelled(new PlayerPortalEvent(player, TeleportCause.NETHER_PORTAL)));
        // One message per stopped portal and none for the two that passed.
        assertEquals(List.of("§cThe End is currently locked.", "§cThe Nether is currently locked."),
                player.getMessages());
    }

    @Test
    void blocksAndMobsInsideALockedStructureAreStopped() throws Exception {
        server = new Server(dir.toFile());
        World world = new World();
        // Block x -18 lies in chunk -2 (x -32 to -17), which the box reaches; x -16.5 is in that chunk too,
        // but outside the box.
        world.placeStructure(Structure.ANCIENT_CITY, new BoundingBox(-20, 0, -20, -17, 10, 0));
        Location inside = new Location(world, -17.5, 5, -1);
        // The lookup by chunk still finds the city here, so only a test against the box itself
        // leaves this point unlocked.
        Location outside = new Location(world, -16.5, 5, -1);
        // A container, a button and a pressure plate (both matched by name suffix in the stub
        // Tag), a lever and a tripwire hook.
        List<Material> types = List.of(Material.CHEST, Material.STONE_BUTTON,
                Material.HEAVY_WEIGHTED_PRESSURE_PLATE, Material.LEVER, Material.TRIPWIRE_HOOK);
        for (Material type : types) {
            // The material name is the assertion message, naming the type that failed.
            assertTrue(cancelled(new PlayerInteractEvent(player, new Block(type, inside))), type.name());
            assertFalse(cancelled(new PlayerInteractEvent(player, new Block(type, outside))), type.name());
        }
        // A plain block inside is not guarded, and a click with no block is passed over without
        // error.
        assertFalse(cancelled(new PlayerInteractEvent(player, new Block(Material.STONE, inside))));
        assertFalse(cancelled(new PlayerInteractEvent(player, null)));
        assertTrue(cancelled(new BlockBreakEvent(new Block(Material.DECORATED_POT, inside), player)));
        assertTrue(cancelled(new CreatureSpawnEvent(inside)));
        assertFalse(cancelled(new CreatureSpawnEvent(outside)));
        // Five interactions inside plus the pot break make six messages, since spawns have no
        // player; the last, index 5, comes from the break.
        assertEquals(6, player.getMessages().size());
        assertEquals("§cThis structure is currently locked.", player.getMessages().get(5));

        // Unlocking by name lifts all three guards for this structure.
        run("cl toggle ancient-city");
        assertFalse(cancelled(new PlayerInteractEvent(player, new Block(Material.CHEST, inside))));
        assertFalse(cancelled(new BlockBreakEvent(new Block(Material.DECORATED_POT, inside), player)));
        assertFalse(cancelled(new CreatureSpawnEvent(inside)));
    }

    @Test
    void anEventAlreadyCancelledIsNotHandledAgain() throws Exception {
        server = new Server(dir.toFile());
        PlayerPortalEvent event = new PlayerPortalEvent(player, TeleportCause.END_PORTAL);
        // Already cancelled before any handler runs.
        event.setCancelled(true);
        server.getPluginManager().callEvent(event);
        // No reply shows the portal handler did nothing with the event.
        assertEquals(List.of(), player.getMessages());
    }
}

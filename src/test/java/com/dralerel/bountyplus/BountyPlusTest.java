/*
 * Each test gets a fresh temporary directory and a fresh Server that loads the plug-in from the
 * test class path. The test feeds it console lines (join, quit, move, click, kill, wait and
 * "<player> /command") and asserts on the printed "[name] text" lines. run clears the shared
 * output first, so each assertion sees only the lines of its own run, and find and slot pick lines
 * out of that output. The restart test stops the server and calls start again on the same
 * directory, so saved bounties, stats and the user cache carry over.
 */
package com.dralerel.bountyplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the plug-in through the stand-in server, as its console does, and checks what the players
 * are shown.
 */
class BountyPlusTest {

    /**
     * A new directory for every test holds the plug-in folder and the user cache, so no test sees
     * another's saved data.
     */
    @TempDir
    File dir;
    /**
     * Collects every printed line, including the enable message printed while loading, which is
     * why the first test can check it before any run.
     */
    private final List<String> out = new ArrayList<>();
    private Server server;
    private BountyPlus plugin;

    @BeforeEach
    void start() throws Exception {
        // Constructing the Server also points Bukkit's static calls at it, so the plug-in's
        // Bukkit.getPlayer and broadcasts reach this instance.
        server = new Server(dir, out::add);
        plugin = (BountyPlus) server.load(getClass().getClassLoader());
    }

    /** Runs console lines and returns what they printed. */
    private List<String> run(String... lines) {
        // Cleared first so the returned lines hold only this run's output, which the fixed indices
        // in the tests rely on.
        out.clear();
        for (String line : lines) {
            server.run(line);
        }
        // Copied so that later runs, which clear out, do not change a list a test still holds.
        return List.copyOf(out);
    }

    private static String find(List<String> shown, String part) {
        // Fails with the part sought and the whole output, which makes a missing line easy to see.
        return shown.stream().filter(line -> line.contains(part)).findFirst()
                .orElseThrow(() -> new AssertionError(part + " not in " + shown));
    }

    /** The slot of the inventory line that contains part. */
    private static String slot(List<String> shown, String part) {
        // For "[Red]   22: BARRIER No Active Bounties" this gives "22". A line the pattern does
        // not match comes back whole.
        return find(shown, part).replaceAll("^\\[\\w+] +(\\d+):.*", "$1");
    }

    @Test
    void startsHelpsPlayersRefusesConsoleAndSavesConfig() {
        // Before any run, the only output is the enable message from load.
        assertEquals(List.of("[BountyPlus] BountyPlus enabled successfully!"), out);
        List<String> shown = run("join Red", "Red /bounty", "console /bounty", "Red /bounty nonsense");
        assertEquals("[Red] BOUNTY+ Commands:", shown.get(0));
        assertEquals("[console] Only players can use this command.", shown.get(4));
        assertEquals("[Red] BOUNTY+ Commands:", shown.get(5));
        server.stop();
        assertTrue(out.contains("[BountyPlus] BountyPlus disabled successfully!"));
        // The plug-in folder is plugins/<name from plugin.yml> under the test directory.
        assertTrue(new File(dir, "plugins/BountyPlus/config.yml").isFile());
    }

    @Test
    void placingAnnouncesToEveryoneAndAddsToTheSameBounty() {
        List<String> shown = run("join Red", "join Blue", "Red /hunt Blue 100");
        for (String player : List.of("[Red] ", "[Blue] ")) {
            assertTrue(shown.contains(player + "A bounty of $100.00 has been placed on Blue!"));
            assertTrue(shown.contains(player + "title: NEW BOUNTY / Blue - $100.00"));
            assertTrue(shown.contains(player + "hears ENTITY_EXPERIENCE_ORB_PICKUP"));
        }
        // A second placement on the same target adds to the existing bounty: 100 + 50 shows as
        // $150.00.
        assertTrue(run("Red /hunt Blue 50").contains("[Blue] A bounty of $50.00 has been placed on Blue!"));
        find(run("Red /bounty see"), "Bounty: $150.00");
    }

    @Test
    void placingRefusesBadTargetsAmountsArgumentsAndTheConsole() {
        // Gone joins and quits, so its name is in the user cache but the player is not online.
        run("join Red", "join Blue", "join Gone", "quit Gone");
        // The refusals come out in the order the commands ran, one line each.
        assertEquals(List.of("[Red] Player not found: Ghost", "[Red] Player not found: Gone",
                "[Red] Invalid amount: abc (it must be a number above 0)",
                "[Red] Invalid amount: 0 (it must be a number above 0)",
                "[Red] Invalid amount: -5 (it must be a number above 0)",
                "[console] Only players can use this command."),
                run("Red /hunt Ghost 5", "Red /hunt Gone 5", "Red /hunt Blue abc", "Red /hunt Blue 0",
                        "Red /hunt Blue -5", "console /hunt Blue 5"));
        // A single argument other than stop prints the usage.
        assertEquals("[Red] Hunt Commands:", run("Red /hunt Blue").get(0));
        // None of the refused placements created a bounty.
        assertTrue(plugin.getBountyManager().getActiveBounties().isEmpty());
    }

    @Test
    void bountyListShowsAHeadPerBountyWithAmountTimeAndWhereTheTargetIs() {
        // Blue stands at 10.5 70 -3.2 in the nether. Block coordinates are floored, so X is 10 and
        // Z is -4. Green quits, so its head is shown as offline.
        run("join Red", "join Blue world_nether 10.5 70 -3.2", "join Green", "Red /hunt Blue 150",
                "Red /hunt Green 20", "quit Green");
        List<String> shown = run("Red /bounty see");
        assertEquals("[Red] opens Active Bounties", shown.get(0));
        assertTrue(find(shown, "(head of Blue) Blue [").endsWith("[Bounty: $150.00, Time Left: 23h 59m,"
                + " World: Nether, Location: X:10 Y:70 Z:-4, , Click to hunt!]"));
        assertTrue(find(shown, "(head of Green)").contains("Time Left: 23h 59m, Offline, , Click"));
        // slot takes the first head line, which sits in slot 0.
        assertEquals("0", slot(shown, "head of"));
    }

    @Test
    void emptyListsShowTheirBarrier() {
        run("join Red");
        // With nothing to show, a barrier sits in slot 22; get(1) skips the "opens" line.
        assertEquals("[Red]   22: BARRIER No Active Bounties [There are currently no bounties available.]",
                run("Red /bounty see").get(1));
        assertEquals("[Red]   22: BARRIER No Statistics [No bounties have been completed yet.]",
                run("Red /bounty leaderboard").get(2));
        // Clicks on the barrier and on an empty slot print nothing, and no item is taken because
        // every click is cancelled.
        assertTrue(run("click Red 22", "click Red 5").isEmpty());
    }

    @Test
    void expiredBountyIsDroppedAndItsExpiryBroadcast() {
        // An expiry of 0 minutes makes the bounty lapse by the next /bounty see.
        plugin.getConfig().set("bounty.expiry-minutes", 0);
        run("join Red", "join Blue", "Red /hunt Blue 10");
        List<String> shown = run("Red /bounty see");
        assertTrue(shown.contains("[Blue] The bounty on Blue has expired."));
        find(shown, "No Active Bounties");
        // A placement on an expired bounty not yet dropped starts a new one.
        run("Red /hunt Blue 10");
        // With expiry back at 1440 minutes, the list shows $20.00 rather than $30.00, so the 10
        // placed on the expired bounty was not added to.
        plugin.getConfig().set("bounty.expiry-minutes", 1440);
        find(run("Red /hunt Blue 20", "Red /bounty see"), "Bounty: $20.00");
    }

    @Test
    void clickingAHeadStartsAHuntWithTheTargetsLocation() {
        run("join Red", "join Blue world 5 64 7", "Red /hunt Blue 10");
        // Slot 0 holds Blue's head, the only bounty.
        List<String> shown = run("Red /bounty see", "click Red 0");
        // subList(2) skips the "opens" line and the head line; the hunt message and the target's
        // position follow the close.
        assertEquals(List.of("[Red] closes Active Bounties", "[Red] You are now hunting Blue!",
                "[Red] hears BLOCK_NOTE_BLOCK_PLING", "[Red] Blue is in Overworld at X:5 Y:64 Z:7"),
                shown.subList(2, shown.size()));
        assertTrue(plugin.getHuntingManager().isHunting(plugin.getServer().getPlayer("Red").getUniqueId()));
    }

    @Test
    void clicksOnOwnHeadOrWhileHuntingRefuseAndNeverTakeItems() {
        run("join Red", "join Blue", "join Green", "Red /hunt Blue 10", "Red /hunt Green 10");
        List<String> shown = run("Blue /bounty see");
        // Blue clicking its own head is refused.
        assertEquals(List.of("[Blue] You cannot hunt yourself!"), run("click Blue " + slot(shown, "head of Blue")));
        // The first click on Green's head starts Blue's hunt and closes the list, so Blue reopens
        // it for the next clicks.
        run("click Blue " + slot(shown, "head of Green"), "Blue /bounty see");
        // A second head click is refused while hunting, and the click on empty slot 40 prints
        // nothing.
        assertEquals(List.of("[Blue] You are already hunting someone!"),
                run("click Blue " + slot(shown, "head of Green"), "click Blue 40"));
        // out holds only the last run's lines, so this checks that neither of those two clicks
        // took an item.
        assertFalse(String.join("\n", out).contains("takes"));
    }

    @Test
    void leaderboardRanksHuntersByCompletedBounties() {
        // Green claims two bounties on Blue and Blue claims one on Red, so Green has 2 completed
        // and Blue has 1.
        run("join Red", "join Blue", "join Green", "Red /hunt Blue 10", "kill Green Blue", "Red /hunt Blue 10",
                "kill Green Blue", "Green /hunt Red 10", "kill Blue Red");
        List<String> shown = run("Red /bounty lb");
        assertEquals("[Red] opens Top Bounty Hunters", shown.get(0));
        // Rows are sorted by completed bounties, highest first, starting at slot 0 as #1.
        assertTrue(shown.get(1).matches("\\[Red]   0: PLAYER_HEAD \\(head of Green\\) .* #1 Green \\[Bounties Completed: 2]"));
        assertTrue(shown.get(2).matches("\\[Red]   1: PLAYER_HEAD \\(head of Blue\\) .* #2 Blue \\[Bounties Completed: 1]"));
    }

    @Test
    void killClaimsTheBountyAndEndsEveryHuntOnTheTarget() {
        // "kill nobody Blue" gives Blue no killer, since nobody is not online, and Green has no
        // bounty when Blue kills it, so nothing is claimed.
        List<String> shown = run("join Red", "join Blue", "join Green", "Red /hunt Blue 150", "Red /bounty see",
                "click Red 0", "kill nobody Blue", "kill Blue Green");
        assertFalse(shown.stream().anyMatch(line -> line.contains("claimed")));
        // Green killing Blue claims the $150.00 and broadcasts it to every online player.
        shown = run("kill Green Blue");
        for (String player : List.of("[Red] ", "[Blue] ", "[Green] ")) {
            assertTrue(shown.contains(player + "Green claimed the $150.00 bounty on Blue!"));
        }
        assertEquals(1, plugin.getLeaderboardManager().getStats(plugin.getServer().getPlayer("Green").getUniqueId())
                .getBountiesCompleted());
        find(run("Red /bounty see"), "No Active Bounties");
        // The claim also ended Red's hunt on Blue.
        assertEquals("[Red] You are not hunting anyone.", run("Red /hunt stop").get(0));
    }

    @Test
    void huntersGetTheTargetsLocationEveryInterval() {
        // Red and Green both hunt Blue, then Blue moves to the nether.
        run("join Red", "join Blue", "join Green", "Red /hunt Blue 10", "Red /bounty see", "click Red 0",
                "Green /bounty see", "click Green 0", "move Blue world_nether 1 2 3");
        // No ticks had passed before the hunts began, so 35999 ticks print nothing and the 36000th
        // sends both updates.
        assertTrue(run("wait 35999").isEmpty());
        assertEquals(Set.of("[Red] Blue is in Nether at X:1 Y:2 Z:3", "[Green] Blue is in Nether at X:1 Y:2 Z:3"),
                Set.copyOf(run("wait 1")));
        // An offline target is reported offline; an offline hunter is sent nothing and keeps the hunt.
        assertEquals(List.of("[Red] Target is currently offline."), run("quit Blue", "quit Green", "wait 36000"));
        // The hunt outlasts the hunter leaving and rejoining: only Green, online again, gets
        // Blue's new position.
        assertEquals(List.of("[Green] Blue is in The End at X:0 Y:0 Z:0"),
                run("join Blue world_the_end 0 0 0", "quit Red", "join Green", "wait 36000"));
    }

    @Test
    void huntStopEndsTheHuntSoANewOneCanStart() {
        run("join Red", "join Blue", "Red /hunt Blue 10", "Red /bounty see", "click Red 0");
        // After stopping, the same head click starts a new hunt.
        assertEquals(List.of("[Red] You stopped your hunt."), run("Red /hunt stop"));
        assertTrue(run("Red /bounty see", "click Red 0").contains("[Red] You are now hunting Blue!"));
    }

    @Test
    void bountiesAndStatsComeBackAfterARestart() throws Exception {
        // Green ends with one completed bounty and a pending $75 bounty on itself.
        run("join Red", "join Blue", "join Green", "Red /hunt Blue 10", "kill Green Blue", "Red /hunt Green 75");
        server.stop();
        // start builds a new Server on the same directory and reloads the plug-in. Online players
        // are not kept, so Red joins again.
        start();
        List<String> shown = run("join Red", "Red /bounty see", "Red /bounty lb");
        assertTrue(find(shown, "(head of Green)").contains("Bounty: $75.00"));
        find(shown, "#1 Green [Bounties Completed: 1]");
    }
}

/*
 * Handles /bounty for players only. The first argument, matched case-insensitively, chooses
 * between opening a new active-bounty GUI, opening a new leaderboard GUI, or printing help. Both
 * GUIs open through the plugin's shared GUI manager.
 */
package com.dralerel.bountyplus.command;

import com.dralerel.bountyplus.BountyPlus;
import com.dralerel.bountyplus.inventory.impl.BountyListGUI;
import com.dralerel.bountyplus.inventory.impl.LeaderboardGUI;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BountyCommand implements CommandExecutor {

    private final BountyPlus plugin;

    public BountyCommand(BountyPlus plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Senders such as the console are refused, and the pattern binding gives a typed Player to
        // the code below.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED + "Only players can use this command.");
            return true;
        }

        if (args.length == 0) {
            sendHelp(player);
            return true;
        }

        // Only args[0] is read, so "/bounty SEE extra" still opens the list, and any unknown word
        // falls through to help.
        switch (args[0].toLowerCase()) {
            case "see" -> openBountyList(player);
            case "leaderboard", "lb" -> openLeaderboard(player);
            default -> sendHelp(player);
        }

        // Returning true on every path stops Bukkit from printing the command's usage text.
        return true;
    }

    // Open the active bounty GUI
    private void openBountyList(Player player) {
        BountyListGUI gui = new BountyListGUI(plugin);
        plugin.getGuiManager().openGUI(gui, player);
    }

    // Open the leaderboard GUI
    private void openLeaderboard(Player player) {
        LeaderboardGUI gui = new LeaderboardGUI(plugin);
        plugin.getGuiManager().openGUI(gui, player);
    }

    // Help message
    private void sendHelp(Player player) {
        // The empty string forces string concatenation, since adding two ChatColor values alone
        // would not compile.
        player.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "BOUNTY+ Commands:");
        player.sendMessage(ChatColor.YELLOW + "/bounty see" + ChatColor.GRAY + " - View active bounties");
        player.sendMessage(ChatColor.YELLOW + "/bounty leaderboard" + ChatColor.GRAY + " - View top hunters");
        player.sendMessage(ChatColor.YELLOW + "/bounty lb" + ChatColor.GRAY + " - View top hunters");
    }
}

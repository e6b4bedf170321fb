/*
 * Parses /hunt, which only players may use. A lone "stop" ends the sender's hunt through the
 * hunting manager. Two arguments are a target name and an amount, handed to the bounty manager
 * once both pass their checks. Any other shape prints the usage lines. Every branch answers the
 * sender itself and returns true, so the server never falls back to the plugin.yml usage text.
 */
package com.dralerel.bountyplus.command;

import com.dralerel.bountyplus.BountyPlus;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /hunt: places a bounty on an online player, or ends the sender's hunt. Always returns
 * true, like /bounty.
 */
public class HuntCommand implements CommandExecutor {

    private final BountyPlus plugin;

    public HuntCommand(BountyPlus plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED + "Only players can use this command.");
            return true;
        }

        // The one-argument stop form is tested first, so "/hunt stop 5" has two arguments and is
        // read as a bounty of 5 on a player named stop.
        if (args.length == 1 && args[0].equalsIgnoreCase("stop")) {
            stopHunt(player);
        } else if (args.length == 2) {
            placeBounty(player, args[0], args[1]);
        } else {
            sendUsage(player);
        }

        return true;
    }

    private void placeBounty(Player player, String targetName, String amountText) {
        // Only online players are found, so a name that joined and then quit is reported as not
        // found.
        Player target = Bukkit.getPlayer(targetName);
        if (target == null) {
            player.sendMessage(ChatColor.RED + "Player not found: " + targetName);
            return;
        }

        double amount;
        try {
            amount = Double.parseDouble(amountText);
        } catch (NumberFormatException e) {
            // A parse failure becomes 0, so the single range check below rejects it with the same
            // message.
            amount = 0;
        }
        // Written as a negated comparison so that NaN, which "NaN" parses to and which fails every
        // comparison, is rejected along with 0 and negatives.
        if (!(amount > 0)) {
            player.sendMessage(ChatColor.RED + "Invalid amount: " + amountText + " (it must be a number above 0)");
            return;
        }

        plugin.getBountyManager().placeBounty(player, target, amount);
    }

    private void stopHunt(Player player) {
        if (!plugin.getHuntingManager().isHunting(player.getUniqueId())) {
            player.sendMessage(ChatColor.RED + "You are not hunting anyone.");
            return;
        }
        plugin.getHuntingManager().stopHunt(player.getUniqueId());
        player.sendMessage(ChatColor.YELLOW + "You stopped your hunt.");
    }

    private void sendUsage(Player player) {
        player.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "Hunt Commands:");
        player.sendMessage(ChatColor.YELLOW + "/hunt <player> <amount>" + ChatColor.GRAY + " - Place a bounty");
        player.sendMessage(ChatColor.YELLOW + "/hunt stop" + ChatColor.GRAY + " - Stop your hunt");
    }
}

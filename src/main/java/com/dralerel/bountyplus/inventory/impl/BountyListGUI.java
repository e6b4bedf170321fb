/*
 * Builds a chest menu that lists active bounties as player heads and lets a player start hunting a
 * target by clicking one. The title and size come from the plugin config. decorate gets the
 * current list from the bounty manager, which purges expired bounties first. It then registers one
 * button per bounty, or a single placeholder when none remain. Each bounty button checks the
 * clicker against the target and the hunting manager before handing off to startHunt.
 */
package com.dralerel.bountyplus.inventory.impl;

import com.dralerel.bountyplus.BountyPlus;
import com.dralerel.bountyplus.data.Bounty;
import com.dralerel.bountyplus.inventory.InventoryButton;
import com.dralerel.bountyplus.inventory.InventoryGUI;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.kodari.libs._8252a3f6.com.cryptomorin.xseries.XMaterial;
import org.kodari.libs._8252a3f6.com.cryptomorin.xseries.profiles.builder.XSkull;
import org.kodari.libs._8252a3f6.com.cryptomorin.xseries.profiles.objects.Profileable;

public class BountyListGUI extends InventoryGUI {

    private final BountyPlus plugin;

    public BountyListGUI(BountyPlus plugin) {
        super();
        this.plugin = plugin;
    }

    @Override
    protected Inventory createInventory() {
        String title = plugin.getConfig().getString("gui.bounty-list.title", "&8Active Bounties");
        title = ChatColor.translateAlternateColorCodes('&', title);
        int size = plugin.getConfig().getInt("gui.bounty-list.size", 54);
        return Bukkit.createInventory(null, size, title);
    }

    @Override
    public void decorate(Player player) {
        List<Bounty> bounties = plugin.getBountyManager().getActiveBounties();

        if (bounties.isEmpty()) {
            addNoBountiesItem();
        } else {
            // Slots fill from 0 in list order, one bounty per slot, so at most 54 bounties get a
            // button and the 55th onward are not shown.
            int slot = 0;
            for (Bounty bounty : bounties) {
                if (slot >= 54)
                    break;

                // The creator lambda builds the head from the captured bounty each time it runs,
                // so amount, time left and location are read at that moment.
                addButton(slot, new InventoryButton()
                        .creator(p -> createBountyItem(bounty))
                        .consumer(event -> {
                            Player clicker = (Player) event.getWhoClicked();

                            // Check if player is trying to hunt themselves
                            if (clicker.getUniqueId().equals(bounty.getTargetUuid())) {
                                clicker.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                        plugin.getConfig().getString("messages.cannot-hunt-self",
                                                "&cYou cannot hunt yourself!")));
                                return;
                            }

                            // Check if already hunting
                            if (plugin.getHuntingManager().isHunting(clicker.getUniqueId())) {
                                clicker.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                        plugin.getConfig().getString("messages.hunt-already-active",
                                                "&cYou are already hunting someone!")));
                                return;
                            }

                            // Start hunting
                            clicker.closeInventory();
                            // startHunt returns false without sending anything if the clicker is
                            // already hunting, so the check above is what tells the player why
                            // nothing happened.
                            plugin.getHuntingManager().startHunt(clicker, bounty.getTargetUuid());
                        }));
                slot++;
            }
        }

        super.decorate(player);
    }

    private ItemStack createBountyItem(Bounty bounty) {
        // Bukkit.getPlayer returns null for an offline target, which sends the lore down the
        // Offline branch.
        Player target = Bukkit.getPlayer(bounty.getTargetUuid());
        String targetName = bounty.getTargetName();

        // Create player head
        ItemStack skull = XSkull.createItem()
                .profile(Profileable.detect(targetName))
                .apply();

        ItemMeta meta = skull.getItemMeta();
        meta.setDisplayName(ChatColor.YELLOW + "" + ChatColor.BOLD + targetName);

        List<String> lore = new ArrayList<>();
        // The amount is shown with two decimals, so 1500.5 becomes $1500.50.
        lore.add(ChatColor.GRAY + "Bounty: " + ChatColor.GREEN + "$"
                + String.format("%.2f", bounty.getAmount()));
        lore.add(ChatColor.GRAY + "Time Left: " + ChatColor.AQUA + formatTime(bounty.getRemainingTime()));

        if (target != null && target.isOnline()) {
            lore.add(ChatColor.GRAY + "World: " + ChatColor.BLUE +
                    getWorldDisplayName(target.getWorld().getName()));
            lore.add(ChatColor.GRAY + "Location: " + ChatColor.YELLOW +
                    "X:" + target.getLocation().getBlockX() +
                    " Y:" + target.getLocation().getBlockY() +
                    " Z:" + target.getLocation().getBlockZ());
        } else {
            lore.add(ChatColor.RED + "Offline");
        }

        lore.add("");
        lore.add(ChatColor.GOLD + "Click to hunt!");

        meta.setLore(lore);
        skull.setItemMeta(meta);

        return skull;
    }

    private void addNoBountiesItem() {
        // Slot 22 is the fifth column of the third row. If BARRIER cannot be resolved the creator
        // returns null, and the empty consumer makes a click do nothing.
        addButton(22, new InventoryButton()
                .creator(p -> {
                    ItemStack item = XMaterial.matchXMaterial("BARRIER")
                            .map(XMaterial::parseItem)
                            .orElse(null);

                    if (item == null) {
                        return null;
                    }

                    ItemMeta meta = item.getItemMeta();
                    meta.setDisplayName(ChatColor.RED + "No Active Bounties");
                    meta.setLore(List.of(ChatColor.GRAY + "There are currently no bounties available."));
                    item.setItemMeta(meta);
                    return item;
                })
                .consumer(event -> {
                }));
    }

    /**
     * Gives whole hours plus leftover minutes, with seconds dropped. For example, 5,400,000 ms
     * gives 1h 30m and 90,000 ms gives 1m. Anything under a minute, including zero or negative
     * time, gives < 1m.
     */
    private String formatTime(long millis) {
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;

        if (hours > 0) {
            return hours + "h " + minutes + "m";
        } else if (minutes > 0) {
            return minutes + "m";
        } else {
            return "< 1m";
        }
    }

    /**
     * Matching is case-sensitive and checks nether first. So world_nether gives Nether,
     * world_the_end gives The End, and any other name gives Overworld.
     */
    private String getWorldDisplayName(String worldName) {
        if (worldName.contains("nether"))
            return "Nether";
        if (worldName.contains("end"))
            return "The End";
        return "Overworld";
    }

}

/*
 * Builds a chest menu that ranks players by completed bounties, one head per player showing rank
 * and count. decorate asks the leaderboard manager for at most 45 entries, already sorted highest
 * first, and places them in slots 0 to 44. Rank 1 goes in slot 0. With no stats it shows a single
 * placeholder instead, and clicking any item does nothing.
 */
package com.dralerel.bountyplus.inventory.impl;

import com.dralerel.bountyplus.BountyPlus;
import com.dralerel.bountyplus.data.PlayerStats;
import com.dralerel.bountyplus.inventory.InventoryButton;
import com.dralerel.bountyplus.inventory.InventoryGUI;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.kodari.libs._8252a3f6.com.cryptomorin.xseries.XMaterial;
import org.kodari.libs._8252a3f6.com.cryptomorin.xseries.profiles.builder.XSkull;
import org.kodari.libs._8252a3f6.com.cryptomorin.xseries.profiles.objects.Profileable;

public class LeaderboardGUI extends InventoryGUI {

    private final BountyPlus plugin;

    public LeaderboardGUI(BountyPlus plugin) {
        super();
        this.plugin = plugin;
    }

    @Override
    protected Inventory createInventory() {
        String title = plugin.getConfig().getString("gui.leaderboard.title", "&8Top Bounty Hunters");
        title = ChatColor.translateAlternateColorCodes('&', title);
        int size = plugin.getConfig().getInt("gui.leaderboard.size", 54);
        return Bukkit.createInventory(null, size, title);
    }

    @Override
    public void decorate(Player player) {
        // Requesting 45 and the slot guard below both cap the list at five rows, which leaves
        // slots 45 to 53 of the default 54-slot inventory empty.
        List<PlayerStats> topHunters = plugin.getLeaderboardManager().getTopHunters(45);

        if (topHunters.isEmpty()) {
            addNoStatsItem();
        } else {
            int slot = 0;
            int rank = 1;
            for (PlayerStats stats : topHunters) {
                if (slot >= 45)
                    break;

                // A copy is needed because the lambda can only capture an effectively final
                // variable, and rank changes each loop; rank always equals slot plus one.
                int finalRank = rank;
                addButton(slot, new InventoryButton()
                        .creator(p -> createLeaderboardItem(stats, finalRank))
                        .consumer(event -> {
                            // No action on click
                        }));
                slot++;
                rank++;
            }
        }

        super.decorate(player);
    }

    /**
     * Players with equal counts appear in whatever order getTopHunters returns them. The head
     * profile is looked up from the stored name, not the UUID.
     */
    private ItemStack createLeaderboardItem(PlayerStats stats, int rank) {
        ItemStack skull = XSkull.createItem()
                .profile(Profileable.detect(stats.getPlayerName()))
                .apply();

        ItemMeta meta = skull.getItemMeta();

        String rankEmoji = getRankEmoji(rank);
        meta.setDisplayName(ChatColor.GOLD + rankEmoji + " #" + rank + " " +
                ChatColor.YELLOW + stats.getPlayerName());

        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "Bounties Completed: " + ChatColor.GREEN +
                stats.getBountiesCompleted());

        meta.setLore(lore);
        skull.setItemMeta(meta);

        return skull;
    }

    private void addNoStatsItem() {
        // Placed in slot 22, the fifth column of the third row; null is returned if BARRIER cannot
        // be resolved.
        addButton(22, new InventoryButton()
                .creator(p -> {
                    ItemStack item = XMaterial.matchXMaterial("BARRIER")
                            .map(XMaterial::parseItem)
                            .orElse(null);

                    if (item == null) {
                        return null;
                    }

                    ItemMeta meta = item.getItemMeta();
                    meta.setDisplayName(ChatColor.RED + "No Statistics");
                    meta.setLore(List.of(ChatColor.GRAY + "No bounties have been completed yet."));
                    item.setItemMeta(meta);
                    return item;
                })
                .consumer(event -> {
                }));
    }

    /**
     * Ranks 1, 2 and 3 each get their own symbol before the number, and every other rank shares
     * one; for example, rank 4 shows that shared symbol followed by #4.
     */
    private String getRankEmoji(int rank) {
        switch (rank) {
            case 1:
                return "\ud83e\udd47";
            case 2:
                return "\ud83e\udd48";
            case 3:
                return "\ud83e\udd49";
            default:
                return "\u25aa";
        }
    }
}

/*
 * Counts completed bounties per player in a concurrent map keyed by UUID, fed by the bounty
 * manager on each claim. getTopHunters returns a sorted slice for the leaderboard menu. save and
 * load keep the counts under data.stats in the plugin's main config.
 */
package com.dralerel.bountyplus.manager;

import com.dralerel.bountyplus.BountyPlus;
import com.dralerel.bountyplus.data.PlayerStats;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class LeaderboardManager {

    private final BountyPlus plugin;
    private final Map<UUID, PlayerStats> playerStats;

    public LeaderboardManager(BountyPlus plugin) {
        this.plugin = plugin;
        this.playerStats = new ConcurrentHashMap<>();
    }

    public void incrementBountyCount(Player player) {
        UUID uuid = player.getUniqueId();
        // A new entry starts at 0 and is incremented right after, so a first claim gives 1. The
        // name is stored only when the entry is created and is not updated later.
        PlayerStats stats = playerStats.computeIfAbsent(uuid,
                k -> new PlayerStats(uuid, player.getName(), 0));
        stats.incrementBounties();
    }

    public PlayerStats getStats(UUID uuid) {
        return playerStats.get(uuid);
    }

    public List<PlayerStats> getTopHunters(int limit) {
        // Sorted by count, highest first, then cut to limit. Equal counts keep the map's iteration
        // order, which is unspecified for this map.
        return playerStats.values().stream()
                .sorted((a, b) -> Integer.compare(b.getBountiesCompleted(), a.getBountiesCompleted()))
                .limit(limit)
                .collect(Collectors.toList());
    }

    public void save() {
        FileConfiguration config = plugin.getConfig();
        // Clearing the section first makes the saved entries match the map exactly.
        config.set("data.stats", null);

        for (Map.Entry<UUID, PlayerStats> entry : playerStats.entrySet()) {
            PlayerStats stats = entry.getValue();
            String path = "data.stats." + entry.getKey().toString();
            config.set(path + ".playerName", stats.getPlayerName());
            config.set(path + ".bountiesCompleted", stats.getBountiesCompleted());
        }

        plugin.saveConfig();
    }

    public void load() {
        FileConfiguration config = plugin.getConfig();
        ConfigurationSection section = config.getConfigurationSection("data.stats");

        if (section == null)
            return;

        for (String key : section.getKeys(false)) {
            String path = "data.stats." + key;
            UUID uuid = UUID.fromString(key);
            String playerName = config.getString(path + ".playerName");
            // A missing count loads as 0, and entries are added over whatever the map already
            // holds.
            int bountiesCompleted = config.getInt(path + ".bountiesCompleted");

            playerStats.put(uuid, new PlayerStats(uuid, playerName, bountiesCompleted));
        }
    }
}

/*
 * Tracks which target each hunter is following, one hunt per hunter, and sends hunters chat
 * updates with their target's world and block coordinates. A hunt starts with an immediate update.
 * After that, a repeating Bukkit task sends updates to every online hunter at the configured
 * interval until stopUpdateTask cancels it. Hunts end through stopHunt, or through
 * removeHuntersForTarget for all hunters of one target, which the bounty manager calls on claim
 * and expiry.
 */
package com.dralerel.bountyplus.manager;

import com.dralerel.bountyplus.BountyPlus;
import com.dralerel.bountyplus.data.HunterData;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.kodari.libs._8252a3f6.com.cryptomorin.xseries.XSound;

public class HuntingManager {

    private final BountyPlus plugin;
    /**
     * Keyed by hunter UUID, and several hunters may share a target. The value holds the target
     * UUID and the time the hunt started.
     */
    private final Map<UUID, HunterData> activeHunters;
    private BukkitTask updateTask;

    public HuntingManager(BountyPlus plugin) {
        this.plugin = plugin;
        this.activeHunters = new ConcurrentHashMap<>();
    }

    public boolean startHunt(Player hunter, UUID targetUuid) {
        // An existing hunt is never replaced; false is returned with no message to the hunter.
        if (activeHunters.containsKey(hunter.getUniqueId())) {
            return false;
        }

        HunterData data = new HunterData(hunter.getUniqueId(), targetUuid, System.currentTimeMillis());
        activeHunters.put(hunter.getUniqueId(), data);

        String message = plugin.getConfig().getString("messages.hunt-started", "")
                .replace("%target%", Bukkit.getOfflinePlayer(targetUuid).getName());
        message = ChatColor.translateAlternateColorCodes('&', message);
        hunter.sendMessage(message);

        if (plugin.getConfig().getBoolean("sounds.hunt-started", true)) {
            XSound.matchXSound("BLOCK_NOTE_BLOCK_PLING")
                    .ifPresent(s -> s.play(hunter));
        }

        sendTargetUpdate(hunter, targetUuid);

        return true;
    }


    public void stopHunt(UUID hunterUuid) {
        activeHunters.remove(hunterUuid);
    }


    public boolean isHunting(UUID hunterUuid) {
        return activeHunters.containsKey(hunterUuid);
    }


    public HunterData getHunterData(UUID hunterUuid) {
        return activeHunters.get(hunterUuid);
    }


    public void removeHuntersForTarget(UUID targetUuid) {
        activeHunters.entrySet().removeIf(entry -> entry.getValue().getTargetUuid().equals(targetUuid));
    }


    public void startUpdateTask() {
        long intervalMinutes = plugin.getConfig().getLong("bounty.update-interval-minutes", 30);
        // Bukkit runs 20 ticks per second, so the default 30 minutes becomes 36,000 ticks, used
        // both as the first delay and as the period.
        long intervalTicks = intervalMinutes * 60 * 20;

        updateTask = new BukkitRunnable() {
            @Override
            public void run() {
                sendAllUpdates();
            }
        }.runTaskTimer(plugin, intervalTicks, intervalTicks);
    }


    public void stopUpdateTask() {
        // Null when startUpdateTask was never called, in which case there is nothing to cancel.
        if (updateTask != null) {
            updateTask.cancel();
        }
    }


    private void sendAllUpdates() {
        for (Map.Entry<UUID, HunterData> entry : activeHunters.entrySet()) {
            Player hunter = Bukkit.getPlayer(entry.getKey());
            // Offline hunters are skipped but keep their hunt, so updates resume when they return.
            if (hunter != null && hunter.isOnline()) {
                sendTargetUpdate(hunter, entry.getValue().getTargetUuid());
            }
        }
    }

    private void sendTargetUpdate(Player hunter, UUID targetUuid) {
        Player target = Bukkit.getPlayer(targetUuid);

        if (target != null && target.isOnline()) {
            Location loc = target.getLocation();
            String worldName = getWorldDisplayName(loc.getWorld().getName());

            String message = plugin.getConfig().getString("messages.target-update", "")
                    .replace("%target%", target.getName())
                    .replace("%world%", worldName)
                    .replace("%x%", String.valueOf(loc.getBlockX()))
                    .replace("%y%", String.valueOf(loc.getBlockY()))
                    .replace("%z%", String.valueOf(loc.getBlockZ()));

            message = ChatColor.translateAlternateColorCodes('&', message);
            hunter.sendMessage(message);
        } else {
            // This offline text is fixed instead of read from config.
            hunter.sendMessage(ChatColor.RED + "Target is currently offline.");
        }
    }

    /**
     * Same mapping as the bounty list: nether is checked before end, and unmatched names give
     * Overworld.
     */
    private String getWorldDisplayName(String worldName) {
        if (worldName.contains("nether"))
            return "Nether";
        if (worldName.contains("end"))
            return "The End";
        return "Overworld";
    }
}

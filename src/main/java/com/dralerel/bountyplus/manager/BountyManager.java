/*
 * Keeps active bounties, at most one per target, in a concurrent map keyed by the target's UUID,
 * and handles placing, claiming, expiring and persisting them. Placing adds to or creates a bounty
 * and announces it to every online player. Claiming removes the bounty, broadcasts, credits the
 * hunter on the leaderboard and ends every hunt aimed at that target. Expired bounties are only
 * purged when getActiveBounties is called, which also announces each expiry and clears its
 * hunters. save and load keep the map under data.bounties in the plugin's main config file, the
 * same file the leaderboard stats are written to.
 */
package com.dralerel.bountyplus.manager;

import com.dralerel.bountyplus.BountyPlus;
import com.dralerel.bountyplus.data.Bounty;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.kyori.adventure.title.Title;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.kodari.libs._8252a3f6.com.cryptomorin.xseries.XSound;

public class BountyManager {

    private final BountyPlus plugin;
    /**
     * Keyed by target UUID, so a second bounty on the same target merges into the first instead of
     * adding an entry.
     */
    private final Map<UUID, Bounty> activeBounties;

    public BountyManager(BountyPlus plugin) {
        this.plugin = plugin;
        this.activeBounties = new ConcurrentHashMap<>();
    }

    public void placeBounty(Player placer, Player target, double amount) {
        UUID targetUuid = target.getUniqueId();

        // A repeat placement keeps the original placer and expiry time and only raises the amount;
        // an expired bounty not yet removed is replaced by a new one.
        Bounty existing = activeBounties.get(targetUuid);
        if (existing != null && !existing.isExpired()) {
            existing.setAmount(existing.getAmount() + amount);
        } else {
            long expiryMinutes = plugin.getConfig().getLong("bounty.expiry-minutes", 1440);
            // The default of 1440 minutes is 86,400,000 ms, so a bounty placed now expires 24
            // hours later.
            long expiryTime = System.currentTimeMillis() + (expiryMinutes * 60 * 1000);

            Bounty bounty = new Bounty(
                    targetUuid,
                    target.getName(),
                    placer.getUniqueId(),
                    placer.getName(),
                    amount,
                    expiryTime);
            activeBounties.put(targetUuid, bounty);
        }

        // Announces only the amount just added, so raising a 100 bounty by 50 announces 50 even
        // though the bounty now holds 150.
        announceBounty(target.getName(), amount);
    }

    private void announceBounty(String targetName, double amount) {
        // The chat text comes from config and is empty when unset, while the title text is fixed.
        // The title fades in over 0.5 s, stays 3 s and fades out over 0.5 s.
        String message = plugin.getConfig().getString("messages.bounty-placed", "")
                .replace("%target%", targetName)
                .replace("%amount%", String.format("%.2f", amount));
        message = ChatColor.translateAlternateColorCodes('&', message);

        Component titleMain = LegacyComponentSerializer.legacyAmpersand().deserialize("&c&lNEW BOUNTY");
        Component titleSub = LegacyComponentSerializer.legacyAmpersand().deserialize("&e" + targetName + " &7- &a$" + String.format("%.2f", amount));
        Title title = Title.title(
                titleMain,
                titleSub,
                Title.Times.times(Duration.ofMillis(500), Duration.ofSeconds(3), Duration.ofMillis(500)));
        for (Player online : Bukkit.getOnlinePlayers()) {
            online.sendMessage(message);
            online.showTitle(title);

            // The sound setting is read inside the loop, once for each online player.
            if (plugin.getConfig().getBoolean("sounds.bounty-placed", true)) {
                XSound.matchXSound("ENTITY_EXPERIENCE_ORB_PICKUP")
                        .ifPresent(s -> s.play(online));
            }
        }
    }

    public void claimBounty(UUID targetUuid, Player hunter) {
        // The bounty is removed before anything else, so only one claim per bounty gets the
        // broadcast, stat increment and hunter cleanup; a second call returns early. An expired
        // bounty is not claimed and stays for the listing to remove and announce.
        Bounty bounty = activeBounties.get(targetUuid);
        // remove with a value succeeds only if the key still maps to this same instance, so a
        // bounty that was replaced in between is left alone.
        if (bounty == null || bounty.isExpired() || !activeBounties.remove(targetUuid, bounty))
            return;

        String message = plugin.getConfig().getString("messages.bounty-claimed", "")
                .replace("%hunter%", hunter.getName())
                .replace("%target%", bounty.getTargetName())
                .replace("%amount%", String.format("%.2f", bounty.getAmount()));
        message = ChatColor.translateAlternateColorCodes('&', message);
        Bukkit.broadcastMessage(message);

        if (plugin.getConfig().getBoolean("sounds.bounty-claimed", true)) {
            XSound.matchXSound("ENTITY_PLAYER_LEVELUP")
                    .ifPresent(s -> s.play(hunter));
        }

        plugin.getLeaderboardManager().incrementBountyCount(hunter);
        plugin.getHuntingManager().removeHuntersForTarget(targetUuid);
    }

    /**
     * Unlike getActiveBounties, this and hasBounty do not purge, so they still report a bounty
     * that has expired but not yet been removed.
     */
    public Bounty getBounty(UUID targetUuid) {
        return activeBounties.get(targetUuid);
    }

    /**
     * Purges first, so a call can broadcast expiry messages. The returned list is a new copy, and
     * changing it does not touch the map.
     */
    public List<Bounty> getActiveBounties() {
        removeExpiredBounties();
        return new ArrayList<>(activeBounties.values());
    }

    public boolean hasBounty(UUID targetUuid) {
        return activeBounties.containsKey(targetUuid);
    }

    private void removeExpiredBounties() {
        List<UUID> expired = new ArrayList<>();
        for (Map.Entry<UUID, Bounty> entry : activeBounties.entrySet()) {
            if (entry.getValue().isExpired()) {
                expired.add(entry.getKey());
            }
        }
        // Expired keys are gathered first; then each one is removed, announced and has its hunters
        // cleared.
        for (UUID uuid : expired) {
            Bounty bounty = activeBounties.remove(uuid);
            announceExpiry(bounty.getTargetName());
            plugin.getHuntingManager().removeHuntersForTarget(uuid);
        }
    }

    private void announceExpiry(String targetName) {
        String message = plugin.getConfig().getString("messages.bounty-expired", "")
                .replace("%target%", targetName);
        message = ChatColor.translateAlternateColorCodes('&', message);
        Bukkit.broadcastMessage(message);
    }

    public void save() {
        FileConfiguration config = plugin.getConfig();
        // Clearing the section first drops targets no longer in the map. Expired bounties still in
        // the map are written too, and load skips them.
        config.set("data.bounties", null);

        for (Map.Entry<UUID, Bounty> entry : activeBounties.entrySet()) {
            Bounty bounty = entry.getValue();
            String path = "data.bounties." + entry.getKey().toString();
            config.set(path + ".targetName", bounty.getTargetName());
            config.set(path + ".placerUuid", bounty.getPlacerUuid().toString());
            config.set(path + ".placerName", bounty.getPlacerName());
            config.set(path + ".amount", bounty.getAmount());
            config.set(path + ".expiryTime", bounty.getExpiryTime());
        }

        plugin.saveConfig();
    }

    public void load() {
        FileConfiguration config = plugin.getConfig();
        ConfigurationSection section = config.getConfigurationSection("data.bounties");

        if (section == null)
            return;

        // Each key must be a UUID string, as save writes it. load adds to the map without clearing
        // it, so a loaded entry replaces any live bounty for the same target.
        for (String key : section.getKeys(false)) {
            String path = "data.bounties." + key;
            UUID targetUuid = UUID.fromString(key);
            String targetName = config.getString(path + ".targetName");
            UUID placerUuid = UUID.fromString(config.getString(path + ".placerUuid"));
            String placerName = config.getString(path + ".placerName");
            double amount = config.getDouble(path + ".amount");
            long expiryTime = config.getLong(path + ".expiryTime");

            Bounty bounty = new Bounty(targetUuid, targetName, placerUuid, placerName, amount, expiryTime);
            if (!bounty.isExpired()) {
                activeBounties.put(targetUuid, bounty);
            }
        }
    }
}

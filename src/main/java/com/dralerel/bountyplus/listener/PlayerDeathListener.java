package com.dralerel.bountyplus.listener;

import com.dralerel.bountyplus.BountyPlus;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * A player killed by another player hands the bounty on the victim, if any, to the killer.
 */
public class PlayerDeathListener implements Listener {

    private final BountyPlus plugin;

    public PlayerDeathListener(BountyPlus plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player victim = event.getEntity();
        Player killer = victim.getKiller();
        if (killer != null) {
            plugin.getBountyManager().claimBounty(victim.getUniqueId(), killer);
        }
    }
}

/*
 * Bukkit plugin entry point that wires the plugin together at startup and saves its data at
 * shutdown. onEnable writes the default config, builds the four managers, registers the GUI and
 * death listeners and the two command executors, then loads bounty and leaderboard data and starts
 * the hunting update task. onDisable stops that task before saving bounties and leaderboard data.
 */
package com.dralerel.bountyplus;

import com.dralerel.bountyplus.command.BountyCommand;
import com.dralerel.bountyplus.command.HuntCommand;
import com.dralerel.bountyplus.inventory.gui.GUIListener;
import com.dralerel.bountyplus.inventory.gui.GUIManager;
import com.dralerel.bountyplus.listener.PlayerDeathListener;
import com.dralerel.bountyplus.manager.BountyManager;
import com.dralerel.bountyplus.manager.HuntingManager;
import com.dralerel.bountyplus.manager.LeaderboardManager;

import lombok.Getter;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Lombok generates getters for the four manager fields; commands reach them this way, for example
 * plugin.getGuiManager().
 */
@Getter
public class BountyPlus extends JavaPlugin {

    private BountyManager bountyManager;
    private HuntingManager huntingManager;
    private LeaderboardManager leaderboardManager;
    private GUIManager guiManager;

    @Override
    public void onEnable() {
        // Save default config
        saveDefaultConfig();

        // Initialize managers
        guiManager = new GUIManager();
        // The managers are assigned before the listeners and executors are constructed, so those
        // objects get a plugin whose getters already return them.
        bountyManager = new BountyManager(this);
        huntingManager = new HuntingManager(this);
        leaderboardManager = new LeaderboardManager(this);

        // Register listeners
        getServer().getPluginManager().registerEvents(new GUIListener(guiManager), this);
        getServer().getPluginManager().registerEvents(new PlayerDeathListener(this), this);

        // Register commands
        getCommand("hunt").setExecutor(new HuntCommand(this));
        // Both "hunt" and "bounty" must be declared in the plugin descriptor; otherwise getCommand
        // returns null and the setExecutor call fails.
        getCommand("bounty").setExecutor(new BountyCommand(this));

        // Load data
        bountyManager.load();
        leaderboardManager.load();

        // Start hunting update task
        huntingManager.startUpdateTask();

        getLogger().info("BountyPlus enabled successfully!");
    }

    /**
     * Each step checks for null because a field stays null if onEnable stopped before assigning
     * it.
     */
    @Override
    public void onDisable() {
        // Stop tasks
        if (huntingManager != null) {
            huntingManager.stopUpdateTask();
        }

        // Save data
        if (bountyManager != null) {
            bountyManager.save();
        }
        if (leaderboardManager != null) {
            leaderboardManager.save();
        }

        getLogger().info("BountyPlus disabled successfully!");
    }

}

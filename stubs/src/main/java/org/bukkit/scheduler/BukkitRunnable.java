// Stand-in for Bukkit's BukkitRunnable: a task run on the stand-in server's tick clock.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
        return plugin.getServer().schedule(this, delay, period);
    }
}

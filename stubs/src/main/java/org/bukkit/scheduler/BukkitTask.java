// Stand-in for Bukkit's BukkitTask: runs every period ticks from its first tick until cancelled.
package org.bukkit.scheduler;

public class BukkitTask {

    private final Runnable runnable;
    private final long period;
    private long nextTick;
    private boolean cancelled;

    public BukkitTask(Runnable runnable, long nextTick, long period) {
        this.runnable = runnable;
        this.nextTick = nextTick;
        this.period = period;
    }

    public void cancel() {
        cancelled = true;
    }

    public void tick(long now) {
        if (!cancelled && now >= nextTick) {
            nextTick += period;
            runnable.run();
        }
    }
}

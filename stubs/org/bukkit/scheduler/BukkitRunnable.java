//Stand-in for Bukkit's BukkitRunnable: a task queued on the stand-in server's ticks
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private boolean cancelled;

    /**
     * Can be queued twice here; Bukkit throws.
     */
    public void runTaskLater(JavaPlugin plugin, long delay) {
        plugin.getServer().schedule(() -> {
            if (!cancelled) {
                run();
            }
        }, delay);
    }

    public void cancel() {
        cancelled = true;
    }
}

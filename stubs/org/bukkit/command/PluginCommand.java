//Stand-in for Bukkit's PluginCommand: a command from plugin.yml, run by its executor
package org.bukkit.command;

/**
 * An unset executor throws here; Bukkit's defaults to the owning plugin.
 */
public class PluginCommand extends Command {
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        return executor.onCommand(sender, this, commandLabel, args);
    }
}

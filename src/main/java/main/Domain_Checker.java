/*
 * Bootstraps the plugin by storing the running instance for the other classes, registering the
 * join listener and the joins command, and loading the config and the players file. Then, if the
 * players file has per-player records but no per-day counts, it rebuilds the Days.<date>.<domain>
 * counts from each player's first stored date and saves them.
 */
package main;

import java.util.Objects;
import java.util.Set;

import org.bukkit.plugin.java.JavaPlugin;

import tracker.Tracker_Commands;
import tracker.Tracker_Listeners;

public class Domain_Checker extends JavaPlugin {
    private static Domain_Checker pluginInstance;
    //Returns instance of main class
    public static Domain_Checker getPluginInstance() {
        return pluginInstance;
    }

    @Override
    public void onEnable() {
        // Must be set before the listener and command objects are built, because their field
        // initializers read it through getPluginInstance.
        pluginInstance = this;
        //Listeners and commands
        getServer().getPluginManager().registerEvents(new Tracker_Listeners(), this);
        Objects.requireNonNull(getCommand("joins")).setExecutor(new Tracker_Commands());
        //Files
        loadConfig();
        loadPlayersFile();
        //Converting old config to latest version
        if(ConfigManager.getPlayers().isSet("Players") && !ConfigManager.getPlayers().isSet("Days")) {
            for (String uuid : ConfigManager.getPlayers().getConfigurationSection("Players").getKeys(false)) {
                Set<String> dateTime = ConfigManager.getPlayers().getConfigurationSection("Players." + uuid).getKeys(false);
                // The key set prints as "[MM-dd-yyyy, ...]", so characters 1 to 10 give the
                // player's first stored date key.
                String date = dateTime.toString().substring(1, 11);
                for (String domain : getConfig().getStringList("domainList")) {
                    if(ConfigManager.getPlayers().getString("Players." + uuid + "." + date + ".Domain").equalsIgnoreCase(domain)) {
                        if (!ConfigManager.getPlayers().isSet("Days." + date + "." + domain)) {
                            ConfigManager.getPlayers().set("Days." + date + "." + domain, 1);
                        } else {
                            int amount = ConfigManager.getPlayers().getInt("Days." + date + "." + domain);
                            amount += 1;
                            ConfigManager.getPlayers().set("Days." + date + "." + domain, amount);
                        }
                    }
                }
            }
            ConfigManager.savePlayers();
        }
    }

    @Override
    public void onDisable() {}

    //Called from onEnable to set up, save and reload the players file
    public void loadPlayersFile() {
        ConfigManager.setup();
        ConfigManager.savePlayers();
        ConfigManager.reloadPlayers();
    }

    public void loadConfig() {
        saveDefaultConfig();
    }
}

/*
 * Holds players.yml in two static fields: setup must run first to pick the file in the plugin's
 * data folder and load it; then getPlayers gives the loaded data, savePlayers writes it back and
 * reloadPlayers reads it again.
 */
package main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {
    private static File playersFile;
    private static FileConfiguration players;

    //Opens players.yml in the plugin's data folder, created empty when missing
    public static void setup() {
        playersFile = new File(Domain_Checker.getPluginInstance().getDataFolder(), "players.yml");
        if (!playersFile.exists()) {
            try {
                playersFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        players = YamlConfiguration.loadConfiguration(playersFile);
    }

    public static FileConfiguration getPlayers() {
        return players;
    }

    public static void savePlayers() {
        try {
            players.save(playersFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void reloadPlayers() {
        // Unsaved changes are lost, and a configuration taken earlier from getPlayers is no longer
        // the one that savePlayers writes.
        players = YamlConfiguration.loadConfiguration(playersFile);
    }
}

/*
 * Records the first join of each player who connected through a hostname listed in domainList. The
 * login handler, one tick later, saves the matching domain in the newPlayer map, but only for
 * UUIDs with no Players entry. The join handler, also one tick later, consumes that entry. It
 * writes the player's dated record, increments the domain's all-time and per-day counts, saves the
 * file, and optionally tells players with the configured permission about the join. The
 * Players.<uuid> record it writes is what keeps later logins of the same player from being counted
 * again.
 */
package tracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import main.ConfigManager;
import main.Domain_Checker;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class Tracker_Listeners implements Listener {
    private Domain_Checker plugin = Domain_Checker.getPluginInstance();
    /**
     * Maps a joining player's UUID to the configured spelling of the domain they used, from login
     * until the join task consumes it.
     */
    private HashMap<UUID, String> newPlayer = new HashMap<>();

    /**
     * LOWEST priority makes this handler run before other listeners of the login event. The work
     * itself is deferred with a zero-tick delay so it runs on a later tick.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onPreJoin(PlayerLoginEvent event) {
        new BukkitRunnable() {
            public void run() {
                Player player = event.getPlayer();
                String hostName = event.getHostname();
                // Only players with no Players.<uuid> record are considered, so returning players
                // never enter the map.
                if (!ConfigManager.getPlayers().isSet("Players." + player.getUniqueId())) {
                    for (String domain : plugin.getConfig().getStringList("domainList")) {
                        if (hostName.equalsIgnoreCase(domain)) {
                            // Stores the domainList spelling, not the raw hostname, so later keys
                            // match the config even when the case differs.
                            newPlayer.put(player.getUniqueId(), domain);
                            break;
                        }
                    }
                }
                cancel();
            }
        }.runTaskLater(plugin, 0L);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
            new BukkitRunnable() {
                public void run() {
                    // If the login task has not stored an entry for this UUID, nothing is recorded
                    // for this join.
                    if (newPlayer.containsKey(player.getUniqueId())) {
                        String domain = newPlayer.get(player.getUniqueId());
                        Date now = new Date();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
                        // Writing this record marks the player as seen; the login handler checks
                        // its Players.<uuid> parent on later logins.
                        ConfigManager.getPlayers().set("Players." + player.getUniqueId() + "." + dateFormat.format(now) + ".Domain", domain);
                        // The top-level key named after the domain holds the all-time count that
                        // the all report reads; getInt gives 0 when it is unset, so the first join
                        // stores 1.
                        int increment = ConfigManager.getPlayers().getInt(domain);
                        increment += 1;
                        ConfigManager.getPlayers().set(domain, increment);
                        ConfigManager.savePlayers();
                        //Join broadcast message
                        if (plugin.getConfig().getBoolean("joinBroadcast")) {
                            for (Player p : Bukkit.getOnlinePlayers()) {
                                if (p.hasPermission(plugin.getConfig().getString("Permission"))) {
                                    for (int i = 0; i < plugin.getConfig().getStringList("domainList").size(); i++) {
                                        // Finds the domain's index to pick the joinList label at
                                        // the same position for the broadcast.
                                        if (domain.equalsIgnoreCase(plugin.getConfig().getStringList("domainList").get(i))) {
                                            if (plugin.getConfig().getBoolean("onlyDisplayUniqueJoins")) {
                                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("joinBroadcastMessage").replace("%domain%", domain))
                                                        .replace("%player%", player.getName())
                                                        .replace("%joinList%", plugin.getConfig().getStringList("joinList").get(i)));
                                            } else {
                                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("joinBroadcastMessage").replace("%domain%", domain))
                                                        .replace("%player%", player.getName())
                                                        .replace("%joinList%", plugin.getConfig().getStringList("joinList").get(i)));
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // The map entry is dropped so a later join of the same UUID without a new
                        // login entry records nothing.
                        newPlayer.remove(player.getUniqueId());
                        cancel();
                        // Creates the daily counter at 1 or increments it, under the same
                        // MM-dd-yyyy key that the today and numeric reports read.
                        if (!ConfigManager.getPlayers().isSet("Days." + dateFormat.format(now) + "." + domain)) {
                            ConfigManager.getPlayers().set("Days." + dateFormat.format(now) + "." + domain, 1);
                            ConfigManager.savePlayers();
                        } else {
                            int amount = ConfigManager.getPlayers().getInt("Days." + dateFormat.format(now) + "." + domain);
                            amount += 1;
                            ConfigManager.getPlayers().set("Days." + dateFormat.format(now) + "." + domain, amount);
                            ConfigManager.savePlayers();
                        }
                    }
                }
            }.runTaskLater(plugin, 0L);
    }
}

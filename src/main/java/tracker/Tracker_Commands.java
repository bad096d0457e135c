/*
 * Handles the joins command, which reports per-domain join counts from the players file. The
 * reports are today's count, the all-time count, or the sum over the last N stored days; the
 * command can also reload both files. The command loops over joinList by index and reads
 * domainList at the same index, so each label in joinList shows the count of the domain in the
 * same position. The shared message list makes the header print once per command run, and the
 * check list holds per-day counts while a sum is built.
 */
package tracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Objects;
import java.util.UUID;

import main.ConfigManager;
import main.Domain_Checker;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Tracker_Commands implements CommandExecutor {
    /**
     * Read when the executor is constructed, so the plugin instance must already be set in
     * onEnable.
     */
    private Domain_Checker plugin = Domain_Checker.getPluginInstance();
    /**
     * Per-day counts for one domain, cleared before each use; being a field, it is shared by every
     * command run.
     */
    private ArrayList<Integer> check = new ArrayList<>();
    /**
     * UUIDs of players whose report header has already been printed in the current run; each entry
     * is removed after the domain loop ends.
     */
    private ArrayList<UUID> message = new ArrayList<>();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(sender instanceof Player) {
            Player player = (Player) sender;
            // Throws NullPointerException if the config has no Permission entry.
            if(player.hasPermission(Objects.requireNonNull(plugin.getConfig().getString("Permission")))) {
                if(args.length > 0) {
                    // One pass per joinList entry; reload and every error case break after the
                    // first pass, so they act only once.
                    for (int i = 0; i < plugin.getConfig().getStringList("joinList").size(); i++) {
                        Date now = new Date();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
                        if (args[0].equalsIgnoreCase("today")) {
                            if(!message.contains(player.getUniqueId())) {
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m------------------"));
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&f&lJoins from today"));
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m------------------"));
                                message.add(player.getUniqueId());
                            }
                            // Days.<today>.<domain> is written by the join listener using the same
                            // MM-dd-yyyy format, so the keys match.
                            if (ConfigManager.getPlayers().isSet("Days." + dateFormat.format(now) + "." + plugin.getConfig().getStringList("domainList").get(i))) {
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("joinsTodayMessage")
                                        .replace("%joinList%", plugin.getConfig().getStringList("joinList").get(i))
                                        .replace("%intValue%", "" + ConfigManager.getPlayers().getInt("Days." + dateFormat.format(now) + "." + plugin.getConfig().getStringList("domainList").get(i)))));
                            } else {
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("joinsTodayMessage")
                                        .replace("%joinList%", plugin.getConfig().getStringList("joinList").get(i))
                                        .replace("%intValue%", "" + ConfigManager.getPlayers().getInt("Days." + dateFormat.format(now) + "." + 0))));
                            }
                            // Prints the closing rule only after the last domain's line.
                            if(i == plugin.getConfig().getStringList("joinList").size() - 1) {
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m------------------"));
                            }
                            continue;
                        }
                        if (args[0].equalsIgnoreCase("all")) {
                            if(!message.contains(player.getUniqueId())) {
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m------------------"));
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&f&lAll time joins"));
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m------------------"));
                                message.add(player.getUniqueId());
                            }
                            // All-time totals are stored under a top-level key equal to the domain
                            // name, which the join listener increments on each recorded first
                            // join.
                            if (ConfigManager.getPlayers().get(plugin.getConfig().getStringList("domainList").get(i)) == null) {
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("joinsAllMessage")
                                        .replace("%joinList%", plugin.getConfig().getStringList("joinList").get(i))
                                        .replace("%intValue%", "0")));
                            } else {
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("joinsAllMessage")
                                        .replace("%joinList%", plugin.getConfig().getStringList("joinList").get(i))
                                        .replace("%intValue%", "" + ConfigManager.getPlayers().get(plugin.getConfig().getStringList("domainList").get(i)))));
                            }
                            if(i == plugin.getConfig().getStringList("joinList").size() - 1) {
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m------------------"));
                            }
                            continue;
                        }
                        // Reloads both the config and the players file, then sends one
                        // confirmation and stops the loop.
                        if(args[0].equalsIgnoreCase("reload")) {
                            plugin.reloadConfig();
                            ConfigManager.reloadPlayers();
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(plugin.getConfig().getString("reloadMessage"))));
                            break;
                        }
                        try {
                            // Any argument other than today, all or reload must parse as an
                            // integer, or the NumberFormatException branch reports it as invalid.
                            int argument = Integer.parseInt(args[0]);
                            if (argument > 0) {
                                int count = 0;
                                check.clear();
                                // count includes every stored day, today included, while check
                                // receives only the past days for the current domain.
                                if (ConfigManager.getPlayers().isSet("Days"))
                                    for (String key : ConfigManager.getPlayers().getConfigurationSection("Days").getKeys(false)) {
                                        count += 1;
                                        if (!key.equals(dateFormat.format(now)))
                                            check.add(ConfigManager.getPlayers().getInt("Days." + key + "." + plugin.getConfig().getStringList("domainList").get(i)));
                                    }
                                // Requires at least as many stored days as requested; otherwise
                                // one notice is sent and the loop stops.
                                if (count >= argument) {
                                    // Reversing puts the last stored day first, and today's count
                                    // is then inserted at index 0. If today has no entry, getInt
                                    // gives 0.
                                    Collections.reverse(check);
                                    check.add(0, ConfigManager.getPlayers().getInt("Days." + dateFormat.format(now) + "." + plugin.getConfig().getStringList("domainList").get(i)));
                                    boolean iterationStart = false;
                                    int iteration = 0;
                                    int increment = 0;
                                    // Adds entries from the front until argument of them are
                                    // summed. For argument 3 and check [5, 2, 4, 1], j=0 gives 5,
                                    // j=1 gives 7 (iteration 1), and j=2 gives 11 (iteration 2
                                    // equals argument - 1), so 11 is printed.
                                    for (int j = 0; j < check.size(); j++) {
                                        // With argument 1 this branch is never taken, so the first
                                        // entry goes to the else branch and today's count alone is
                                        // printed.
                                        if(!iterationStart && argument > 1) {
                                            iterationStart = true;
                                            increment = increment + check.get(j);
                                        } else {
                                            iteration += 1;
                                            increment = increment + check.get(j);
                                            // The break ends the summing loop for this domain; the
                                            // outer loop then moves to the next domain.
                                            if (iteration == argument - 1 || argument == 1) {
                                                if(!message.contains(player.getUniqueId())) {
                                                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m------------------"));
                                                    if (argument > 1)
                                                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&f&lJoins from last " + argument + " days"));
                                                    else
                                                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&f&lJoins from last " + argument + " day"));
                                                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m------------------"));
                                                    message.add(player.getUniqueId());
                                                }
                                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("joinsValueMessage")
                                                        .replace("%joinList%", plugin.getConfig().getStringList("joinList").get(i))
                                                        .replace("%intValue%", "" + increment)));
                                                if(i == plugin.getConfig().getStringList("joinList").size() - 1) {
                                                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m------------------"));
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    // Empties the list so the next domain's sum starts from fresh
                                    // per-day counts.
                                    check.clear();
                                } else {
                                    // Reached when fewer days are stored than were requested.
                                    player.sendMessage(ChatColor.RED + "The Domain Checker plugin hasn't had enough time to calculate that! Patient young padawan!");
                                    break;
                                }
                            } else {
                                player.sendMessage(ChatColor.RED + "Number too low! Please enter a value greater than 0!");
                                break;
                            }
                        } catch (NumberFormatException e) {
                            player.sendMessage(ChatColor.RED + "Invalid argument! Available arguments: Reload, Today, All, <Integer>");
                            break;
                        }
                    }
                    // Clears the header marker so the next command run prints its header again.
                    message.remove(player.getUniqueId());
                } else {
                    player.sendMessage(ChatColor.RED + "Not enough arguments! Available arguments: Reload, Today, All, <Integer>");
                }
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(plugin.getConfig().getString("noPermission"))));
            }
        } else {
            // Console and other non-player senders get this line on standard output instead of a
            // chat reply.
            System.out.println(ChatColor.RED + "This command can only be executed by a player!");
        }
        return true;
    }
}

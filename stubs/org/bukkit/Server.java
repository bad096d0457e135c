//Stand-in for Bukkit's Server and for the Minecraft server itself: loads the plugin that plugin.yml names,
//then takes typed lines and runs one tick after each:
//  op NAME              NAME becomes an operator
//  join NAME HOST       NAME connects through HOST and is online from then on
//  NAME /joins ARGS...  NAME types the command
//  /joins ARGS...       the console types it
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> onlinePlayers = new LinkedHashMap<>();
    private final Set<String> operators = new HashSet<>();
    private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
    private final JavaPlugin plugin;
    private long currentTick;

    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    //Loads and enables the plugin, its data folder under pluginsFolder
    @SuppressWarnings("unchecked")
    public Server(File pluginsFolder) throws ReflectiveOperationException {
        Bukkit.server = this;
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        // Only the one plugin named by plugin.yml on the classpath is loaded, where Bukkit loads
        // every plugin jar in the plugins folder.
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")), ((Map<String, Object>) description.get("commands")).keySet());
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return onlinePlayers.values();
    }

    //Queues the task for the tick that comes after delay ticks, the next one at the least
    public void schedule(Runnable task, long delay) {
        tasks.add(Map.entry(currentTick + Math.max(1, delay), task));
    }

    public void type(String line) {
        String[] words = line.trim().split("\\s+");
        if (words.length == 2 && words[0].equals("op")) {
            operators.add(words[1]);
        } else if (words.length == 3 && words[0].equals("join")) {
            Player player = new Player(words[1], operators);
            pluginManager.callEvent(new PlayerLoginEvent(player, words[2]));
            onlinePlayers.put(words[1], player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (words[0].startsWith("/")) {
            command(console, words, 0);
        } else if (words.length > 1 && words[1].startsWith("/")) {
            if (onlinePlayers.containsKey(words[0])) {
                command(onlinePlayers.get(words[0]), words, 1);
            } else {
                System.out.println(words[0] + " is not online");
            }
        } else if (!line.isBlank()) {
            System.out.println("Unknown line: " + line);
        }
        tick();
    }

    private void command(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        PluginCommand command = plugin.getCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command: " + label);
        } else {
            // The executor's result is dropped, so returning false sends no usage text as Bukkit
            // would, and no permission named for the command in plugin.yml is checked first.
            command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
        }
    }

    private void tick() {
        currentTick++;
        for (Map.Entry<Long, Runnable> task : new ArrayList<>(tasks)) {
            if (task.getKey() <= currentTick) {
                tasks.remove(task);
                task.getValue().run();
            }
        }
    }

    public void stop() {
        plugin.onDisable();
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Server server = new Server(new File("plugins"));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            server.type(line);
        }
        server.stop();
    }
}

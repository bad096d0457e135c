/*
 * Checks what a first join records and announces: the host under the player's UUID and date,
 * totals and per-day counts per listed host, and the operator notice unless joinBroadcast is
 * false.
 */
package tracker;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.UUID;

import main.ServerRun;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Tracker_ListenersTest {
    @TempDir
    File plugins;

    /**
     * Reads the server started last, through the static Bukkit field; throws when the name is not
     * online.
     */
    private static UUID uuid(String name) {
        return Bukkit.getOnlinePlayers().stream().filter(p -> p.getName().equals(name)).findFirst().map(Player::getUniqueId).orElseThrow();
    }

    @Test
    void firstJoinsThroughListedHostsAreCountedOnce() throws Exception {
        ServerRun run = new ServerRun(plugins);
        // Carol's host is not listed and Alice's second join is not her first, so neither adds
        // anything.
        run.type("op Alice", "join Alice play.example.com", "join Bob mc.example.com", "join Carol other.example.org", "join Alice play.example.com");
        FileConfiguration players = run.players();
        assertEquals("play.example.com", players.getString("Players." + uuid("Alice") + "." + ServerRun.day(0) + ".Domain"));
        assertEquals("mc.example.com", players.getString("Players." + uuid("Bob") + "." + ServerRun.day(0) + ".Domain"));
        assertEquals(2, players.getConfigurationSection("Players").getKeys(false).size());
        // The domain's dots make it a path, so the total is stored nested as play, example, com.
        assertEquals(1, players.getInt("play.example.com"));
        assertEquals(1, players.getInt("mc.example.com"));
        assertEquals(1, players.getInt("Days." + ServerRun.day(0) + ".play.example.com"));
        assertEquals(1, players.getInt("Days." + ServerRun.day(0) + ".mc.example.com"));
    }

    @Test
    void staffAreToldOfFirstJoinsUnlessBroadcastIsOff() throws Exception {
        assertEquals("[Alice] §eAlice joined for the first time through play.example.com (Play)\n"
                + "[Alice] §eBob joined for the first time through mc.example.com (MC)\n",
                new ServerRun(plugins).type("op Alice", "join Alice play.example.com", "join Bob mc.example.com"));

        // Its own plugins folder gives this run a config.yml with the broadcast off; the join is
        // still counted.
        ServerRun quiet = new ServerRun(new File(plugins, "quiet")).config("joinBroadcast: true", "joinBroadcast: false");
        assertEquals("", quiet.type("op Alice", "join Alice play.example.com"));
        assertEquals(1, quiet.players().getInt("play.example.com"));
    }
}

/*
 * Starts the plugin in a temporary plugins folder and checks that both data files are made, that a
 * first join is counted, and that per-day counts are built from an older players.yml.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Domain_CheckerTest {
    @TempDir
    File plugins;

    @Test
    void startWritesBothFilesAndRegistersJoins() throws Exception {
        String output = new ServerRun(plugins).type("op Alice", "join Alice play.example.com", "Alice /joins today");
        assertTrue(new File(plugins, "DomainChecker/config.yml").isFile());
        assertTrue(new File(plugins, "DomainChecker/players.yml").isFile());
        assertTrue(output.contains("[Alice] §f§lJoins from today\n"), output);
    }

    @Test
    void oldPlayersFileGetsItsDaysCountedOnceOnStart() throws Exception {
        String player = "\n    01-02-2026:\n      Domain: play.example.com\n";
        // Players a and b joined through play.example.com on 01-02-2026 and c through
        // mc.example.com on 01-03-2026, giving counts of 2 and 1; counting again on the second
        // start would double them.
        new ServerRun(plugins).write("players.yml", "Players:\n  a:" + player + "  b:" + player + "  c:\n    01-03-2026:\n      Domain: mc.example.com\n").type();
        new ServerRun(plugins).type();
        FileConfiguration players = new ServerRun(plugins).players();
        assertEquals(2, players.getInt("Days.01-02-2026.play.example.com"));
        assertEquals(1, players.getInt("Days.01-03-2026.mc.example.com"));
    }
}

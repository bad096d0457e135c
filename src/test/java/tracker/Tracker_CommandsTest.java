/*
 * Sends /joins as operator Alice and checks each reply: today's, all-time and last-N-days counts,
 * the reload that rereads both files, and the error replies.
 */
package tracker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import main.ServerRun;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Tracker_CommandsTest {
    private static final String RULE = "[Alice] §8§l§m------------------\n";

    @TempDir
    File plugins;

    /**
     * Expected reply: rule, title, rule, the counts under the first and second domain names of
     * config.yml (Play and MC as shipped), rule.
     */
    private static String reply(String title, int play, int mc) {
        return RULE + "[Alice] §f§l" + title + "\n" + RULE + "[Alice] §7Play: §f" + play + "\n[Alice] §7MC: §f" + mc + "\n" + RULE;
    }

    @Test
    void todayGivesTodaysCountPerDomain() throws Exception {
        ServerRun run = new ServerRun(plugins);
        // endsWith skips the first-join notice that Alice, as operator, receives in the same
        // output.
        assertTrue(run.type("op Alice", "join Alice play.example.com", "Alice /joins today").endsWith(reply("Joins from today", 1, 0)));
        assertTrue(run.type("join Bob mc.example.com", "Alice /joins today").endsWith(reply("Joins from today", 1, 1)));
    }

    @Test
    void allGivesEachDomainsTotal() throws Exception {
        String output = new ServerRun(plugins).type("op Alice", "join Alice play.example.com", "Alice /joins all");
        assertTrue(output.endsWith(reply("All time joins", 1, 0)), output);
    }

    @Test
    void daysSumTheLastRecordedDaysTodayIncluded() throws Exception {
        String before = "Days:\n"
                + "  " + ServerRun.day(2) + ":\n    play: {example: {com: 1}}\n    mc: {example: {com: 3}}\n"
                + "  " + ServerRun.day(1) + ":\n    play: {example: {com: 2}}\n";
        ServerRun run = new ServerRun(plugins).write("players.yml", before);
        // Joining through a host that is not counted only puts Alice online, so she can type
        // commands.
        run.type("op Alice", "join Alice other.example.org");
        assertEquals(reply("Joins from last 1 day", 0, 0), run.type("Alice /joins 1"));
        // Today has no entry and yesterday has play 2, so the counts are 2 and 0.
        assertEquals(reply("Joins from last 2 days", 2, 0), run.type("Alice /joins 2"));
        // The file is written while the server runs, so the reload is needed for today's new entry
        // to be seen.
        run.write("players.yml", before + "  " + ServerRun.day(0) + ":\n    play: {example: {com: 4}}\n    mc: {example: {com: 1}}\n")
                .type("Alice /joins reload");
        assertEquals(reply("Joins from last 1 day", 4, 1), run.type("Alice /joins 1"));
        assertEquals(reply("Joins from last 2 days", 6, 1), run.type("Alice /joins 2"));
        // Play 4 + 2 + 1 = 7, MC 1 + 0 + 3 = 4.
        assertEquals(reply("Joins from last 3 days", 7, 4), run.type("Alice /joins 3"));
    }

    @Test
    void reloadReadsBothFilesAgain() throws Exception {
        ServerRun run = new ServerRun(plugins);
        run.type("op Alice", "join Alice other.example.org");
        // Renames the first domain to Lobby and prefixes the today message with Today; after the
        // reload both show, with play's 7 under Lobby.
        run.config("- Play\n  - MC\njoinsTodayMessage: '&7", "- Lobby\n  - MC\njoinsTodayMessage: '&7Today ")
                .write("players.yml", "Days:\n  " + ServerRun.day(0) + ":\n    play: {example: {com: 7}}\n");
        String output = run.type("Alice /joins reload", "Alice /joins today");
        assertTrue(output.startsWith("[Alice] §aDomain Checker reloaded!\n"), output);
        assertTrue(output.contains("[Alice] §7Today Lobby: §f7\n[Alice] §7Today MC: §f0\n"), output);
    }

    @Test
    void wrongArgumentsPermissionsAndConsoleGetTheirReplies() throws Exception {
        ServerRun run = new ServerRun(plugins);
        run.type("op Alice", "join Alice play.example.com", "join Bob other.example.org");
        // In order: no argument, a word that is no keyword or number, zero, more days than
        // recorded (only today), Bob without operator rights, the console.
        assertEquals("[Alice] §cNot enough arguments! Available arguments: Reload, Today, All, <Integer>\n"
                + "[Alice] §cInvalid argument! Available arguments: Reload, Today, All, <Integer>\n"
                + "[Alice] §cNumber too low! Please enter a value greater than 0!\n"
                + "[Alice] §cThe Domain Checker plugin hasn't had enough time to calculate that! Patient young padawan!\n"
                + "[Bob] §cYou do not have permission to use this command!\n"
                + "§cThis command can only be executed by a player!\n",
                run.type("Alice /joins", "Alice /joins abc", "Alice /joins 0", "Alice /joins 5", "Bob /joins today", "/joins today"));
    }
}

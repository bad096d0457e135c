package main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

//Starts the plugin on the stand-in server with a plugins folder of the test's own, and collects what it prints
public class ServerRun {
    private final File dataFolder;
    private Server server;

    public ServerRun(File pluginsFolder) {
        // This must match the name in plugin.yml, which the server joins to the plugins folder to
        // make the data folder.
        dataFolder = new File(pluginsFolder, "DomainChecker");
    }

    //The date of that many days ago as the plugin writes it
    public static String day(int daysAgo) {
        // Month first and in the default time zone, so a test running across midnight can disagree
        // with the plugin.
        return DateTimeFormatter.ofPattern("MM-dd-yyyy").format(LocalDate.now().minusDays(daysAgo));
    }

    public ServerRun write(String name, String text) throws IOException {
        // mkdirs lets a file be written before the server has made the folder.
        dataFolder.mkdirs();
        Files.writeString(new File(dataFolder, name).toPath(), text);
        return this;
    }

    //Writes config.yml as shipped, with one text replaced
    public ServerRun config(String text, String replacement) throws IOException {
        // The path is relative to the working directory, and replace does nothing when the text is
        // absent, so the test would then run on the shipped config.
        return write("config.yml", Files.readString(Path.of("src/main/resources/config.yml")).replace(text, replacement));
    }

    public FileConfiguration players() {
        return YamlConfiguration.loadConfiguration(new File(dataFolder, "players.yml"));
    }

    //Starts the server on the first call, then types the lines; returns what they printed
    public String type(String... lines) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The server and players print to System.out, so output is caught only for this call and
        // restored even when a line throws.
        System.setOut(new PrintStream(output, true, StandardCharsets.UTF_8));
        try {
            // The server starts once per ServerRun; a new ServerRun on the same folder starts the
            // plugin afresh, as a restart does.
            if (server == null) {
                server = new Server(dataFolder.getParentFile());
            }
            for (String line : lines) {
                server.type(line);
            }
        } finally {
            System.setOut(console);
        }
        // Decoded as UTF-8, the encoding the PrintStream writes, so § survives.
        return output.toString(StandardCharsets.UTF_8);
    }
}

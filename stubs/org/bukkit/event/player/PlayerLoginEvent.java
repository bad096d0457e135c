//Stand-in for Bukkit's PlayerLoginEvent
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent {
    private final Player player;
    private final String hostname;

    public PlayerLoginEvent(Player player, String hostname) {
        this.player = player;
        this.hostname = hostname;
    }

    public Player getPlayer() {
        return player;
    }

    //The hostname as the client sent it
    public String getHostname() {
        // No port is appended here, unlike the server's host:port form.
        return hostname;
    }
}

//Stand-in for Bukkit's Player: prints what it is sent, has every permission while it is an operator
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final Set<String> operators;

    public Player(String name, Set<String> operators) {
        this.name = name;
        this.operators = operators;
    }

    public String getName() {
        return name;
    }

    //Derived from the name, as an offline-mode server does
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // The name is ignored; on Bukkit, permissions that default to true pass for non-operators
        // too.
        return operators.contains(name);
    }
}

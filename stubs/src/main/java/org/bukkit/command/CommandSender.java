// Stand-in of the Bukkit API, written for this project from its callers; not the real thing.
package org.bukkit.command;

/**
 * Whoever sends a command: the console or a player.
 */
public interface CommandSender {
    String getName();

    boolean hasPermission(String permission);

    void sendMessage(String message);
}

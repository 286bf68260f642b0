// Stand-in of the Bukkit API, written for this project from its callers; not the real thing.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/**
 * A player on the server.
 */
public interface Player extends CommandSender {
}

// Stand-in of the Bukkit API, written for this project from its callers; not the real thing.
package org.bukkit.command.defaults;

import org.bukkit.command.Command;

/**
 * Base of the commands that plugins add.
 */
public abstract class BukkitCommand extends Command {
    protected BukkitCommand(String name) {
        super(name);
    }
}

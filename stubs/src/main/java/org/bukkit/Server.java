// Stand-in of the Bukkit API, written for this project from its callers; not the real thing.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

/**
 * The server that plugins run in.
 */
public interface Server {
    PluginManager getPluginManager();
}

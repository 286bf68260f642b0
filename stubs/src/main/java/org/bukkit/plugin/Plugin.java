// Stand-in of the Bukkit API, written for this project from its callers; not the real thing.
package org.bukkit.plugin;

/**
 * A plugin that the server has loaded.
 */
public interface Plugin {
}

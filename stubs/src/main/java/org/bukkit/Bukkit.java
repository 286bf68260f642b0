// Stand-in of the Bukkit API, written for this project from its callers; not the real thing.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

/**
 * Holds the running server.
 */
public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }
}

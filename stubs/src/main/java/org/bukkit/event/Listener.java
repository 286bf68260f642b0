// Stand-in of the Bukkit API, written for this project from its callers; not the real thing.
package org.bukkit.event;

/**
 * Marks an object that listens for events.
 */
public interface Listener {
}

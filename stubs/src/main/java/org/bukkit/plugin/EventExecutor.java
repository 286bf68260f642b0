// Stand-in of the Bukkit API, written for this project from its callers; not the real thing.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

/**
 * Runs a listener for an event.
 */
public interface EventExecutor {
    void execute(Listener listener, Event event);
}

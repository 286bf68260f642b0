// Stand-in of the Bukkit API, written for this project from its callers; not the real thing.
package org.bukkit.event;

/**
 * The order in which executors run for one event, LOWEST first and MONITOR last.
 */
public enum EventPriority {
    LOWEST,
    LOW,
    NORMAL,
    HIGH,
    HIGHEST,
    MONITOR
}

// Stand-in of the Bukkit API, written for this project from its callers; not the real thing.
package org.bukkit.event;

/**
 * Something that happens on the server, handed to the executors registered for its class.
 */
public abstract class Event {
}

// Stand-in of the Bukkit API, written for this project from its callers; not the real thing.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

/**
 * Keeps the registered event executors and calls them.
 */
public class PluginManager {
    private record Registration(Class<? extends Event> event, Listener listener, EventPriority priority,
                                EventExecutor executor) {
    }

    private final List<Registration> registrations = new ArrayList<>();

    public void registerEvent(Class<? extends Event> event, Listener listener, EventPriority priority,
                              EventExecutor executor, Plugin plugin) {
        registrations.add(new Registration(event, listener, priority, executor));
    }

    /**
     * Runs the executors registered for the event's class, LOWEST priority first.
     */
    public void callEvent(Event event) {
        registrations.stream()
                .filter(registration -> registration.event() == event.getClass())
                .sorted(Comparator.comparing(Registration::priority))
                .forEach(registration -> registration.executor().execute(registration.listener(), event));
    }
}

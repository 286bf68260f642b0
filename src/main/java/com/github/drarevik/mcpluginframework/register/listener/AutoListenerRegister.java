/*
 * Registers the @Executor methods of each @Listener class as Bukkit event handlers for the event
 * class named in the annotation, each routed through a BaseEventExecutor.
 */
package com.github.drarevik.mcpluginframework.register.listener;

import com.github.drarevik.mcpluginframework.MCPluginApplication;
import com.github.drarevik.mcpluginframework.register.Executor;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.plugin.EventExecutor;
import org.bukkit.plugin.PluginManager;

public class AutoListenerRegister {
    public static void registerListeners(MCPluginApplication<?> application) {
        PluginManager pluginManager = Bukkit.getPluginManager();
        for (Class<?> listenerClass : application.getClassFinder().findAnnotatedClasses(Listener.class)) {
            Listener listenerAnnotation = listenerClass.getDeclaredAnnotation(Listener.class);
            Class<? extends Event> event = listenerAnnotation.value();
            // Unlike commands, every @Executor method is registered, and each gets its own new
            // instance of the class, so these instances share no state.
            Arrays.stream(listenerClass.getDeclaredMethods())
                    .filter(method -> method.isAnnotationPresent(Executor.class))
                    .forEach(method -> {
                        try {
                            // An empty listener serves only as the registration handle; the
                            // executor does all the work.
                            org.bukkit.event.Listener listener = new org.bukkit.event.Listener() {
                            };
                            EventExecutor executor = BaseEventExecutor.builder().plugin(application.getPlugin()).event(event)
                                    .instance(listenerClass.newInstance()).method(method).build();
                            // Every handler runs at HIGHEST priority under the plugin, e.g. two
                            // @Executor methods on one class become two separate handlers.
                            pluginManager.registerEvent(event, listener, EventPriority.HIGHEST, executor, application.getPlugin());
                        } catch (InstantiationException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    });
        }
    }
}

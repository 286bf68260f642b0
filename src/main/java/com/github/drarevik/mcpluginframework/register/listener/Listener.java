/*
 * Marks a listener class; value names the single event class that all of its @Executor methods
 * handle.
 */
package com.github.drarevik.mcpluginframework.register.listener;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.bukkit.event.Event;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Listener {
    Class<? extends Event> value();
}

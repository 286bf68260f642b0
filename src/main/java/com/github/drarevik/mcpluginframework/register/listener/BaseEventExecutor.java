/*
 * Bukkit event executor that calls one reflected method on a listener object, filling its
 * parameters from the plugin and the event. AutoListenerRegister builds it through
 * BaseListenerBuilder.
 */
package com.github.drarevik.mcpluginframework.register.listener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.plugin.EventExecutor;
import org.bukkit.plugin.java.JavaPlugin;

public class BaseEventExecutor<T extends JavaPlugin, E extends Event> implements EventExecutor {
    private final T plugin;
    private final Class<E> eventClass;
    private final Object instance;
    private final Method method;

    public BaseEventExecutor(T plugin, Class<E> eventClass, Object instance, Method method) {
        this.plugin = plugin;
        this.eventClass = eventClass;
        this.instance = instance;
        this.method = method;
    }

    /**
     * Parameters are matched by exact type: the plugin's own class gets the plugin, the annotated
     * event class gets the event, and anything else gets null. For example, (PlayerJoinEvent e,
     * Object o) receives the event and null.
     */
    private void executeMethod(E event) throws InvocationTargetException, IllegalAccessException {
        List<Object> params = new ArrayList<>();
        for (Class<?> param : method.getParameterTypes()) {
            if (plugin.getClass().equals(param)) {
                params.add(plugin);
            } else if (param.equals(eventClass)) {
                params.add(event);
            } else {
                params.add(null);
            }
        }
        // Lets private methods of non-public listener classes be invoked.
        method.setAccessible(true);
        method.invoke(instance, params.toArray());
    }

    public static BaseListenerBuilder<?, ?> builder() {
        return new BaseListenerBuilder<>();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void execute(org.bukkit.event.Listener listener, Event event) {
        try {
            // The cast is unchecked, and the event is passed on without being checked against
            // eventClass.
            executeMethod((E) event);
        } catch (InvocationTargetException | IllegalAccessException e) {
            // Failures, including exceptions thrown by the handler, are printed and not passed
            // back to Bukkit.
            e.printStackTrace();
        }
    }

    public static class BaseListenerBuilder<T extends JavaPlugin, E extends Event> {
        private T plugin;
        private Class<E> eventClass;
        private Object instance;
        private Method method;

        @SuppressWarnings("unchecked")
        public BaseListenerBuilder<T, E> plugin(JavaPlugin plugin) {
            this.plugin = (T) plugin;
            return this;
        }


        @SuppressWarnings("unchecked")
        public BaseListenerBuilder<T, E> event(Class<? extends Event> eventClass) {
            this.eventClass = (Class<E>) eventClass;
            return this;
        }

        public BaseListenerBuilder<T, E> instance(Object instance) {
            this.instance = instance;
            return this;
        }

        public BaseListenerBuilder<T, E> method(Method method) {
            this.method = method;
            return this;
        }

        public BaseEventExecutor<T, E> build() {
            return new BaseEventExecutor<>(plugin, eventClass, instance, method);
        }
    }
}

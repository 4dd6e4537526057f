// Stand-in for the Bukkit server API, not Bukkit: registers listeners and fires events at their handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private record Handler(Listener listener, Method method) {}

    private final List<Handler> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(new Handler(listener, method));
            }
        }
    }

    /**
     * A handler's exception reaches the caller here; Bukkit logs it and goes on with the other
     * handlers.
     */
    public void callEvent(Event event) throws InvocationTargetException, IllegalAccessException {
        for (Handler handler : handlers) {
            Method method = handler.method();
            if (method.getParameterTypes()[0].isInstance(event)
                    && !(event.isCancelled() && method.getAnnotation(EventHandler.class).ignoreCancelled())) {
                method.invoke(handler.listener(), event);
            }
        }
    }
}

// Stand-in for the host application's event manager: synchronous events, keyed by listener type.
package com.ur.util.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

@Singleton
public class EventManager {
    private final Map<Class<?>, List<Object>> listeners = new ConcurrentHashMap<>();

    /**
     * Keeps the listener reachable for as long as this manager lives.
     */
    public <T> void addStrongListener(Class<T> type, T listener) {
        listeners.computeIfAbsent(type, key -> new CopyOnWriteArrayList<>()).add(listener);
    }

    /**
     * Calls strategy once for each listener of type, in registration order, before returning.
     */
    public <T> void fireEvent(Class<T> type, NotificationStrategy<T> strategy) {
        for (Object listener : listeners.getOrDefault(type, List.of())) {
            strategy.notify(type.cast(listener));
        }
    }
}

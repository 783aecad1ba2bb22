// Stand-in for the host application's event manager: synchronous events, keyed by listener type.
package com.ur.util.event;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

@Singleton
public class EventManager {
    private final Map<Class<?>, List<Object>> listeners = new ConcurrentHashMap<>();
    private final ThreadLocal<Deque<Runnable>> pending = new ThreadLocal<>();

    /**
     * Keeps the listener reachable for as long as this manager lives.
     */
    public <T> void addStrongListener(Class<T> type, T listener) {
        listeners.computeIfAbsent(type, key -> new CopyOnWriteArrayList<>()).add(listener);
    }

    /**
     * Calls strategy once for each listener of type, in registration order. An event fired by a
     * listener is queued and delivered after the event being delivered, so every listener sees the
     * events of a thread in the order they were fired; the first fireEvent returns when all are out.
     */
    public <T> void fireEvent(Class<T> type, NotificationStrategy<T> strategy) {
        Runnable delivery = () -> {
            for (Object listener : listeners.getOrDefault(type, List.of())) {
                strategy.notify(type.cast(listener));
            }
        };
        if (pending.get() != null) {
            pending.get().add(delivery);
            return;
        }
        Deque<Runnable> queue = new ArrayDeque<>(List.of(delivery));
        pending.set(queue);
        try {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
        } finally {
            pending.remove();
        }
    }
}

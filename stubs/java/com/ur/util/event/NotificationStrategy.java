// Stand-in for the host application's event manager: what to call on each listener of an event.
package com.ur.util.event;

@FunctionalInterface
public interface NotificationStrategy<T> {

    void notify(T listener);
}

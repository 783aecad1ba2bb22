// Stand-in for the host application's model sources: provides a Recipe of the values the subclass emits.
package com.ur.monitor;

import com.ur.lang.react.Recipe;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.inject.Provider;

public abstract class ModelSource<T> implements Provider<Recipe<T>> {

    protected final Broadcaster<T> broadcaster = new Broadcaster<>();

    @Override
    public Recipe<T> get() {
        return broadcaster::subscribe;
    }

    /**
     * Hands each value given to next to every subscriber, synchronously.
     */
    public static class Broadcaster<T> {
        private final List<Consumer<? super T>> subscribers = new CopyOnWriteArrayList<>();

        public void next(T value) {
            for (Consumer<? super T> subscriber : subscribers) {
                subscriber.accept(value);
            }
        }

        private void subscribe(Consumer<? super T> subscriber) {
            subscribers.add(subscriber);
        }
    }
}

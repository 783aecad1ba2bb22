// Stand-in for the host application's injection framework: records the bindings of every
// ServicesBinder and turns them into one Guice injector.
package com.ur.injection;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;

import javax.inject.Provider;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public class Binder {

    private final List<Consumer<com.google.inject.Binder>> bindings = new ArrayList<>();
    private final Set<Key<?>> boundKeys = new HashSet<>();
    private final Map<Class<?>, Class<?>> bindingsIfAbsent = new LinkedHashMap<>();

    public <T> void bindClass(Class<T> key, Class<? extends T> implementation) {
        boundKeys.add(Key.get(key));
        bindings.add(binder -> binder.bind(key).to(implementation));
    }

    /** Takes effect only where no binder binds the key otherwise, whatever the order. */
    public <T> void bindClassIfAbsent(Class<T> key, Class<? extends T> implementation) {
        bindingsIfAbsent.putIfAbsent(key, implementation);
    }

    public <T> void bindInstance(Class<T> key, T instance) {
        boundKeys.add(Key.get(key));
        bindings.add(binder -> binder.bind(key).toInstance(instance));
    }

    public <T> void bindProvider(TypeLiteral<T> key, Class<? extends Provider<? extends T>> provider) {
        boundKeys.add(Key.get(key));
        bindings.add(binder -> binder.bind(key).toProvider(provider));
    }

    public <T> void bindToExtensionPoint(Class<T> point, Class<? extends T> contribution) {
        bindings.add(binder -> extensionPoint(binder, point).addBinding().to(contribution));
    }

    public <T> void bindToExtensionPoint(Class<T> point, T contribution) {
        bindings.add(binder -> extensionPoint(binder, point).addBinding().toInstance(contribution));
    }

    private static <T> Multibinder<T> extensionPoint(com.google.inject.Binder binder, Class<T> point) {
        return Multibinder.newSetBinder(binder, point).permitDuplicates();
    }

    public Injector createInjector() {
        return Guice.createInjector(new AbstractModule() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            protected void configure() {
                bindings.forEach(binding -> binding.accept(binder()));
                bindingsIfAbsent.forEach((key, implementation) -> {
                    if (!boundKeys.contains(Key.get(key))) {
                        bind((Class) key).to(implementation);
                    }
                });
            }
        });
    }
}

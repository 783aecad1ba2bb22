// Stand-in for the host application's privileges: attributes, per-key level caps and the resulting level.
package com.ur.security;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Levels are ordered by declaration: a later constant is more restrictive, and the first one
 * applies while no restriction is set.
 */
public class Privilege<L extends Enum<L>> {
    private final L unrestricted;
    private final Map<Class<?>, Object> attributes = new ConcurrentHashMap<>();
    private final Map<Class<?>, Collection<?>> collections = new ConcurrentHashMap<>();
    private final Map<Object, L> restrictions = new HashMap<>();
    private final List<PrivilegeLevelChangeListener<L>> listeners = new CopyOnWriteArrayList<>();
    private L level;

    public Privilege(Class<L> levelType) {
        unrestricted = levelType.getEnumConstants()[0];
        level = unrestricted;
    }

    public <T> void setAttribute(Class<T> key, T value) {
        attributes.put(key, value);
    }

    public <T> void setCollection(Class<T> key, Collection<T> values) {
        collections.put(key, values);
    }

    /**
     * The attribute stored under key, or null.
     */
    public <T> T get(Class<T> key) {
        return key.cast(attributes.get(key));
    }

    /**
     * The collection stored under key, or null.
     */
    @SuppressWarnings("unchecked")
    public <T> Collection<T> getCollection(Class<T> key) {
        return (Collection<T>) collections.get(key);
    }

    public synchronized L getLevel() {
        return level;
    }

    public void addLevelChangeListener(PrivilegeLevelChangeListener<L> listener) {
        listeners.add(listener);
    }

    /**
     * Caps the level at maximum for key, replacing an earlier cap of the same key.
     */
    public void addMaximumRestriction(Object key, L maximum) {
        synchronized (this) {
            restrictions.put(key, maximum);
        }
        updateLevel();
    }

    public void removeRestrictions(Object key) {
        synchronized (this) {
            restrictions.remove(key);
        }
        updateLevel();
    }

    private void updateLevel() {
        L oldLevel;
        L newLevel;
        synchronized (this) {
            oldLevel = level;
            newLevel = unrestricted;
            for (L restriction : restrictions.values()) {
                if (restriction.ordinal() > newLevel.ordinal()) {
                    newLevel = restriction;
                }
            }
            level = newLevel;
        }
        if (newLevel != oldLevel) {
            for (PrivilegeLevelChangeListener<L> listener : listeners) {
                listener.levelChanged(oldLevel, newLevel);
            }
        }
    }
}

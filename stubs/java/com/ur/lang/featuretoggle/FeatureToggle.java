// Stand-in for the host application's feature toggles: a set of active feature names.
package com.ur.lang.featuretoggle;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FeatureToggle {
    private static final Set<String> ACTIVE = ConcurrentHashMap.newKeySet();

    public static void activateFeature(String name) {
        ACTIVE.add(name);
    }

    public static void deactivateFeature(String name) {
        ACTIVE.remove(name);
    }

    public static boolean isActive(String name) {
        return ACTIVE.contains(name);
    }

    public static boolean isInactive(String name) {
        return !isActive(name);
    }
}

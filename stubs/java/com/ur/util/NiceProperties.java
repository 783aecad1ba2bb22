// Stand-in for the host application's properties with typed getters.
package com.ur.util;

import java.util.Properties;

public class NiceProperties extends Properties {

    public NiceProperties() {
    }

    /**
     * Copies the entries of properties.
     */
    public NiceProperties(Properties properties) {
        putAll(properties);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getProperty(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}

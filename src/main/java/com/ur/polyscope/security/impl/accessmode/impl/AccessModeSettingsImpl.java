/*
 * Stores the remote control feature flag under one key in a properties file managed by
 * WriteableModuleSettings, and writes the file after every change.
 */
package com.ur.polyscope.security.impl.accessmode.impl;

import com.ur.lang.persist.WriteableModuleSettings;
import com.ur.polyscope.security.impl.accessmode.AccessModeSettings;
import com.ur.util.logging.Log;

import java.io.IOException;

import javax.inject.Singleton;

/**
 * Reads and persists the remote control feature setting.
 */
@Singleton
public class AccessModeSettingsImpl implements AccessModeSettings {

    static final String REMOTE_CONTROL_PROPERTIES = "remotecontrol.properties";
    static final String REMOTE_CONTROL_FEATURE_ENABLED = "RemoteControlEnabled";

    private final WriteableModuleSettings settings = new WriteableModuleSettings(REMOTE_CONTROL_PROPERTIES);

    @Override
    public boolean isRemoteControlFeatureEnabled() {
        // A missing key reads as false, so the feature is off until it is enabled.
        return settings.properties().getBoolean(REMOTE_CONTROL_FEATURE_ENABLED, false);
    }

    @Override
    public void setRemoteControlFeatureEnabled(boolean enabled) {
        // The in-memory property is set before the write. If the write fails with an IOException,
        // the error is only logged, and the file can lag behind the value that reads return.
        settings.properties().setProperty(REMOTE_CONTROL_FEATURE_ENABLED, Boolean.toString(enabled));
        try {
            settings.write();
        } catch (IOException e) {
            Log.error("Failed to remote control feature setting: ", e);
        }
    }
}

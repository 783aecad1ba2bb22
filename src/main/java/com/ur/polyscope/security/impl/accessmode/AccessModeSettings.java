/*
 * Reads and writes whether the remote control feature is enabled.
 */
package com.ur.polyscope.security.impl.accessmode;

public interface AccessModeSettings {

    boolean isRemoteControlFeatureEnabled();

    void setRemoteControlFeatureEnabled(boolean remoteControlFeatureEnabled);
}

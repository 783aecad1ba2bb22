/*
 * Reads and changes whether remote control is active. AccessModeServiceImpl treats a false result
 * from the setter as a change that was not applied.
 */
package com.ur.polyscope.security.impl.accessmode;

import org.osgi.annotation.versioning.ProviderType;

@ProviderType
public interface AccessModeManager {

    boolean isRemoteControlActive();

    boolean setRemoteControlActive(boolean remotecontrolActive);
}

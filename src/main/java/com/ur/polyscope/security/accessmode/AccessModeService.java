/*
 * Reports the current access mode, either LOCAL or REMOTE.
 */
package com.ur.polyscope.security.accessmode;

public interface AccessModeService {
    AccessMode getAccessMode();
}

/*
 * Callback that receives the access mode after it changes.
 */
package com.ur.polyscope.security.accessmode;

public interface AccessModeChangedListener {
    void accessModeChanged(AccessMode accessMode);
}

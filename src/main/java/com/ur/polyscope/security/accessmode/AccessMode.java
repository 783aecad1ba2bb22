/*
 * Local or remote access; isRemote returns false for LOCAL and for null.
 */
package com.ur.polyscope.security.accessmode;

public enum AccessMode {
    LOCAL, REMOTE;

    public static boolean isRemote(AccessMode accessMode) {
        return accessMode == REMOTE;
    }
}

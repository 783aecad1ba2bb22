package com.ur.polyscope.security.impl.accessmode;

/**
 * Synchronise Polyscope's access mode with urtools.
 */
public interface SyncAccessModeService {

    /**
     * Reapplies the manager's current state; can throw the unchecked
     * AccessModeNotAllowedException.
     */
    void syncAccessMode();
}

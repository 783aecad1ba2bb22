/*
 * Listener with one callback for locking and one for unlocking.
 */
package com.ur.polyscope.security.adminrootpasswordlinker.domain;

public interface AdminLockListener {
    void doLock();

    void doUnlock();
}

/*
 * Admin lock that can be locked, unlocked, queried and watched by listeners.
 */
package com.ur.polyscope.security.adminrootpasswordlinker.domain;

public interface AdminLock {
    void lock();

    void unlock();

    boolean isLocked();

    void addListener(AdminLockListener listener);
}

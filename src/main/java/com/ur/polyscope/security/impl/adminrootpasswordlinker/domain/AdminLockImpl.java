/*
 * Holds the single admin lock state and passes lock and unlock on to registered listeners. Each
 * listener is wrapped so a per-view permission can override it: the wrapper registers with
 * PermissionsService under the listener's simple class name. When that view needs no password, the
 * wrapper ignores lock and unlock and keeps the listener unlocked. A new listener is brought to
 * the current state as soon as it is added.
 */
package com.ur.polyscope.security.impl.adminrootpasswordlinker.domain;

import com.ur.polyscope.security.adminrootpasswordlinker.domain.AdminLock;
import com.ur.polyscope.security.adminrootpasswordlinker.domain.AdminLockListener;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AdminLockImpl implements AdminLock {
    private boolean isLocked = true; //initial state of the admin is locked
    private final Set<AdminLockListener> listeners;
    private final PermissionsService permissionsService;

    @Inject
    public AdminLockImpl(PermissionsService permissionsService) {
        this.permissionsService = permissionsService;
        listeners = new HashSet<>();
    }

    @Override
    public void lock() {
       isLocked = true;
       listeners.forEach(AdminLockListener::doLock);
    }

    @Override
    public void unlock() {
       isLocked = false;
       listeners.forEach(AdminLockListener::doUnlock);
    }

    @Override
    public boolean isLocked() {
        return isLocked;
    }

    @Override
    public void addListener(AdminLockListener listener) {
        String className = listener.getClass().getSimpleName();
        // A new wrapper is made on each call and the set compares wrappers by identity, so adding
        // the same listener twice notifies it twice.
        FilterableAdminLockListener filterableAdminLockListener =
                new FilterableAdminLockListener(listener, this);
        // If the class name matches a view, addOnChange calls permissionsUpdated at once, which
        // sets the filter flag before the sync below; classes that match no view are never
        // filtered.
        permissionsService.addOnChange(className, filterableAdminLockListener);
        listeners.add(filterableAdminLockListener);
        if (isLocked) {
            filterableAdminLockListener.doLock();
        } else {
            filterableAdminLockListener.doUnlock();
        }
    }

    static class FilterableAdminLockListener implements AdminLockListener, PermissionsService.OnChange {
        private final AdminLockListener listener;
        private final AdminLockImpl adminLock;
        private boolean filterListenerRequests;

        public FilterableAdminLockListener(AdminLockListener listener, AdminLockImpl adminLock) {
            this.listener = listener;
            this.adminLock = adminLock;
        }

        @Override
        public void permissionsUpdated(boolean requiresPassword) {
            // True means the view needs no password: permissionsUpdated(false) unlocks the
            // listener and then blocks every later doLock and doUnlock.
            filterListenerRequests = !requiresPassword;
            if (requiresPassword && adminLock.isLocked()) {
                listener.doLock();
            } else {
                listener.doUnlock();
            }
        }

        @Override
        public void doUnlock() {
            if (!filterListenerRequests) {
                listener.doUnlock();
            }
        }

        @Override
        public void doLock() {
            if (!filterListenerRequests) {
                listener.doLock();
            }
        }
    }
}

/*
 * Locks the ADMIN password lock each time the settings are hidden, and when they become visible
 * for the first time after being hidden.
 */
package com.ur.polyscope.security.impl.adminrootpasswordlinker;

import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.settings.SettingsListener;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class SecuritySettingsListener implements SettingsListener {

    /**
     * True while the settings are shown, so repeated visible notifications lock only once.
     */
    private final AtomicBoolean hasOpened = new AtomicBoolean(false);
    private final PasswordManager passwordManager;

    @Inject
    public SecuritySettingsListener(PasswordManager passwordManager) {
        this.passwordManager = passwordManager;
    }

    public void notifyVisible(boolean visible) {
        if (visible) {
            visible();
        } else {
            invisible();
        }
    }

    private void visible() {
        if (!hasOpened.getAndSet(true)) {
            lock();
        }
    }

    private void invisible() {
        // Clearing the flag makes the next opening lock again.
        hasOpened.set(false);
        lock();
    }

    private void lock() {
        passwordManager.lock(PasswordManager.Lock.ADMIN);
    }
}

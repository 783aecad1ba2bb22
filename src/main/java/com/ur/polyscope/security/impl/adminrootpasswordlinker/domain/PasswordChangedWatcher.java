/*
 * Registers itself with the EventManager at construction and, on each password update for the
 * ADMIN lock, records that the admin password has been set. It does this only while the admin-set
 * flag is off and the default literal still verifies through URAdmin, so each such check runs a
 * real verify command.
 */
package com.ur.polyscope.security.impl.adminrootpasswordlinker.domain;

import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PasswordUpdateListener;
import com.ur.polyscope.security.impl.cybersecurity.service.SecurityService;
import com.ur.util.event.EventManager;

import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 *  Watches password updates and marks the Admin password as set when the
 *  Admin lock is updated while the factory default password is still in place.
 */
@Singleton
public class PasswordChangedWatcher {
    /**
     * A supplier rather than a stored value, because each AdminPassword can be read only once and
     * every check needs a fresh one.
     */
    private final Callable<AdminPassword> defaultPassword = () -> AdminPassword.createForVerifyPassword("easybot");
    private final AdminSetProperty settings;
    private final SecurityService service;

    @Inject
    public PasswordChangedWatcher(EventManager eventManager, AdminSetProperty settings, SecurityService service) {
        this.settings = settings;
        this.service = service;
        eventManager.addStrongListener(PasswordUpdateListener.class, this::onPasswordUpdate);
    }

    private void onPasswordUpdate(PasswordManager.Lock lock) {

        if (!requiresPasswordChange())
            return;

        if (lock == PasswordManager.Lock.ADMIN) {
            settings.enableAdminSet();
        }
    }

    public boolean requiresPasswordChange() {
        return !settings.isAdminSet() && isPasswordFactoryDefault();
    }

    private boolean isPasswordFactoryDefault() {
        try {
            service.invokeCommand(CommandFactory.verifyPasswordCommand(defaultPassword.call()));
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public interface AdminSetProperty {
        boolean isAdminSet();

        void enableAdminSet();
    }
}

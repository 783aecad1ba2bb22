/*
 * Builds its lock-to-strategy table once in the constructor, then routes each PasswordManager call
 * by lock. Only a successful set or clear fires a PasswordUpdateListener event through the
 * EventManager. Lock, verify and the two queries fire nothing.
 */
package com.ur.polyscope.security.impl.useraccess;

import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PasswordUpdateListener;
import com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.AdminPasswordStrategy;
import com.ur.util.event.EventManager;

import java.util.EnumMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps one PasswordStrategy per lock and delegates every call to it. Passwords are handed on as
 * entered; the Password objects scramble them themselves.
 */
@Singleton
public class PasswordManagerImpl implements PasswordManager {

    /**
     * The constructor fills all five locks, so get returns a strategy for every non-null lock. A
     * null lock gets no strategy, and calling the missing strategy fails with a
     * NullPointerException.
     */
    private final Map<Lock, PasswordStrategy> strategies = new EnumMap<>(Lock.class);
    private final EventManager eventManager;

    @Inject
    public PasswordManagerImpl(PasswordObjectFactory passwordObjectFactory, AdminPasswordStrategy adminPasswordStrategy, EventManager eventManager) {
        this.eventManager = eventManager;

        // With PasswordFactory as the factory, both general locks get separate strategies over the
        // same Password, so setting one changes what the other verifies.
        strategies.put(Lock.GENERAL, new PasswordStrategy.DefaultPasswordStrategy(passwordObjectFactory.getPassword(Lock.GENERAL)));
        strategies.put(Lock.GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL, new PasswordStrategy.DefaultPasswordStrategy(
                passwordObjectFactory.getPassword(Lock.GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL)));
        strategies.put(Lock.SAFETY, new PasswordStrategy.DefaultPasswordStrategy(passwordObjectFactory.getPassword(Lock.SAFETY)));
        // ADMIN is the only lock whose strategy is injected rather than built here.
        strategies.put(Lock.ADMIN, adminPasswordStrategy);
        // No hard-coded password is given, so this lock refuses every entry.
        strategies.put(Lock.HARDCODED, new PasswordStrategy.HardcodedPasswordOnlyStrategy(passwordObjectFactory.getPassword(Lock.HARDCODED)));
    }

    @Override
    public boolean setNewPassword(Lock toLock, String password) {
        // The event fires only after the strategy reports success, so listeners such as
        // UpdatePrivilegeLevel see the new password state; a failed set tells no one.
        boolean success = strategies.get(toLock).setPassword(password);
        if (success) {
            firePasswordUpdate(toLock);
        }
        return success;
    }

    @Override
    public boolean clearPassword(Lock forLockOnly) {
        // As with setNewPassword, no event fires unless the clear succeeded.
        boolean success = strategies.get(forLockOnly).clearPassword();
        if (success) {
            firePasswordUpdate(forLockOnly);
        }
        return success;
    }

    @Override
    public boolean isPasswordDefined(Lock forLockOnly) {
        return strategies.get(forLockOnly).isPasswordDefined();
    }

    @Override
    public boolean isLocked(Lock forLockOnly) {
        return strategies.get(forLockOnly).isLocked();
    }

    @Override
    public boolean lock(Lock forLockOnly) {
        return strategies.get(forLockOnly).lock();
    }

    @Override
    public boolean verifyPassword(Lock forLockOnly, String password) {
        return strategies.get(forLockOnly).verifyPassword(password);
    }

    private void firePasswordUpdate(Lock lock) {
        // Only the lock passed in is reported. A change to GENERAL is not also reported for
        // GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL, even when both share a Password.
        eventManager.fireEvent(PasswordUpdateListener.class, listener -> listener.onPasswordUpdate(lock));
    }
}

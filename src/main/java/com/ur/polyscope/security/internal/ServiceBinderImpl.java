/*
 * Provides fallback security services. bind registers inert implementations of GoToEnterPassword,
 * LockActionCreator, PasswordManager and UserAccessControl through bindClassIfAbsent, and load
 * builds nothing. The fallbacks hold no state and never change anything. They report manual mode
 * from no source, treat no password as defined, locked or accepted, refuse every password request,
 * and return actions without any privilege check. Code served by these classes therefore sees an
 * unlocked, unrestricted system whose answers never vary.
 */
package com.ur.polyscope.security.internal;

import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.polyscope.security.GoToEnterPassword;
import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.LockablePrivilegeLevel;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.PasswordLoginListener;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.polyscope.security.UserAccessState;
import com.ur.security.Privilege;
import com.ur.swing.InterceptableAction;
import com.ur.view.constants.dev.OperationalMode;

public class ServiceBinderImpl implements ServicesBinder
{
    public void bind(Binder binder)
    {
        // Each interface is paired with the private nested class below that implements it.
        binder.bindClassIfAbsent(GoToEnterPassword.class, DummyGoToPassword.class);
        binder.bindClassIfAbsent(LockActionCreator.class, DummyLockActionCreator.class);
        binder.bindClassIfAbsent(PasswordManager.class, DummyPasswordManager.class);
        binder.bindClassIfAbsent(UserAccessControl.class, DummyUserAccessControl.class);
    }

    public void load(Builder builder)
    {
        // There is nothing to build
    }

    /**
     * Answers are fixed: the mode is MANUAL, the source is NONE and the state is DEFAULT. No
     * source is ever active or allowed to set the mode, and the three setters ignore their
     * arguments, so the getters never change.
     */
    private static class DummyUserAccessControl implements UserAccessControl
    {
        @Override
        public OperationalModeSource getCurrentOperationalModeSource()
        {
            return OperationalModeSource.NONE;
        }

        @Override
        public OperationalMode getCurrentOperationalMode()
        {
            return OperationalMode.MANUAL;
        }

        @Override
        public UserAccessState getCurrentState()
        {
            return UserAccessState.DEFAULT;
        }

        @Override
        public boolean isActive(OperationalModeSource operationalModeSource)
        {
            return false;
        }

        @Override
        public void setActive(OperationalModeSource operationalModeSource)
        {
            // Not treated
        }

        @Override
        public void setInactive(OperationalModeSource operationalModeSource)
        {
            // Not treated
        }

        @Override
        public boolean canSetOperationalMode(OperationalModeSource operationalModeSource)
        {
            return false;
        }

        @Override
        public void setOperationalMode(OperationalModeSource operationalModeSource, OperationalMode operationalMode)
        {
            // Not treated
        }
    }

    private static class DummyGoToPassword implements GoToEnterPassword
    {
        public boolean requestPassword(PasswordManager.Lock forLock, PasswordLoginListener listener)
        {
            // No password entry is available, so the request is never granted
            return false;
        }
    }

    private static class DummyLockActionCreator implements LockActionCreator
    {

        /**
         * Returns the very action object it was given, so the privilege argument is ignored and no
         * lock or check is added to the action.
         */
        public <T extends InterceptableAction> T lockWithPrivilege(T baseAction,
                Privilege<LockablePrivilegeLevel> privilege)
        {
            return baseAction;
        }
    }

    /**
     * Every query and change returns false, because no argument is ever read. No password counts
     * as defined, nothing is locked, lock() never succeeds, and verifyPassword rejects every
     * input, including an empty or null string.
     */
    private static class DummyPasswordManager implements PasswordManager
    {

        @Override
        public boolean setNewPassword(Lock toLock, String password)
        {
            return false;
        }

        @Override
        public boolean clearPassword(Lock forLockOnly)
        {
            return false;
        }

        @Override
        public boolean isPasswordDefined(Lock forLockOnly)
        {
            return false;
        }

        @Override
        public boolean isLocked(Lock forLockOnly)
        {
            return false;
        }

        @Override
        public boolean lock(Lock forLockOnly)
        {
            return false;
        }

        @Override
        public boolean verifyPassword(Lock forLockOnly, String password)
        {
            return false;
        }

        public boolean expertHardcodedPasswordWasLastEntered()
        {
            return false;
        }

    }
}

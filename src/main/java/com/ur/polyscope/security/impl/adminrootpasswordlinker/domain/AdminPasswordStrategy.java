/*
 * Implements the password strategy for the admin role on top of PasswordRepository and the shared
 * AdminLock. Setting a password stores it through URAdmin and then locks the admin. Verification
 * returns the URAdmin check result, clearing is refused, and the password always counts as
 * defined.
 */
package com.ur.polyscope.security.impl.adminrootpasswordlinker.domain;

import com.ur.polyscope.security.adminrootpasswordlinker.domain.AdminLock;
import com.ur.polyscope.security.impl.useraccess.PasswordStrategy;
import com.ur.util.logging.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AdminPasswordStrategy  implements PasswordStrategy {
    private final PasswordRepository passwordRepository;
    private final AdminLock adminLock;

    /**
     * For Admin, the root password is always defined
     */
    private final static boolean ROOT_PASSWORD_ALWAYS_DEFINED = true;

    @Inject
    public AdminPasswordStrategy(PasswordRepository passwordRepository, AdminLock adminLock) {
        this.passwordRepository = passwordRepository;
        this.adminLock = adminLock;
    }


    @Override
    public boolean setPassword(String passwordAsString) {
        try {
            AdminPassword password = AdminPassword.createForSetNewPassword(passwordAsString);
            passwordRepository.setPassword(password);

            // Locking only after a successful store means a failed change leaves the lock state as
            // it was.
            return lock();

        } catch (SecurityException e) {
            Log.error("Failed to set password: " + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean verifyPassword(String passwordAsString) {
        AdminPassword password = AdminPassword.createForVerifyPassword(passwordAsString);

        return passwordRepository.verifyPassword(password);
    }


    @Override
    public boolean clearPassword() {
        throw new UnsupportedOperationException("Not able to clear admin password");
    }

    /**
     * Admin root password may be changed but can't be cleared so we always return as defined
     */
    @Override
    public boolean isPasswordDefined() {
        return ROOT_PASSWORD_ALWAYS_DEFINED;
    }

    @Override
    public boolean lock() {
        adminLock.lock();
        return true;
    }

    @Override
    public boolean isLocked() {
        return adminLock.isLocked();
    }

}

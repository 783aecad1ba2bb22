/*
 * Per-lock password service: it sets, clears, verifies and locks a password, and reports whether a
 * password is defined or the lock is engaged.
 */
package com.ur.polyscope.security;

public interface PasswordManager {

    boolean setNewPassword(Lock toLock, String password);

    boolean clearPassword(Lock forLockOnly);

    boolean isPasswordDefined(Lock forLockOnly);

    boolean isLocked(Lock forLockOnly);

    boolean lock(Lock forLockOnly);

    boolean verifyPassword(Lock forLockOnly, String password);

    enum Lock {
        ADMIN, GENERAL, GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL, HARDCODED, SAFETY
    }
}

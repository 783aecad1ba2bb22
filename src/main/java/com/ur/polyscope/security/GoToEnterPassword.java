package com.ur.polyscope.security;

public interface GoToEnterPassword {
    /**
     * Asks the user for the password of the lock. Returns false when no password entry is shown.
     */
    boolean requestPassword(PasswordManager.Lock forLock, PasswordLoginListener listener);
}

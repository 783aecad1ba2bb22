package com.ur.polyscope.security;

public interface PasswordLoginListener {
    /** Called when the user entered the right password for the lock. */
    void passwordAccepted(PasswordManager.Lock lock);
}

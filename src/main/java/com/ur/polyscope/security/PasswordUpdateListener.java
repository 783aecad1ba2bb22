/*
 * Callback that PasswordManagerImpl fires with the lock whose password was set or cleared.
 */
package com.ur.polyscope.security;

@FunctionalInterface
public interface PasswordUpdateListener {
    void onPasswordUpdate(PasswordManager.Lock lock);
}

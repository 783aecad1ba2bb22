/*
 * Factory that returns the stored Password object for a given password lock.
 */
package com.ur.polyscope.security.impl.useraccess;

import com.ur.polyscope.security.PasswordManager;
import com.ur.util.persist.Password;

public interface PasswordObjectFactory {
    Password getPassword(PasswordManager.Lock lock);
}

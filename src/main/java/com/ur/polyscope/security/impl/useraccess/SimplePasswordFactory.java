/*
 * Returns one shared SimplePassword for both general locks. Every other lock gets a new empty
 * instance on each call.
 */
package com.ur.polyscope.security.impl.useraccess;

import com.ur.lang.EqualsUtil;
import com.ur.polyscope.security.PasswordManager;
import com.ur.util.persist.Password;

public class SimplePasswordFactory implements PasswordObjectFactory {

    private final Password generalPassword = new SimplePassword();

    @Override
    public Password getPassword(PasswordManager.Lock lock) {
        // GENERAL and GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL both return this one field, so a
        // password set through either is seen through the other.
        if (EqualsUtil.equalsOneOf(lock, PasswordManager.Lock.GENERAL, PasswordManager.Lock.GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL)) {
            return generalPassword;
        } else {
            return new SimplePassword();
        }
    }
}

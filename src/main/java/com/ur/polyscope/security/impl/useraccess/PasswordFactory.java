package com.ur.polyscope.security.impl.useraccess;

import com.ur.lang.EqualsUtil;
import com.ur.polyscope.security.PasswordManager;
import com.ur.util.persist.Password;

import java.io.File;

/**
 * Keeps each lock's password scrambled in a file beside the module settings,
 * {@code <user.home>/.polyscope/<lock>.password}.
 */
public class PasswordFactory implements PasswordObjectFactory {

    private final File folder = new File(System.getProperty("user.home"), ".polyscope");
    private final Password generalPassword = createPassword(PasswordManager.Lock.GENERAL);

    @Override
    public Password getPassword(PasswordManager.Lock lock) {
        // Both general locks share one instance, kept in the GENERAL file.
        if (EqualsUtil.equalsOneOf(lock, PasswordManager.Lock.GENERAL, PasswordManager.Lock.GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL)) {
            return generalPassword;
        } else {
            return createPassword(lock);
        }
    }

    private Password createPassword(PasswordManager.Lock lock) {
        return new PersistedPassword(new File(folder, lock.name() + ".password"), new PasswordScrambler());
    }
}

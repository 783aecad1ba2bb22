/*
 * Defines how a password is set, cleared, verified and reported as locked. DefaultPasswordStrategy
 * stores the password in a Password store and also accepts any of a fixed list of strings.
 * HardcodedPasswordOnlyStrategy refuses to set or clear (it returns false), always reports a
 * password as defined, and accepts only the fixed list. In both classes lock() does nothing and
 * returns true, and isLocked() mirrors isPasswordDefined().
 */
package com.ur.polyscope.security.impl.useraccess;

import com.ur.lang.EqualsUtil;
import com.ur.util.persist.Password;

public interface PasswordStrategy {

    boolean setPassword(String newPassword);
    boolean clearPassword();

    boolean verifyPassword(String passwordToVerify);
    boolean isPasswordDefined();

    boolean lock();
    boolean isLocked();


    static class DefaultPasswordStrategy implements PasswordStrategy {


        protected final Password password;
        protected final String[] hardcodedPasswords;

        /**
         * With no list given, isHardcodedPassword always returns false, and verification rests on
         * the store alone.
         */
        public DefaultPasswordStrategy(final Password password, final String ... hardcodedPasswords) {
            this.password = password;
            this.hardcodedPasswords = hardcodedPasswords;
        }

        @Override
        public boolean clearPassword() {
            password.clearPassword();
            return true;
        }

        public boolean setPassword(final String newPassword) {
            password.setPassword(newPassword);
            return true;
        }

        @Override
        public boolean isPasswordDefined() {
            return password.isPasswordDefined();
        }

        @Override
        public boolean verifyPassword(final String passwordToVerify) {
            // The stored password is tried first, and the fixed list is only consulted when it
            // does not match.
            if (password.verifyPassword(passwordToVerify)) {
                return true;
            }

            return isHardcodedPassword(passwordToVerify);
        }

        @Override
        public boolean lock() {
            return true;
        }

        @Override
        public boolean isLocked() {
            // Locked means only that a password exists. Because the subclass makes
            // isPasswordDefined return true, it always counts as locked.
            return isPasswordDefined();
        }

        protected boolean isHardcodedPassword(final String passwordToVerify) {
            for (String each : hardcodedPasswords) {
                if (EqualsUtil.equals(each, passwordToVerify)) {
                    return true;
                }
            }

            return false;
        }
    }

    static class HardcodedPasswordOnlyStrategy extends DefaultPasswordStrategy {

        public HardcodedPasswordOnlyStrategy(final Password password, final String... hardcodedPasswords) {
            super(password, hardcodedPasswords);
        }

        @Override
        public boolean setPassword(final String password) {
            return false;
        }

        @Override
        public boolean clearPassword() {
            return false;
        }

        @Override
        public boolean isPasswordDefined() {
            // Always true, so callers such as the password panel always ask for the current
            // password.
            return true;
        }

        @Override
        public boolean verifyPassword(final String passwordToVerify) {
            return isHardcodedPassword(passwordToVerify);
        }
    }

}

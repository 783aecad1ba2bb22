/*
 * Holds one password as a plain String. It starts as "" and clearPassword resets it to "".
 * Verification compares for equality, and a password counts as defined unless it is null or empty.
 */
package com.ur.polyscope.security.impl.useraccess;

import com.ur.lang.EqualsUtil;
import com.ur.lang.StringUtils;
import com.ur.util.persist.Password;

/** Keeps the password in memory as plain text, without any hashing. */
public class SimplePassword implements Password {

    private String password = "";

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void clearPassword() {
        password = "";
    }

    @Override
    public boolean verifyPassword(String passwordTry) {
        return EqualsUtil.equals(password, passwordTry);
    }

    @Override
    public boolean isPasswordDefined() {
        return !StringUtils.isNullOrEmpty(password);
    }
}

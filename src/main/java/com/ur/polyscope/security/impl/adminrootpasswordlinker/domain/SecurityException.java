/*
 * Checked exception for failed URAdmin calls; wasGetState stays false unless the two-argument
 * constructor sets it, as PasswordRepository.getState does. Within this package it shadows
 * java.lang.SecurityException for unqualified uses.
 */
package com.ur.polyscope.security.impl.adminrootpasswordlinker.domain;

public class SecurityException extends Exception {
    private final boolean wasGetState;

    public SecurityException(String message) {
        super(message);
        this.wasGetState = false;
    }

    public SecurityException(Throwable t) {
        super("Exception occurred in URAdmin", t);
        this.wasGetState = false;
    }

    public SecurityException(Throwable t, boolean wasGetState) {
        super("Exception occurred in URAdmin", t);
        this.wasGetState = wasGetState;
    }

    public boolean wasGetState() {
        return wasGetState;
    }
}

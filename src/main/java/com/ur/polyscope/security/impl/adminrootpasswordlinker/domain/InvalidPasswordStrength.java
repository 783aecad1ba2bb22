/*
 * Unchecked error for a new password that fails the strength rule.
 */
package com.ur.polyscope.security.impl.adminrootpasswordlinker.domain;

public class InvalidPasswordStrength extends RuntimeException {
    public InvalidPasswordStrength(String message) {
        super(message);
    }
}

package com.ur.polyscope.security.accessmode;

/**
 * Unchecked: the access mode cannot be changed now.
 */
public class AccessModeNotAllowedException extends RuntimeException {
    public AccessModeNotAllowedException(String message) {
        super(message);
    }
}

package com.ur.polyscope.security.impl.cybersecurity.service.validation;

/**
 * Exception used to indicate a validation error has occurred.
 */
public class ValidatorException extends Exception {

    /**
     * Checked, so callers must handle it. The message is meant for display.
     */
    public ValidatorException(String message) {
        super(message);
    }
}

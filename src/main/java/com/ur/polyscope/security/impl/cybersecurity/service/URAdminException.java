/*
 * Checked error for security-service calls; since it is an IOException, any handler for
 * IOException also catches it.
 */
package com.ur.polyscope.security.impl.cybersecurity.service;

import java.io.IOException;

public class URAdminException extends IOException {
    public URAdminException(String message) {
        super(message);
    }

    public URAdminException(Exception e) {
        super(e);
    }
}

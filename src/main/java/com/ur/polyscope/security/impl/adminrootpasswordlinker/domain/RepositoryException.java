/*
 * Unchecked wrapper so settings I/O failures can leave interface methods that declare no throws
 * clause.
 */
package com.ur.polyscope.security.impl.adminrootpasswordlinker.domain;

public class RepositoryException extends RuntimeException {
    public RepositoryException(Exception e) {
        super("Failed to setPermission in Repository", e);
    }
}

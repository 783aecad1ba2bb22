/*
 * Declares the one read that every repository interface below extends: fetching the current
 * URAdminState.
 */
package com.ur.polyscope.security.impl.cybersecurity.service;

import com.ur.polyscope.security.impl.cybersecurity.service.model.URAdminState;

public interface BackendRepository {
    URAdminState getState() throws com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException;
}

/*
 * Adds one operation to the state read: switching a service, named by its string id, on or off and
 * returning a URAdminState.
 */
package com.ur.polyscope.security.impl.cybersecurity.service;

import com.ur.polyscope.security.impl.cybersecurity.service.model.URAdminState;

public interface ServicesRepository extends BackendRepository {
    URAdminState toggleServiceStatus(String serviceId, boolean enable) throws com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException;
}

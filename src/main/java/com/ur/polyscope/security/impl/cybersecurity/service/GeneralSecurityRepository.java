/*
 * Adds four setters to the state read: setRunMagicFiles, USB port enablement, a restricted subnet
 * and disabled ports. Each returns a URAdminState and declares the same SecurityException as
 * getState.
 */
package com.ur.polyscope.security.impl.cybersecurity.service;

import com.ur.polyscope.security.impl.cybersecurity.service.model.URAdminState;

public interface GeneralSecurityRepository extends BackendRepository {
    URAdminState setRunMagicFiles(boolean enable) throws com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException;

    URAdminState setUsbPortsEnablement(boolean enable) throws com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException;

    URAdminState setRestrictedSubnet(String subnet) throws com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException;

    /**
     * The disabled ports come in as one string, just as ServiceInterface exposes blocked ports as
     * one comma-joined string.
     */
    URAdminState setDisabledPorts(String disabledPorts) throws com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException;
}

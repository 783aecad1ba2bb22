/*
 * Adds the SSH settings to the state read: turning access and port forwarding on or off, choosing
 * the authentication method, adding keys from a file and removing one key by integer id. Each call
 * returns a URAdminState.
 */
package com.ur.polyscope.security.impl.cybersecurity.service;

import com.ur.polyscope.security.impl.cybersecurity.service.model.AuthenticationMethod;
import com.ur.polyscope.security.impl.cybersecurity.service.model.URAdminState;

import java.io.File;

public interface SecureShellRepository extends BackendRepository {
    URAdminState setEnableSSHAccess(boolean enable) throws com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException;

    URAdminState setAllowPortForwarding(boolean enable) throws com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException;

    URAdminState setAuthenticationMethod(AuthenticationMethod authenticationMethod) throws com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException;

    URAdminState addSSHKeysFromFile(File file) throws com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException;

    /**
     * Keys are addressed here by an int id, while SSHState lists keys only as plain strings with
     * no id.
     */
    URAdminState removeSSHKey(int id) throws com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException;
}

package com.ur.polyscope.security.impl.cybersecurity.service;

import com.ur.polyscope.security.impl.cybersecurity.service.command.Command;
import com.ur.polyscope.security.impl.cybersecurity.service.model.URAdminState;

/**
 * Runs Command objects against the backend. Use invokeCommandWithState when the resulting state is
 * needed, instead of a separate getState call.
 */
public interface SecurityService {
    /**
     * Invoke security command
     *
     * @param command to be executed
     * @throws URAdminException if an error occurs
     */
    void invokeCommand(Command command) throws URAdminException;

    /**
     * Invoke security command and receive {@link URAdminState}
     *
     * @param command to be executed
     * @return security state
     * @throws URAdminException if an error occurs
     */
    URAdminState invokeCommandWithState(Command command) throws URAdminException;

    /**
     * @return URAdminState representing current security state
     * @throws URAdminException if an error occurs
     */
    URAdminState getState() throws URAdminException;
}

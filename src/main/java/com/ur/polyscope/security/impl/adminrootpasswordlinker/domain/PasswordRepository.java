/*
 * Turns admin password operations into URAdmin commands run by SecurityService and maps
 * URAdminException to this package's results. getState and setPassword raise the checked
 * SecurityException, with getState marking it wasGetState. verifyPassword logs the failure and
 * answers false, so a wrong password and a failing service look the same to its caller.
 */
package com.ur.polyscope.security.impl.adminrootpasswordlinker.domain;

import com.ur.polyscope.security.impl.cybersecurity.service.SecurityService;
import com.ur.polyscope.security.impl.cybersecurity.service.URAdminException;
import com.ur.polyscope.security.impl.cybersecurity.service.command.Command;
import com.ur.polyscope.security.impl.cybersecurity.service.model.URAdminState;
import com.ur.util.logging.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PasswordRepository {
    private final SecurityService securityService;

    @Inject
    public PasswordRepository(SecurityService securityService) {
        this.securityService = securityService;
    }

    public URAdminState getState() throws SecurityException {
        try {
            return securityService.getState();
        } catch (URAdminException e) {
            throw new SecurityException(e, true);
        }
    }

    public boolean verifyPassword(AdminPassword passwordCandidate)  {
        try {
            // Other exceptions, such as a failed factory condition, are not caught here and
            // propagate.
            securityService.invokeCommand(CommandFactory.verifyPasswordCommand(passwordCandidate));
        } catch (URAdminException e) {
            Log.error("Unable to verify password: " + e.getMessage());
            return false;
        }

        return true;
    }

    public void setPassword(AdminPassword newPassword) throws SecurityException {
        runCommand(CommandFactory.setPasswordCommand(newPassword));
    }

    private void runCommand(Command command) throws SecurityException {
        try {
            securityService.invokeCommand(command);
        } catch (URAdminException e) {
            throw new SecurityException(e);
        }
    }
}

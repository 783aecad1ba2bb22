package com.ur.polyscope.security.impl.cybersecurity.data;

import com.ur.polyscope.security.impl.cybersecurity.service.SecurityService;
import com.ur.polyscope.security.impl.cybersecurity.service.URAdminException;
import com.ur.polyscope.security.impl.cybersecurity.service.command.Command;
import com.ur.polyscope.security.impl.cybersecurity.service.model.URAdminState;

/**
 * Base for the URAdmin repositories. Every service call goes through here, so a URAdminException
 * reaches callers only as the domain SecurityException.
 */
class AbstractRepository {

  protected final SecurityService securityService;

  protected AbstractRepository(SecurityService securityService) {
    this.securityService = securityService;
  }

  /**
   * Runs URAdmin command - only throw the securityException if there is a problem with script
   */
  protected void runCommand(Command command)
      throws com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException {
    try {
      securityService.invokeCommand(command);
    } catch (URAdminException e) {
      throw new com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException(e);
    }
  }

  /**
   * Runs URAdmin command, returning state - only throw the securityException if there is a problem with script
   */
  protected URAdminState runCommandWithState(Command command)
      throws com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException {
    try {
      // Returns whatever state the service reports for this command; nothing is cached here.
      return securityService.invokeCommandWithState(command);
    } catch (URAdminException e) {
      throw new com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException(e);
    }
  }

  /**
   * Gets the current {@link URAdminState}
   * @return the current state of the URAdmin script
   * @throws SecurityException in case anything goes sideways
   */
  public URAdminState getState() throws com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException {
    try {
      return securityService.getState();
    } catch (URAdminException e) {
      // Unlike the two command paths, a failed state read is wrapped with the extra true flag.
      throw new com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException(e, true);
    }
  }

}

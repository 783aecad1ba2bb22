/*
 * Turns each general security setting change into a CommandFactory command and runs it through
 * runCommandWithState. Every setter therefore returns the URAdmin state produced by the same call,
 * and URAdmin failures surface as the domain SecurityException.
 */
package com.ur.polyscope.security.impl.cybersecurity.data;

import com.ur.polyscope.security.impl.cybersecurity.service.GeneralSecurityRepository;
import com.ur.polyscope.security.impl.cybersecurity.service.SecurityService;
import com.ur.polyscope.security.impl.cybersecurity.service.command.CommandFactory;
import com.ur.polyscope.security.impl.cybersecurity.service.model.URAdminState;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GeneralSecurityRepositoryImpl extends AbstractRepository implements GeneralSecurityRepository {

  @Inject
  public GeneralSecurityRepositoryImpl(SecurityService securityService) {
    super(securityService);
  }

  @Override
  public URAdminState setRunMagicFiles(boolean runMagicFiles)
          throws com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException {
    // The returned state comes from the same call that applied the change, so no separate getState
    // round trip is made.
    return runCommandWithState(CommandFactory.autorunCommand(runMagicFiles));
  }

  @Override
  public URAdminState setUsbPortsEnablement(boolean allowUsbPorts)
          throws com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException {
    return runCommandWithState(CommandFactory.enableUsbPortsCommand(allowUsbPorts));
  }

  @Override
  public URAdminState setRestrictedSubnet(String restrictedSubnet)
          throws com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException {
    // The subnet string, like the ports string below, goes to the factory unchanged; any format
    // checking happens in the command's validation, which both SecurityService implementations run
    // before acting.
    return runCommandWithState(CommandFactory.restrictIncomingCommand(restrictedSubnet));
  }

  @Override
  public URAdminState setDisabledPorts(String disabledPorts)
          throws com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException {
    return runCommandWithState(CommandFactory.disablePortsCommand(disabledPorts));

  }

}

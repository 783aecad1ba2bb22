/*
 * Switches a single service on or off by id through a toggle command and returns the URAdmin state
 * reported with it, wrapping URAdmin failures in the domain SecurityException.
 */
package com.ur.polyscope.security.impl.cybersecurity.data;

import com.ur.polyscope.security.impl.cybersecurity.service.SecurityService;
import com.ur.polyscope.security.impl.cybersecurity.service.ServicesRepository;
import com.ur.polyscope.security.impl.cybersecurity.service.command.CommandFactory;
import com.ur.polyscope.security.impl.cybersecurity.service.model.URAdminState;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ServicesRepositoryImpl extends AbstractRepository implements ServicesRepository {

  @Inject
  public ServicesRepositoryImpl(SecurityService securityService) {
    super(securityService);
  }

  @Override
  public URAdminState toggleServiceStatus(String serviceId, boolean enable)
          throws com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException {
    // The service id is passed through unchecked here; an unknown id is left to command validation
    // or to URAdmin itself.
    return runCommandWithState(CommandFactory.toggleServiceStatusCommand(serviceId, enable));
  }

}

/*
 * Applies SSH settings and authorized-key changes through URAdmin commands and returns the state
 * that comes back with each command. The three setting changes first read the full state through
 * getState and pass its SSH part to the factory together with the one new value. Each of them
 * therefore makes two URAdmin invocations, and a failed read stops the change before any command
 * runs. Adding and removing keys needs no prior read.
 */
package com.ur.polyscope.security.impl.cybersecurity.data;

import com.ur.polyscope.security.impl.cybersecurity.service.SecureShellRepository;
import com.ur.polyscope.security.impl.cybersecurity.service.SecurityService;
import com.ur.polyscope.security.impl.cybersecurity.service.command.CommandFactory;
import com.ur.polyscope.security.impl.cybersecurity.service.model.AuthenticationMethod;
import com.ur.polyscope.security.impl.cybersecurity.service.model.SSHState;
import com.ur.polyscope.security.impl.cybersecurity.service.model.URAdminState;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SecureShellRepositoryImpl extends AbstractRepository implements SecureShellRepository {

  @Inject
  public SecureShellRepositoryImpl(SecurityService securityService) {
    super(securityService);
  }

  @Override
  public URAdminState setEnableSSHAccess(boolean enableSSHAccess)
          throws com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException {
    return runCommandWithState(CommandFactory.enableSSHAccessCommand(getCurrentState(), enableSSHAccess));
  }

  @Override
  public URAdminState setAllowPortForwarding(boolean allowPortForwarding)
          throws com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException {
    return runCommandWithState(CommandFactory.allowPortForwardingCommand(getCurrentState(), allowPortForwarding));
  }

  @Override
  public URAdminState setAuthenticationMethod(AuthenticationMethod authenticationMethod)
          throws com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException {
    return runCommandWithState(CommandFactory.sshAuthenticationMethodCommand(getCurrentState(), authenticationMethod));
  }

  @Override
  public URAdminState addSSHKeysFromFile(File keyFile)
          throws com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException {
    // The key file path goes into the command as is; in the simulated service each line of the
    // file becomes one key.
    return runCommandWithState(CommandFactory.addSSHKeyCommand(keyFile));
  }

  @Override
  public URAdminState removeSSHKey(int index)
          throws com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException {
    // The index is a position in the key list held by URAdmin; in the simulated service it removes
    // the entry at that list position.
    return runCommandWithState(CommandFactory.removeSSHKeyCommand(index));
  }

  private SSHState getCurrentState()
          throws com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException {
    return getState().getSshState();
  }

}

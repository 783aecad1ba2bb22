/*
 * Simulates URAdmin in memory. It starts from a state loaded from a JSON resource on the classpath
 * and keeps that state in a field, which each command replaces with a rebuilt copy made through
 * StateBuilder. Commands are validated, then dispatched by command type to lambdas that pick
 * positional parameters out of the command. Password commands bypass that map and are checked
 * against a stored password. Reads and commands can be slowed by a delay set through a system
 * property.
 */
package com.ur.polyscope.security.impl.cybersecurity.data;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.PasswordCommand;
import com.ur.polyscope.security.impl.cybersecurity.service.SecurityService;
import com.ur.polyscope.security.impl.cybersecurity.service.URAdminException;
import com.ur.polyscope.security.impl.cybersecurity.service.command.Command;
import com.ur.polyscope.security.impl.cybersecurity.service.model.ParamUtil;
import com.ur.polyscope.security.impl.cybersecurity.service.model.SSHState;
import com.ur.polyscope.security.impl.cybersecurity.service.model.StateBuilder;
import com.ur.polyscope.security.impl.cybersecurity.service.model.URAdminState;
import com.ur.util.logging.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class SimulatedSecurityService implements SecurityService {

  /**
   * Read once when the class loads. The property defaults to 0, meaning no delay, and a
   * non-numeric value makes class initialisation fail.
   */
  private static final int MILLIS_TO_DELAY = Integer.parseInt(System.getProperty("simulate.slow.uradmin", "0"));

  private final ObjectMapper objectMapper;

  /**
   * Never changed in place: every setter builds a new state from the old one and reassigns this
   * field, and both getState and invokeCommandWithState hand out the current instance.
   */
  private URAdminState adminState;

  /**
   * The current simulated password: a passwd-set command replaces it, and every other password
   * command is checked against it.
   */
  private String password = "easybot";

  private final Map<String, Invoker> simulatedInvokers = new HashMap<>();


  public SimulatedSecurityService() {
    objectMapper = new ObjectMapper();

    this.adminState = loadMockedState();

    simulatedInvokers.put("autorun",
        params -> setAutorun(params[0]));
    simulatedInvokers.put("usb",
        params -> setUsbPorts(params[0]));
    simulatedInvokers.put("firewall-restrict-incoming",
        params -> setRestrictIncoming(params[0]));
    simulatedInvokers.put("firewall-block-ports",
        params -> setBlockedPorts(params[0]));
    // params[0] is the new status and params[1] the service id, matching the argument order of
    // setServiceStatus.
    simulatedInvokers.put("firewall-service",
        params -> setServiceStatus(params[0], params[1]));
    // Only positions 0, 2 and 4 are read, as the enabled flag, the port forwarding flag and the
    // authentication method; the key list is kept from the current state.
    simulatedInvokers.put("ssh", params -> setSSHState(params[0], params[2], params[4]));
    simulatedInvokers.put("ssh-add-authorized-key",
        params -> addSSHKeys(params[0]));
    simulatedInvokers.put("ssh-remove-authorized-key",
        params -> removeSSHKey(params[0]));
    simulatedInvokers.put("control-mode",
        params -> setControlMode(params[0]));

  }

  private void simulateSlowResponse() {
    try {
      Thread.sleep(MILLIS_TO_DELAY);
    } catch (InterruptedException ex) {
      // Restores the interrupt flag that the caught exception cleared, so the command still runs
      // but callers can see the interruption.
      Thread.currentThread().interrupt();
    }
  }

  @Override
  public void invokeCommand(Command command) throws URAdminException {
    simulateSlowResponse();
    // Validation runs before any dispatch, so nothing changes if it throws.
    command.validate();
    if (command instanceof PasswordCommand) {
      specialPasswordCommandHandling((PasswordCommand) command);
    } else {
      String commandType = command.getCommandType();
      if (simulatedInvokers.containsKey(commandType)) {
        simulatedInvokers.get(commandType).invoke(command.getParams());
      } else {
        throw new URAdminException("Command " + command.getCommandType() + " not implemented");
      }
    }
  }

  private void specialPasswordCommandHandling(PasswordCommand command) throws URAdminException {
    if ("passwd-set".equals(command.getCommandType())) {
      this.password = command.getPasswordForSimulated();
    } else {
      command.checkPasswordForSimulated(this.password);
    }
  }

  @Override
  public URAdminState invokeCommandWithState(Command command) throws URAdminException {
    // Only invokeCommand applies the delay here; the state returned is the field as the command's
    // setter left it.
    invokeCommand(command);
    return adminState;
  }

  @Override
  public URAdminState getState() throws URAdminException {
    simulateSlowResponse();
    return adminState;
  }

  private void setBlockedPorts(String ports) {
    adminState = new StateBuilder(adminState).withFirewallBlockedPorts(ports).build();
  }

  private void setRestrictIncoming(String subNet) {
    adminState = new StateBuilder(adminState).withFirewallRestrictIncoming(subNet).build();
  }

  private void setAutorun(String newState) {
    adminState = new StateBuilder(adminState).withEnableAutorun(ParamUtil.paramToBoolean(newState)).build();
  }

  private void setUsbPorts(String newState) {
    adminState = new StateBuilder(adminState).withEnableUsbPorts(ParamUtil.paramToBoolean(newState)).build();
  }

  private void setServiceStatus(String newState, String serviceId) {
    adminState = new StateBuilder(adminState).updateService(serviceId, newState).build();
  }

  private void setSSHState(String state, String portForwarding, String authenticationMethod) {
    List<String> keys = adminState.getSshState().getSshKeys();
    SSHState sshState =
        new SSHState(ParamUtil.paramToBoolean(state), ParamUtil.paramToBoolean(portForwarding),
            ParamUtil.authMethodFromParameter(authenticationMethod), keys);
    adminState = new StateBuilder(adminState).withSSHState(sshState).build();
  }

  private void setControlMode(String controlMode) {
    adminState = new StateBuilder(adminState).withControlMode(controlMode).build();
  }


  private void addSSHKeys(String keyFilePath) {
    File keyFile = new File(keyFilePath);
    List<String> lines = readFileByLine(keyFile);
    // Merging through a HashSet drops duplicate lines, but the rebuilt list takes hash order. Keys
    // [a, b] plus file lines [b, c] give the three keys a, b, c in no fixed order, so the list
    // positions used by removeSSHKey can shift.
    Set<String> keySet = new HashSet<>(adminState.getSshState().getSshKeys());
    keySet.addAll(lines);
    SSHState currentState = adminState.getSshState();
    ArrayList<String> keys = new ArrayList<>(keySet);
    SSHState state =
        new SSHState(currentState.isEnabled(), currentState.isAllowPortForwarding(), currentState.getAuthenticationMethod()
            , keys);
    adminState = new StateBuilder(adminState).withSSHState(state).build();
    
  }

  private void removeSSHKey(String key) {
    SSHState sshState = adminState.getSshState();
    List<String> keys = new ArrayList<>(sshState.getSshKeys());
    int index = Integer.parseInt(key);
    // With a primitive int this calls the remove-by-position overload, not remove-by-value. A
    // non-numeric or out-of-range index throws, and the state stays unchanged.
    keys.remove(index);
    adminState = new StateBuilder(adminState).withSSHState(
        new SSHState(
            sshState.isEnabled(),
            sshState.isAllowPortForwarding(),
            sshState.getAuthenticationMethod(),
            keys
        )
    ).build();
  }

  private List<String> readFileByLine(File keyFile) {
    try {
      return FileUtils.readLines(keyFile, "UTF-8");
    } catch (IOException e) {
      // Unqualified, this is java.lang.SecurityException, an unchecked exception that leaves
      // invokeCommand as is rather than as a URAdminException.
      throw new SecurityException(e);
    }
  }

  private URAdminState loadMockedState() {
    URAdminState result = null;
    try (InputStream is = getClass().getClassLoader().getResourceAsStream("mock/default-state.json")) {
      String json = IOUtils.toString(is);
      result = objectMapper.readValue(json, URAdminState.class);
    } catch (Exception e) {
      Log.error("Failed to load mock values for URAdmin State", e);
    }
    // Null when the resource is missing or cannot be read or parsed; the failure is only logged.
    return result;
  }

  /**
   * Receives the command's parameter array unchanged, and each lambda indexes into it by position.
   */
  interface Invoker {

    void invoke(String[] params);
  }
}

/*
 * Builds the Command for each backend operation by pairing a CommandType with its string
 * parameters. Boolean settings become "enable" or "disable" through ParamUtil. The three SSH
 * builders all emit the same five-parameter ssh command and copy the two settings they leave alone
 * from a given SSHState, so each call changes a single setting. The factory does no checking of
 * its own; Command.validate() compares the parameter count later.
 */
package com.ur.polyscope.security.impl.cybersecurity.service.command;

import com.ur.polyscope.security.impl.cybersecurity.service.model.AuthenticationMethod;
import com.ur.polyscope.security.impl.cybersecurity.service.model.ParamUtil;
import com.ur.polyscope.security.impl.cybersecurity.service.model.SSHState;

import java.io.File;

public final class CommandFactory {
    /**
     * Flag names inside the five-parameter ssh command; each flag is followed by its value, and
     * both come after the leading enable/disable parameter.
     */
    private static final String PORT_FORWARDING_PARAM = "--port-forwarding";
    private static final String AUTHENTICATION_PARAM = "--authentication";

    private CommandFactory() {
    }

    /**
     * Zero parameters, matching GET_STATE's expected count of 0.
     */
    public static Command getStateCommand() {
        return new CommandImpl(CommandType.GET_STATE);
    }

    public static Command autorunCommand(boolean enable) {
        return new CommandImpl(CommandType.SET_AUTORUN_STATUS, ParamUtil.booleanToParamString(enable));
    }

    public static Command enableUsbPortsCommand(boolean enable) {
        return new CommandImpl(CommandType.SET_USB_PORTS, ParamUtil.booleanToParamString(enable));
    }

    /**
     * The subnet string is passed through unchanged as the only parameter.
     */
    public static Command restrictIncomingCommand(String subnet) {
        return new CommandImpl(CommandType.SET_RESTRICT_INCOMING, subnet);
    }

    public static Command disablePortsCommand(String disablePorts) {
        return new CommandImpl(CommandType.SET_BLOCKED_PORTS, disablePorts);
    }

    /**
     * Parameter order is access flag, --port-forwarding, its value, --authentication, its value.
     * Example: a currentState with forwarding off and KEY_BASED, plus enable true, gives [enable,
     * --port-forwarding, disable, --authentication, key].
     */
    public static Command enableSSHAccessCommand(SSHState currentState, boolean enable) {
        return new CommandImpl(
                CommandType.SSH,
                ParamUtil.booleanToParamString(enable),
                PORT_FORWARDING_PARAM, ParamUtil.booleanToParamString(currentState.isAllowPortForwarding()),
                AUTHENTICATION_PARAM, ParamUtil.authMethodToParameter(currentState.getAuthenticationMethod())
        );
    }

    /**
     * Keeps access and authentication from currentState and replaces only the forwarding value.
     */
    public static Command allowPortForwardingCommand(SSHState currentState, boolean allow) {
        return new CommandImpl(
                CommandType.SSH,
                ParamUtil.booleanToParamString(currentState.isEnabled()),
                PORT_FORWARDING_PARAM, ParamUtil.booleanToParamString(allow),
                AUTHENTICATION_PARAM, ParamUtil.authMethodToParameter(currentState.getAuthenticationMethod())
        );
    }

    /**
     * Keeps access and forwarding from currentState and maps the new method to password, key or
     * both.
     */
    public static Command sshAuthenticationMethodCommand(SSHState currentState, AuthenticationMethod authenticationMethod) {
        return new CommandImpl(
                CommandType.SSH,
                ParamUtil.booleanToParamString(currentState.isEnabled()),
                PORT_FORWARDING_PARAM, ParamUtil.booleanToParamString(currentState.isAllowPortForwarding()),
                AUTHENTICATION_PARAM, ParamUtil.authMethodToParameter(authenticationMethod)
        );
    }

    /**
     * Passes the absolute path, so the parameter does not depend on any working directory.
     */
    public static Command addSSHKeyCommand(File file) {
        return new CommandImpl(CommandType.ADD_SSH_KEYS, file.getAbsolutePath());
    }

    /**
     * The id becomes its decimal text; for example 7 gives "7".
     */
    public static Command removeSSHKeyCommand(int id) {
        return new CommandImpl(CommandType.REMOVE_SSH_KEY, Integer.toString(id));
    }

    /**
     * Two parameters, the flag first and the service id second, in the order
     * TOGGLE_SERVICE_ENABLED expects.
     */
    public static Command toggleServiceStatusCommand(String serviceId, boolean enable) {
        return new CommandImpl(CommandType.TOGGLE_SERVICE_ENABLED, ParamUtil.booleanToParamString(enable), serviceId);
    }

    public static Command setControlMode(String mode) {
        return new CommandImpl(CommandType.SET_CONTROL_MODE, mode);
    }
}

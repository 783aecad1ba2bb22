/*
 * Lists each backend command with two values: the suffix added to the process name, and the
 * parameter count that CommandImpl.validate() requires.
 */
package com.ur.polyscope.security.impl.cybersecurity.service.command;

enum CommandType {
    GET_STATE("print", 0),
    SET_AUTORUN_STATUS("autorun", 1),
    SET_USB_PORTS("usb", 1),
    SET_RESTRICT_INCOMING("firewall-restrict-incoming", 1),
    SET_BLOCKED_PORTS("firewall-block-ports", 1),
    /**
     * Two parameters: the enable flag and the service id.
     */
    TOGGLE_SERVICE_ENABLED("firewall-service", 2),
    SET_PASSWORD("passwd-set", 1),
    VERIFY_PASSWORD("passwd-check", 1),
    /**
     * Five parameters: the access flag plus two flag-value pairs, one for port forwarding and one
     * for authentication.
     */
    SSH("ssh", 5),
    ADD_SSH_KEYS("ssh-add-authorized-key", 1),
    REMOVE_SSH_KEY("ssh-remove-authorized-key", 1),
    SET_CONTROL_MODE("control-mode", 1);

    private final String command;
    private final int expectedNumberOfParams;

    CommandType(String command, int expectedNumberOfParams) {
        this.command = command;
        this.expectedNumberOfParams = expectedNumberOfParams;
    }

    String getCommand() {
        return command;
    }

    int getExpectedNumberOfParams() {
        return expectedNumberOfParams;
    }
}

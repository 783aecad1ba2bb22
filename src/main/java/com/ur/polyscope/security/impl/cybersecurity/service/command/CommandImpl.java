/*
 * Immutable Command that holds a CommandType and a copied parameter array. validate() checks the
 * parameter count against the type. getProcessBuilder() turns the command into an argument list:
 * the process name joined to the type's command string, then the parameters, then an optional
 * state-printing flag. equals and hashCode compare the type and the parameter contents, so two
 * commands built alike are equal.
 */
package com.ur.polyscope.security.impl.cybersecurity.service.command;

import com.ur.polyscope.security.impl.cybersecurity.service.URAdminException;

import java.io.IOException;

import org.apache.commons.lang.ArrayUtils;

class CommandImpl implements Command {
    /**
     * Appended last when the caller wants the state printed along with the command.
     */
    private static final String WITH_STATE = "--print-state";
    private final CommandType command;
    private final String[] params;

    public CommandImpl(CommandType command, String... params) {
        this.command = command;
        // Copies the varargs array so later changes by the caller cannot alter this command;
        // getParams copies again for the same reason.
        this.params = params.clone();
    }

    @Override
    public String getCommandType() {
        return command.getCommand();
    }

    @Override
    public String[] getParams() {
        return params.clone();
    }

    @Override
    public void validate() throws URAdminException {
        // Only the count is checked, not the values. Example: an SSH command with 3 parameters
        // fails with "SSH: Wrong number of arguments (expected 5, got 3)".
        if (params.length != command.getExpectedNumberOfParams()) {
            throw new URAdminException(command.name() + ": Wrong number of arguments "
                    + "(expected " + command.getExpectedNumberOfParams() + ", got " + params.length + ")");
        }
    }

    @Override
    public ProcessBuilder getProcessBuilder(String processName, boolean withState) {
        // Example: processName "p" and an ssh command give [p-ssh, enable, --port-forwarding,
        // disable, --authentication, key]; with withState set, the list also ends in
        // --print-state.
        String[] commandArray = (String[]) ArrayUtils.addAll(
                    new String[] {processName + "-" + command.getCommand()},
                    params.clone()
            );
        if (withState) {
            commandArray = (String[]) ArrayUtils.add(commandArray, WITH_STATE);
        }
        return new ProcessBuilder(commandArray);
    }

    @Override
    public Process start(ProcessBuilder builder) throws IOException {
        return builder.start();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CommandImpl other = (CommandImpl) o;

        if (command != other.command) {
            return false;
        }

        // Compares the parameter arrays element by element, not by reference.
        return ArrayUtils.isEquals(getParams(), other.getParams());
    }

    @Override
    public int hashCode() {
        int result = command.hashCode();
        // Hashes the array contents, which keeps hashCode consistent with equals.
        result = 31 * result + ArrayUtils.hashCode(params);
        return result;
    }
}

package com.ur.polyscope.security.impl.cybersecurity.service.command;

import com.ur.polyscope.security.impl.cybersecurity.service.URAdminException;

import java.io.IOException;

/**
 * A backend call made of a command type and positional string parameters, turned into a
 * ProcessBuilder and started as an external process. Parameter order matters because the
 * parameters go onto the command line exactly as given.
 */
public interface Command {
    /**
     * @return String representation of command type
     */
    String getCommandType();

    /**
     * @return array of command parameters
     */
    String[] getParams();

    /**
     * Validate command
     *
     * @throws URAdminException if validation fails
     */
    void validate() throws URAdminException;

    /**
     * Return process builder for this command
     *
     * @param processName name of the process to run
     * @param withState   flag indicating if the URAdminState should be retrieved
     * @return new {@link ProcessBuilder} instance
     */
    ProcessBuilder getProcessBuilder(String processName, boolean withState);

    /**
     * Start a new process
     *
     * @param builder {@link ProcessBuilder} instance used to start a process
     * @return {@link Process} instance
     * @throws IOException if an error occurs
     */
    Process start(ProcessBuilder builder) throws IOException;
}

/*
 * Describes one URAdmin password action as an external process whose only argument is the command
 * string, such as passwd-set. The credentials root:<password> go to the process's standard input
 * instead. start launches the process, writes the credentials through a pipe into its stdin, then
 * closes stdin. The password is read once when the credentials are built, so a command can be
 * started only once.
 */
package com.ur.polyscope.security.impl.adminrootpasswordlinker.domain;

import com.ur.lang.Defense;
import com.ur.polyscope.security.impl.cybersecurity.service.URAdminException;
import com.ur.polyscope.security.impl.cybersecurity.service.command.Command;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang.ArrayUtils;

public class PasswordCommand implements Command {
    private static final String PASSWORD_PARAM_FORMAT = "root:%s";
    private final CommandType command;
    private final AdminPassword password;

    public PasswordCommand(CommandType command, AdminPassword password) {
        Defense.notNull(command, "command cannot be null");
        Defense.notNull(password, "password cannot be null");
        this.command = command;
        this.password = password;
    }

    @Override
    public String getCommandType() {
        return command.getCommand();
    }

    @Override
    public String[] getParams() {
        return new String[]{};
    }

    @Override
    public void validate() {
        // No validation
    }

    @Override
    public ProcessBuilder getProcessBuilder(String processName, boolean isSimulationEnabled) {
        // isSimulationEnabled is not used; the arguments are always the process name followed by
        // the command string, never the password.
        return new ProcessBuilder(processName, command.getCommand());
    }


    @Override
    public Process start(ProcessBuilder processBuilder) throws IOException {
        Process process = processBuilder.start();
        pipeParamsToProcess(passwordCredentials(), process);
        return process;
    }

    private String passwordCredentials() {
        return String.format(PASSWORD_PARAM_FORMAT, password.get());

    }

    private static void pipeParamsToProcess(String param, Process process) throws URAdminException {

        // Writer and reader share this thread, so the write completes only while the UTF-8
        // credentials fit the pipe's default 1024-byte buffer; closing the writer first lets the
        // copy below reach end of stream.
        try (PipedInputStream inputStream = new PipedInputStream()) {
            writeParams(param, inputStream);
            pipeToProcess(inputStream, process.getOutputStream());
        } catch (IOException ex) {
            throw new URAdminException(ex);
        }
    }

    private static void writeParams(String param, PipedInputStream in) throws IOException {
        byte[] paramBytes = param.getBytes(StandardCharsets.UTF_8);
        try (PipedOutputStream out = new PipedOutputStream()) {
            out.connect(in);
            out.write(paramBytes, 0, paramBytes.length);
            out.flush();
        }
    }

    private static void pipeToProcess(InputStream in, OutputStream os) throws IOException {
        try {
            int c;
            while ((c = in.read()) != -1) {
                os.write(c);
            }

            os.flush();
        } finally {
            // Closing stdin marks the end of input for the process, even when the copy fails.
            os.close();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PasswordCommand other = (PasswordCommand) o;
        if (this.command != other.command) {
            return false;
        }

        // Both params arrays are always empty, so equality and hash come down to the command type
        // alone.
        return ArrayUtils.isEquals(this.getParams(), other.getParams());
    }

    @Override
    public int hashCode() {
        int result = command.hashCode();
        return 31 * result + ArrayUtils.hashCode(getParams());
    }

    public String getPasswordForSimulated(){
        return password.get();
    }
    /**
     * Each of these methods consumes the password, so either one throws IllegalStateException
     * after start or after one earlier call.
     */
    public void checkPasswordForSimulated(String password) throws URAdminException {
            if(this.password.get().equals(password) ) {
                return;
            }
            throw new URAdminException("Wrong password!");
    }
}

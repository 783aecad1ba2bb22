/*
 * Runs the external uradmin program once per command and turns its output into URAdminState
 * objects. Each call validates the command and has it build a ProcessBuilder for the program name,
 * with a flag for appending state. It then merges stderr into stdout, forces UTF-8 output, starts
 * the process through a ProcessRunner, reads all output and only then waits for exit. Non-zero
 * exits, I/O errors, interruption and unparseable JSON all become URAdminException.
 */
package com.ur.polyscope.security.impl.cybersecurity.data;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ur.polyscope.security.impl.cybersecurity.service.SecurityService;
import com.ur.polyscope.security.impl.cybersecurity.service.URAdminException;
import com.ur.polyscope.security.impl.cybersecurity.service.command.Command;
import com.ur.polyscope.security.impl.cybersecurity.service.command.CommandFactory;
import com.ur.polyscope.security.impl.cybersecurity.service.model.URAdminState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class URAdminSecurityService implements SecurityService {

  private static final String PYTHON_ENCODING = "PYTHONIOENCODING";
  private static final String URADMIN_COMMAND = "uradmin";

  /**
   * Starts the processes. The package-private constructor lets another runner be supplied, while
   * injection uses the private constructor with DefaultProcessRunner.
   */
  private final ProcessRunner processRunner;

  private final ObjectMapper objectMapper = new ObjectMapper();

  @Inject
  private URAdminSecurityService() {
    this(new DefaultProcessRunner());
  }

  URAdminSecurityService(ProcessRunner processRunner) {
    this.processRunner = processRunner;
  }

  @Override
  public void invokeCommand(Command command) throws URAdminException {
    // Runs without the state flag; the output is read and then discarded.
    invokeURAdmin(command, false);
  }

  @Override
  public URAdminState invokeCommandWithState(Command command) throws URAdminException {
    // With the state flag set, the whole output, including any merged stderr lines, is parsed as
    // one JSON state.
    return readURAdminState(invokeURAdmin(command, true));
  }

  @Override
  public URAdminState getState() throws URAdminException {
    Command command = CommandFactory.getStateCommand();
    return readURAdminState(invokeURAdmin(command, false));
  }

  private URAdminState readURAdminState(String json) throws URAdminException {
    try {
      return objectMapper.readValue(json, URAdminState.class);
    } catch (IOException e) {
      throw new URAdminException(e);
    }
  }

  private String invokeURAdmin(Command command, boolean appendWithState) throws URAdminException {
    command.validate();
    ProcessBuilder processBuilder = getProcessBuilder(command, appendWithState);
    try {
      Process process = processRunner.start(processBuilder, command);

      // The output is read before waiting, so the child never blocks on a full pipe. Any non-zero
      // exit code becomes a URAdminException carrying the full output.
      String output = getOutput(process);
      int exitCode = process.waitFor();
      if (exitCode != 0) {
        throw new URAdminException("Error in URAdmin: " + output);
      }
      return output;
    } catch (IOException | InterruptedException e) {
      throw new URAdminException(e);
    }
  }

  private ProcessBuilder getProcessBuilder(Command command, boolean appendWithState) {
    ProcessBuilder processBuilder = command.getProcessBuilder(URADMIN_COMMAND, appendWithState);
    // Merging stderr means error text appears in the exception message, and only one stream has to
    // be drained.
    processBuilder.redirectErrorStream(true);
    // Makes a Python program write UTF-8, matching the UTF-8 decoding in getOutput.
    processBuilder.environment().put(PYTHON_ENCODING, "utf-8");
    return processBuilder;
  }

  private String getOutput(Process process) throws IOException {
    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
    StringBuilder builder = new StringBuilder();
    String line;
    while ((line = reader.readLine()) != null) {
      // Every line, including the last, is followed by the platform separator, so output lines a
      // and b become a, separator, b, separator.
      builder.append(line);
      builder.append(System.lineSeparator());
    }
    return builder.toString();
  }

  interface ProcessRunner {

    Process start(ProcessBuilder builder, Command command) throws URAdminException;
  }

  static class DefaultProcessRunner implements ProcessRunner {

    @Override
    public Process start(ProcessBuilder builder, Command command) throws URAdminException {
      try {
        // The command itself starts the process; an IOException from starting it is wrapped in
        // URAdminException.
        return command.start(builder);
      } catch (IOException e) {
        throw new URAdminException(e);
      }
    }
  }
}

/*
 * Reports and switches between remote and local control mode through the URAdmin state and command
 * calls inherited from AbstractRepository. Failures never escape as exceptions: they are logged
 * and shown in an error dialog, and the method returns false. Reads take the control mode string
 * from the full state, and writes send a control-mode command and ignore any state it returns.
 */
package com.ur.polyscope.security.impl.cybersecurity.data;

import com.ur.polyscope.security.impl.accessmode.AccessModeManager;
import com.ur.polyscope.security.impl.cybersecurity.service.SecurityService;
import com.ur.polyscope.security.impl.cybersecurity.service.command.CommandFactory;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.swing.ViewContext;
import com.ur.swing.dialog.ErrorDialogCreator;
import com.ur.swing.dialog.ErrorMessage;
import com.ur.swing.dialog.OkDialogListener;
import com.ur.util.logging.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AccessModeRepositoryImpl extends AbstractRepository implements AccessModeManager {

  /**
   * Both this and textResource are taken from the ViewContext once, at construction, so the
   * context must already provide a dialog creator and a TextResource by then.
   */
  private final ErrorDialogCreator errorDialogCreator;
  private final TextResource textResource;

  @Inject
  protected AccessModeRepositoryImpl(SecurityService securityService, ViewContext viewContext) {
    super(securityService);
    errorDialogCreator = viewContext.getDialogCreator();
    textResource = viewContext.getTextResource(TextResource.class);
  }

  @Override
  public boolean isRemoteControlActive() {
    try {
      // Comparing from the literal means a null control mode gives false rather than an exception,
      // and any value other than remote, such as local, also counts as inactive.
      return "remote".equals(getControlMode());
    } catch (com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException e) {
      handleSecurityException(e);
      return false;
    }
  }

  private void handleSecurityException(com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException e) {
    Log.error("Problem getting control mode from URAdmin script", e);
    showErrorDialog(textResource.uradminReadTitle(), textResource.uradminReadProblem());
  }

  private String getControlMode()
      throws com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException {
    return getState().getControlMode();
  }

  @Override
  public boolean setRemoteControlActive(boolean active) {
    try {
      // true maps to remote and false to local, and the method returns true only when the command
      // completes without a SecurityException.
      runCommand(CommandFactory.setControlMode(active ? "remote" : "local"));
      return true;
    } catch (com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException e) {
      Log.error("Problem setting control mode with URAdmin script", e);
      showErrorDialog(textResource.uradminWriteTitle(), textResource.uradminWriteProblem(textResource.remoteControl()));
      return false;
    }
  }

  private void showErrorDialog(String title, String message) {
    errorDialogCreator.showErrorDialog(new ErrorMessage(title, message), new OkDialogListener());
  }
}

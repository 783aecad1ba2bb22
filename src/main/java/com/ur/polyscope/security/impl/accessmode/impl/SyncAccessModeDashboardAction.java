/*
 * Handles the dashboard command "sync accessmode" by running an access mode sync. It replies with
 * "OK", or with an error string that includes the refusal message when the sync is refused.
 */
package com.ur.polyscope.security.impl.accessmode.impl;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.ReadOnlyDashboardAction;
import com.ur.polyscope.security.accessmode.AccessModeNotAllowedException;
import com.ur.polyscope.security.impl.accessmode.SyncAccessModeService;
import com.ur.util.logging.Log;

import javax.inject.Inject;

@ReadOnlyDashboardAction
public class SyncAccessModeDashboardAction implements DashBoardAction {

    protected static final String RESULT_OK = "OK";
    protected static final String RESULT_ERROR = "command is not allowed";
    protected static final String COMMAND = "sync accessmode";

    private SyncAccessModeService syncAccessModeService;

    @Inject
    public SyncAccessModeDashboardAction(SyncAccessModeService syncAccessModeService) {
        this.syncAccessModeService = syncAccessModeService;
    }

    public boolean canHandleMessage(String commandLine) {
        // Only an exact, case-sensitive match is handled. A null line returns false.
        return COMMAND.equals(commandLine);
    }

    /**
     * The command text is not used, because canHandleMessage has already matched it.
     */
    public String execute(String command) {
        return sync();
    }

    private String sync() {
        try {
            Log.warning("Sync accessmode was requested.");
            syncAccessModeService.syncAccessMode();
            return RESULT_OK;
        } catch (AccessModeNotAllowedException accessModeNotAllowedException) {
            Log.warning("Dashboard could not sync access mode", accessModeNotAllowedException);
            // For example, the reply is "command is not allowed: " followed by the exception's
            // message.
            return RESULT_ERROR + ": " + accessModeNotAllowedException.getMessage();
        } catch (Exception exception) {
            // Any other failure returns the bare error string, and the exception itself is not
            // logged.
            Log.warning("Dashboard could not sync access mode");
            return RESULT_ERROR;
        }
    }
}

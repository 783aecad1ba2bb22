/*
 * Dashboard command "clear operational mode": it deactivates the dashboard server as an
 * operational mode source, wipes the persisted dashboard mode, and replies with the mode now in
 * effect. The reply maps the current mode through the same rules as the "get operational mode"
 * status command.
 */
package com.ur.polyscope.security.impl.roles;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.ReadOnlyDashboardAction;
import com.ur.dashboardserver.ScriptActionDefinitionParser;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.view.constants.dev.OperationalMode;

import javax.inject.Inject;

@ReadOnlyDashboardAction
public class OperationalModeClearDashboardAction implements DashBoardAction{
    private static final ScriptActionDefinitionParser CLEAR_OPERATIONAL_MODE = new ScriptActionDefinitionParser("clear operational mode");

    private UserAccessControl userAccessControl;
    private UserProfileSettings userProfileSettings;


    @Inject
    public OperationalModeClearDashboardAction(UserAccessControl userAccessControl, UserProfileSettings userProfileSettings) {
        this.userAccessControl = userAccessControl;
        this.userProfileSettings = userProfileSettings;
    }

    @Override
    public boolean canHandleMessage(String input) {
        return CLEAR_OPERATIONAL_MODE.isMatch(input);
    }

    @Override
    public String execute(String input) {
        // Releases control before the mode is read back, so the reply shows the mode after
        // release.
        userAccessControl.setInactive(OperationalModeSource.DASHBOARD_SERVER);
        // Overwrites the saved dashboard mode that OperationalModeDashboardAction reads on
        // construction to restore a mode.
        userProfileSettings.setDashboardOperationalMode("");
        return "No longer controlling the operational mode. Current operational mode: '" + getCurrentOperationalModeMessage() + "'.";
    }

    private String getCurrentOperationalModeMessage() {
        OperationalMode operationalMode = userAccessControl.getCurrentOperationalMode();
        String response = "";
        switch (operationalMode) {
            case MANUAL:
                // MANUAL with no active source reads as NONE; e.g. MANUAL plus source UI gives
                // "MANUAL", MANUAL plus source NONE gives "NONE".
                response += userAccessControl.getCurrentOperationalModeSource() != OperationalModeSource.NONE ? "MANUAL" : "NONE";
                break;
            case AUTOMATIC:
                response += "AUTOMATIC";
                break;
            default:
                response += "NONE";
                break;
        }
        return response;
    }
}

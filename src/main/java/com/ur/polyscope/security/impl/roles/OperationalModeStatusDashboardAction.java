/*
 * Read-only dashboard command "get operational mode" that reports the current mode as AUTOMATIC,
 * MANUAL or NONE.
 */
package com.ur.polyscope.security.impl.roles;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.ReadOnlyDashboardAction;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.view.constants.dev.OperationalMode;

import javax.inject.Inject;

@ReadOnlyDashboardAction
public class OperationalModeStatusDashboardAction extends DashBoardAction.Base {

    private UserAccessControl userAccessControl;

    @Inject
    public OperationalModeStatusDashboardAction(UserAccessControl userAccessControl) {
        super("get operational mode");
        this.userAccessControl = userAccessControl;
    }

    @Override
    public String execute(String s) {
        OperationalMode operationalMode = userAccessControl.getCurrentOperationalMode();
        String response = "";
        switch (operationalMode) {
            case MANUAL:
                // MANUAL is reported only while some source controls the mode; with source NONE it
                // reads as "NONE". Any mode other than MANUAL or AUTOMATIC also reads as "NONE".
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

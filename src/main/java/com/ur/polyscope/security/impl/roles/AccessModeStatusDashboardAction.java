/*
 * Read-only dashboard command "is in remote control" answering whether the current access mode
 * counts as remote.
 */
package com.ur.polyscope.security.impl.roles;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.ReadOnlyDashboardAction;
import com.ur.polyscope.security.accessmode.AccessMode;
import com.ur.polyscope.security.accessmode.AccessModeService;

import javax.inject.Inject;

@ReadOnlyDashboardAction
public class AccessModeStatusDashboardAction extends DashBoardAction.Base {

    private AccessModeService accessModeService;

    @Inject
    public AccessModeStatusDashboardAction(AccessModeService accessModeService) {
        super("is in remote control");
        this.accessModeService = accessModeService;
    }

    @Override
    public String execute(String s) {
        // String concatenation renders the boolean, so the reply is "true" or "false".
        return "" + AccessMode.isRemote(accessModeService.getAccessMode());
    }

}

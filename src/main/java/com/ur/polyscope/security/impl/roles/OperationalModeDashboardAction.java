/*
 * Dashboard command "set operational mode <arg>": it parses the argument into an OperationalMode,
 * accepts only AUTOMATIC or MANUAL, and tries to make the dashboard server the source that sets
 * it. Popups are asked to close before and after the attempt. On success the mode name is
 * persisted through UserProfileSettings, and the constructor reads that saved name back to reapply
 * it when the action is created.
 */
package com.ur.polyscope.security.impl.roles;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.ReadOnlyDashboardAction;
import com.ur.dashboardserver.ScriptActionDefinitionParser;
import com.ur.lang.EnumUtils;
import com.ur.polyscope.security.ClosePopup;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.view.constants.dev.OperationalMode;

import javax.inject.Inject;

@ReadOnlyDashboardAction
public class OperationalModeDashboardAction implements DashBoardAction{
    private static final ScriptActionDefinitionParser SET_OPERATIONAL_MODE = new ScriptActionDefinitionParser("set operational mode <arg>");

    private final UserAccessControl userAccessControl;
    private UserProfileSettings userProfileSettings;
    private ClosePopup closePopup;

    @Inject
    OperationalModeDashboardAction(UserAccessControl userAccessControl, UserProfileSettings userProfileSettings, ClosePopup closePopup) {
        this.userAccessControl = userAccessControl;
        this.userProfileSettings = userProfileSettings;
        this.closePopup = closePopup;
        // Only a non-null lookup result is reapplied; on success setNewOperationalMode saves it
        // again.
        OperationalMode savedOperationalMode = EnumUtils.getEnum(OperationalMode.class, userProfileSettings.getDashboardOperationalMode());
        if (savedOperationalMode != null) {
            setNewOperationalMode(savedOperationalMode);
        }
    }

    @Override
    public boolean canHandleMessage(String input) {
        return SET_OPERATIONAL_MODE.isMatch(input);
    }

    @Override
    public String execute(String input) {
        OperationalMode newOperationalMode = getOperationalModeFromInput(input);
        // isValid rejects null and any constant other than AUTOMATIC or MANUAL, replying with the
        // list of possible modes without touching access control.
        if (!isValid(newOperationalMode)) {
            return notValidErrorMessage(input);
        }
        closeDialogIfAny();
        boolean success = setNewOperationalMode(newOperationalMode);
        closeDialogIfAny();
        return success ? operationalModeChangedMessage(input) : failedToSetModeMessage(input);
    }


    private OperationalMode getOperationalModeFromInput(String inputMode) {
        return EnumUtils.getEnum(OperationalMode.class, desiredMode(inputMode));
    }

    private boolean isValid(OperationalMode newOperationalMode) {
        return newOperationalMode != null && (newOperationalMode == OperationalMode.AUTOMATIC || newOperationalMode == OperationalMode.MANUAL);
    }

    private String notValidErrorMessage(String inputMode) {
        return "Failed setting operational mode to '" + desiredMode(inputMode) + "': unknown mode. Possible modes are: [" + OperationalMode.AUTOMATIC.toString() + ", " + OperationalMode.MANUAL.toString() + "]";
    }

    private void closeDialogIfAny() {
        closePopup.requestToClose();
    }

    private boolean setNewOperationalMode(OperationalMode operationalMode) {
        // Remembers prior activation so a refused change can undo only the activation made here.
        final boolean wasActive = userAccessControl.isActive(OperationalModeSource.DASHBOARD_SERVER);
        userAccessControl.setActive(OperationalModeSource.DASHBOARD_SERVER);

        boolean result = false;
        // The source must be activated before asking whether it may set the mode; if refused and
        // it was inactive before, it is deactivated again, so a failed request leaves activation
        // as it found it.
        if (userAccessControl.canSetOperationalMode(OperationalModeSource.DASHBOARD_SERVER)) {
            userAccessControl.setOperationalMode(OperationalModeSource.DASHBOARD_SERVER, operationalMode);
            // Persisting only after a successful set means only modes that were actually applied
            // are restored later.
            userProfileSettings.setDashboardOperationalMode(operationalMode.name());
            result = true;
        } else {
            if (!wasActive) {
                userAccessControl.setInactive(OperationalModeSource.DASHBOARD_SERVER);
            }
        }

        return result;
    }

    private String operationalModeChangedMessage(String inputMode) {
        return "Operational mode '" + desiredMode(inputMode) + "' is set";
    }

    private String failedToSetModeMessage(String inputMode) {
        // Names the source currently in control to explain the refusal.
        return "Failed to set operational mode to '" + desiredMode(inputMode) + "': current operational mode source is '" + userAccessControl.getCurrentOperationalModeSource() + "'";
    }

    /**
     * Pulls the first <arg> from the input; e.g. "set operational mode MANUAL" gives "MANUAL",
     * which is used both for the enum lookup and in replies.
     */
    private String desiredMode(String inputMode) {
        return SET_OPERATIONAL_MODE.getArgument(0, inputMode);
    }
}

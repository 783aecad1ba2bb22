/*
 * Exercises the set operational mode command over the dashboard. Unknown names are refused with
 * the list of valid modes. Known names are accepted in any case and echoed as typed, and the
 * chosen mode is persisted in the security properties file. After a restart from the same home
 * directory, the dashboard source and its mode are back in force. While the higher-priority safety
 * UI source is active, the dashboard's request is refused and the mode is unchanged.
 */
package com.ur.polyscope.security.impl.roles;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.host.DashboardServer;
import com.ur.polyscope.security.BundleHarness;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.view.constants.dev.OperationalMode;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;

import static org.assertj.core.api.Assertions.assertThat;

class OperationalModeDashboardActionTest {

    @Test
    void setsPersistsAndReappliesTheModeAndRefusesUnknownModesAndLowerPriority() throws Exception {
        var bundle = BundleHarness.start();
        var dashboard = new DashboardServer(bundle.extensionPoint(DashBoardAction.class));

        assertThat(dashboard.answer("set operational mode fast"))
                .isEqualTo("Failed setting operational mode to 'fast': unknown mode. Possible modes are: [AUTOMATIC, MANUAL]");
        // A refused mode leaves the dashboard source inactive.
        assertThat(bundle.get(UserAccessControl.class).isActive(OperationalModeSource.DASHBOARD_SERVER)).isFalse();

        assertThat(dashboard.answer("set operational mode MANUAL")).isEqualTo("Operational mode 'MANUAL' is set");
        // Lower-case names are accepted; the reply quotes the input as typed while the stored mode
        // is the enum value.
        assertThat(dashboard.answer("set operational mode automatic")).isEqualTo("Operational mode 'automatic' is set");
        var control = bundle.get(UserAccessControl.class);
        assertThat(control.getCurrentOperationalModeSource()).isEqualTo(OperationalModeSource.DASHBOARD_SERVER);
        assertThat(control.getCurrentOperationalMode()).isEqualTo(OperationalMode.AUTOMATIC);
        // The persisted value is the enum name, not the lower-case text that was sent.
        assertThat(Files.readString(bundle.home.resolve(".polyscope/security.properties")))
                .contains("dashboardUserProfile=AUTOMATIC");

        var restarted = BundleHarness.restart(bundle.home);
        // The restarted bundle gets its own server; only the restored state is checked below.
        new DashboardServer(restarted.extensionPoint(DashBoardAction.class));
        var restartedControl = restarted.get(UserAccessControl.class);
        assertThat(restartedControl.getCurrentOperationalModeSource()).isEqualTo(OperationalModeSource.DASHBOARD_SERVER);
        assertThat(restartedControl.getCurrentOperationalMode()).isEqualTo(OperationalMode.AUTOMATIC);

        // While the higher-priority safety UI holds the mode, the dashboard is refused.
        restartedControl.setActive(OperationalModeSource.SAFETY_UI);
        assertThat(new DashboardServer(restarted.extensionPoint(DashBoardAction.class)).answer("set operational mode manual"))
                .isEqualTo("Failed to set operational mode to 'manual': current operational mode source is 'SAFETY_UI'");
        // The refused request leaves the restored AUTOMATIC mode in place.
        assertThat(restartedControl.getCurrentOperationalMode()).isEqualTo(OperationalMode.AUTOMATIC);
    }
}

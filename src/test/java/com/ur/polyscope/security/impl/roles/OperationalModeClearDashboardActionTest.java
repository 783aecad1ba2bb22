/*
 * Sends dashboard commands through a DashboardServer built from the bundle's dashboard actions to
 * check the clear operational mode command. With no other source, clearing releases the mode,
 * reports NONE and writes an empty dashboard profile to the security properties file. Once a
 * GENERAL password makes the UI a source, clearing reports the mode still in force and leaves the
 * UI in control.
 */
package com.ur.polyscope.security.impl.roles;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.host.DashboardServer;
import com.ur.polyscope.security.BundleHarness;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.UserAccessControl;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;

import static org.assertj.core.api.Assertions.assertThat;

class OperationalModeClearDashboardActionTest {

    @Test
    void clearingHandsTheModeBackAndForgetsThePersistedMode() throws Exception {
        var bundle = BundleHarness.start();
        var dashboard = new DashboardServer(bundle.extensionPoint(DashBoardAction.class));
        var control = bundle.get(UserAccessControl.class);

        dashboard.answer("set operational mode AUTOMATIC");
        assertThat(dashboard.answer("clear operational mode"))
                .isEqualTo("No longer controlling the operational mode. Current operational mode: 'NONE'.");
        // Clearing switches the dashboard source off.
        assertThat(control.isActive(OperationalModeSource.DASHBOARD_SERVER)).isFalse();
        // The trailing newline shows the key is still written, but with an empty value.
        assertThat(Files.readString(bundle.home.resolve(".polyscope/security.properties")))
                .contains("dashboardUserProfile=\n");

        // With the UI source below, the mode the dashboard set stays and is named.
        bundle.get(PasswordManager.class).setNewPassword(PasswordManager.Lock.GENERAL, "secret");
        dashboard.answer("set operational mode AUTOMATIC");
        assertThat(dashboard.answer("clear operational mode"))
                .isEqualTo("No longer controlling the operational mode. Current operational mode: 'AUTOMATIC'.");
        // The UI source, switched on by the password, takes over once the dashboard lets go.
        assertThat(control.getCurrentOperationalModeSource()).isEqualTo(OperationalModeSource.UI);
    }
}

/*
 * Drives the uradmin control mode from a shell and checks that the dashboard's remote control
 * answer follows it, including after a change that MANUAL mode refuses. A helper runs the shell
 * command and polls the dashboard until the answer agrees. The finally block sets the mode back to
 * local.
 */
package com.ur.polyscope.security.impl.accessmode.impl;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.host.DashboardServer;
import com.ur.polyscope.security.BundleHarness;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

/** Runs in its own surefire execution, with the uradmin state in the watched /var/lib/urtools. */
@Tag("urtools")
class MonitorURAdminStateChangedTest {

    /**
     * Runs uradmin-control-mode and requires exit code zero. It then polls up to 100 times at 100
     * ms, about ten seconds, until the answer matches. The last answer is returned, so a timeout
     * shows up as a failed equality rather than an exception.
     */
    private static String inRemoteControlAfter(DashboardServer dashboard, String controlMode) throws Exception {
        assertThat(new ProcessBuilder("sh", "-c", "uradmin-control-mode " + controlMode).inheritIO().start().waitFor()).isZero();
        String expected = String.valueOf(controlMode.equals("remote"));
        for (int i = 0; i < 100 && !dashboard.answer("is in remote control").equals(expected); i++) {
            Thread.sleep(100);
        }
        return dashboard.answer("is in remote control");
    }

    @Test
    void followsAControlModeChangedFromAShellAlsoAfterARefusedOne() throws Exception {
        var bundle = BundleHarness.start();
        var dashboard = new DashboardServer(bundle.extensionPoint(DashBoardAction.class));
        assertThat(dashboard.answer("is in remote control")).isEqualTo("false");
        try {
            assertThat(inRemoteControlAfter(dashboard, "remote")).isEqualTo("true");
            assertThat(inRemoteControlAfter(dashboard, "local")).isEqualTo("false");

            // Manual mode refuses remote control, and the monitor goes on watching.
            dashboard.answer("set operational mode manual");
            assertThat(new ProcessBuilder("sh", "-c", "uradmin-control-mode remote").inheritIO().start().waitFor()).isZero();
            // A fixed two second wait, since a refused change gives no new answer to poll for.
            Thread.sleep(2000);
            assertThat(dashboard.answer("is in remote control")).isEqualTo("false");
            // Clearing the mode lets the next remote change through, which shows the monitor kept
            // watching after the refusal.
            dashboard.answer("clear operational mode");
            assertThat(inRemoteControlAfter(dashboard, "remote")).isEqualTo("true");
        } finally {
            assertThat(inRemoteControlAfter(dashboard, "local")).isEqualTo("false");
        }
    }
}

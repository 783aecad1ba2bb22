/*
 * Queries get operational mode over the dashboard before and after set commands: with no
 * controlling source it reads NONE, and afterwards it echoes the mode last set.
 */
package com.ur.polyscope.security.impl.roles;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.host.DashboardServer;
import com.ur.polyscope.security.BundleHarness;
import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

class OperationalModeStatusDashboardActionTest {

    @Test
    void manualReadsAsNoneWhileNoSourceControlsTheMode() throws Exception {
        var bundle = BundleHarness.start();
        var dashboard = new DashboardServer(bundle.extensionPoint(DashBoardAction.class));

        // No source controls the mode on a fresh bundle, so the reply is NONE rather than a mode
        // name.
        assertThat(dashboard.answer("get operational mode")).isEqualTo("NONE");
        dashboard.answer("set operational mode MANUAL");
        assertThat(dashboard.answer("get operational mode")).isEqualTo("MANUAL");
        dashboard.answer("set operational mode AUTOMATIC");
        assertThat(dashboard.answer("get operational mode")).isEqualTo("AUTOMATIC");
    }
}

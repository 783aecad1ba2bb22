package com.ur.polyscope.security.impl.accessmode.impl;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.host.DashboardServer;
import com.ur.polyscope.security.BundleHarness;
import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

class SyncAccessModeDashboardActionTest {

    @Test
    void syncFollowsUradminUnlessManualRefusesRemote() throws Exception {
        var bundle = BundleHarness.start();
        var dashboard = new DashboardServer(bundle.extensionPoint(DashBoardAction.class));
        assertThat(dashboard.answer("is in remote control")).isEqualTo("false");
        dashboard.answer("set operational mode manual");
        assertThat(new ProcessBuilder("sh", "-c", "uradmin-control-mode remote").inheritIO().start().waitFor()).isZero();

        assertThat(dashboard.answer("sync accessmode"))
                .isEqualTo("command is not allowed: Access mode REMOTE is not allowed. Operational mode is MANUAL");
        assertThat(dashboard.answer("is in remote control")).isEqualTo("false");

        dashboard.answer("set operational mode automatic");
        assertThat(dashboard.answer("sync accessmode")).isEqualTo("OK");
        assertThat(dashboard.answer("is in remote control")).isEqualTo("true");
    }
}

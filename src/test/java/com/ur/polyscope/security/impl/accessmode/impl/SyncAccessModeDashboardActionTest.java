/*
 * Checks the sync accessmode dashboard command, which reads the uradmin control mode and applies
 * it. With MANUAL set, a remote state in uradmin is refused with a message naming both modes and
 * leaves remote control off. With AUTOMATIC set, the same sync answers OK. A second test fills the
 * state with long ssh keys so the state read is far larger than a small buffer.
 */
package com.ur.polyscope.security.impl.accessmode.impl;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.host.DashboardServer;
import com.ur.polyscope.security.BundleHarness;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.time.Duration;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

class SyncAccessModeDashboardActionTest {

    @Test
    void syncFollowsUradminUnlessManualRefusesRemote() throws Exception {
        var bundle = BundleHarness.start();
        var dashboard = new DashboardServer(bundle.extensionPoint(DashBoardAction.class));
        assertThat(dashboard.answer("is in remote control")).isEqualTo("false");
        dashboard.answer("set operational mode manual");
        // Changes uradmin directly, so the service only learns of REMOTE through the sync below.
        assertThat(new ProcessBuilder("sh", "-c", "uradmin-control-mode remote").inheritIO().start().waitFor()).isZero();

        assertThat(dashboard.answer("sync accessmode"))
                .isEqualTo("command is not allowed: Access mode REMOTE is not allowed. Operational mode is MANUAL");
        assertThat(dashboard.answer("is in remote control")).isEqualTo("false");

        dashboard.answer("set operational mode automatic");
        assertThat(dashboard.answer("sync accessmode")).isEqualTo("OK");
        assertThat(dashboard.answer("is in remote control")).isEqualTo("true");
    }

    @Test
    void syncReadsAStateLongerThanThePipeHolds() throws Exception {
        var bundle = BundleHarness.start();
        var dashboard = new DashboardServer(bundle.extensionPoint(DashBoardAction.class));
        var keys = new StringBuilder();
        // 200 lines of roughly 420 characters each make about 84 KB of keys. The state output then
        // can't fit in a pipe buffer at once and must be drained while the command runs.
        for (int i = 0; i < 200; i++) {
            keys.append("ssh-rsa AAAAB3NzaC1yc2E").append("A".repeat(380)).append(i).append(" user").append(i).append("@cell\n");
        }
        var keyFile = Files.writeString(bundle.home.resolve("team.pub"), keys);
        assertThat(new ProcessBuilder("sh", "-c", "uradmin-ssh-add-authorized-key " + keyFile).inheritIO().start().waitFor()).isZero();

        // The preemptive timeout turns a hang into a failure after 30 seconds instead of stalling
        // the run.
        assertThat(assertTimeoutPreemptively(Duration.ofSeconds(30), () -> dashboard.answer("sync accessmode"))).isEqualTo("OK");
    }
}

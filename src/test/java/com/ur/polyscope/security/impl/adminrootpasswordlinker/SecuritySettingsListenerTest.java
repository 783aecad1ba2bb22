/*
 * Checks that showing the setup window, and later disposing it, each lock the admin lock again
 * after it was unlocked.
 */
package com.ur.polyscope.security.impl.adminrootpasswordlinker;

import com.ur.polyscope.security.BundleHarness;
import com.ur.polyscope.security.adminrootpasswordlinker.domain.AdminLock;
import org.junit.jupiter.api.Test;

import static com.ur.polyscope.security.BundleHarness.onEdt;
import static org.assertj.core.api.Assertions.assertThat;

class SecuritySettingsListenerTest {

    @Test
    void showingAndClosingTheSetupWindowLocksTheAdminLock() throws Exception {
        var bundle = BundleHarness.start();
        var adminLock = bundle.get(AdminLock.class);

        adminLock.unlock();
        onEdt(() -> bundle.window.setVisible(true));
        // An empty task queued on the event thread waits for work the window event queued ahead of
        // it, so the lock check sees its result.
        onEdt(() -> { });
        assertThat(adminLock.isLocked()).isTrue();

        adminLock.unlock();
        onEdt(() -> bundle.window.dispose());
        onEdt(() -> { });
        assertThat(adminLock.isLocked()).isTrue();
    }
}

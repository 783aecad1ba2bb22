/*
 * Checks the system pages permissions view. Its selectors, one per Views value, follow the admin
 * lock. A ticked page is saved to the permissions properties file and stays ticked after a
 * restart. NetworkingPanel is a host page guarded by the network permission: it listens to the
 * admin lock and shows the password footer, so the test can see how ticking the permission changes
 * the page.
 */
package com.ur.polyscope.security.impl.adminrootpasswordlinker.view;

import com.ur.polyscope.security.BundleHarness;
import com.ur.polyscope.security.adminrootpasswordlinker.domain.AdminLock;
import com.ur.polyscope.security.adminrootpasswordlinker.domain.AdminLockListener;
import com.ur.polyscope.security.adminrootpasswordlinker.view.RequireAdminPasswordFooter;
import com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.PermissionsService;
import org.junit.jupiter.api.Test;

import javax.swing.JButton;
import javax.swing.JPanel;
import java.awt.Component;

import static com.ur.polyscope.security.BundleHarness.find;
import static com.ur.polyscope.security.BundleHarness.onEdt;
import static org.assertj.core.api.Assertions.assertThat;

class SystemPagesPermissionsViewTest {

    @Test
    void aTickedViewFollowsTheAdminLockAndStaysTickedAfterARestart() throws Exception {
        var bundle = BundleHarness.start();
        var view = (SystemPagesPermissionsView) bundle.action("systemPagesPermissions.action").getCardPanel();
        var adminLock = bundle.get(AdminLock.class);
        // Built while network is unticked, so the first checks show the unguarded state: the page
        // is enabled and the footer's unlock button is hidden.
        var page = new NetworkingPanel(adminLock, bundle.get(RequireAdminPasswordFooter.class));

        assertThat(view.allPermissionSelectors()).hasSize(PermissionsService.Views.values().length)
                .noneMatch(Component::isEnabled);
        assertThat(page.isEnabled()).isTrue();
        assertThat((JButton) find(page.footer, "AdminPasswordFooter.unlockButton")).matches(button -> !button.isVisible());

        adminLock.unlock();
        assertThat(view.allPermissionSelectors()).allMatch(Component::isEnabled);
        // The tick is written at once to the hidden properties file under the bundle home, and the
        // guarded page's footer now shows its unlock button.
        onEdt(() -> view.permissionsSelector("network").doClick());
        assertThat(bundle.home.resolve(".polyscope/.permissions.properties")).content().contains("network=true");
        assertThat(page.isEnabled()).isTrue();
        assertThat((JButton) find(page.footer, "AdminPasswordFooter.unlockButton")).matches(Component::isVisible);

        // With network ticked, the page follows the lock: disabled while locked, enabled again
        // once unlocked.
        adminLock.lock();
        assertThat(page.isEnabled()).isFalse();
        adminLock.unlock();
        assertThat(page.isEnabled()).isTrue();

        // restart starts a new bundle on the same home, so the ticks must come back from the
        // properties file. urcaps stays unticked because only network was clicked.
        var restarted = (SystemPagesPermissionsView) BundleHarness.restart(bundle.home)
                .action("systemPagesPermissions.action").getCardPanel();
        assertThat(restarted.permissionsSelector("network").isSelected()).isTrue();
        assertThat(restarted.permissionsSelector("urcaps").isSelected()).isFalse();
    }
}

/** A host page that the network permission guards: named like it, it takes the footer and listens to the admin lock. */
class NetworkingPanel extends JPanel implements AdminLockListener {

    /**
     * Footer panel from RequireAdminPasswordFooter, kept so the test can search it for the unlock
     * button.
     */
    final JPanel footer;

    NetworkingPanel(AdminLock adminLock, RequireAdminPasswordFooter passwordFooter) {
        footer = passwordFooter.getFooterPanel();
        // Registers itself, so the lock calls doLock and doUnlock on this page when it changes.
        adminLock.addListener(this);
    }

    @Override
    public void doLock() {
        setEnabled(false);
    }

    @Override
    public void doUnlock() {
        setEnabled(true);
    }
}

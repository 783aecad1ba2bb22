/*
 * Drives the services settings screen through a started bundle backed by the simulated
 * cybersecurity backend. The test opens the screen by clicking its action, reads the service
 * table, selects a row and toggles it. The toggle button stays disabled until the admin lock is
 * unlocked. After the click, the test checks that the row's status flipped, the selection held and
 * the button label switched.
 */
package com.ur.polyscope.security.impl.cybersecurity.ui;

import com.ur.polyscope.security.BundleHarness;
import com.ur.polyscope.security.adminrootpasswordlinker.domain.AdminLock;
import com.ur.polyscope.security.internal.TextResource;
import org.junit.jupiter.api.Test;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;

import static com.ur.polyscope.security.BundleHarness.all;
import static com.ur.polyscope.security.BundleHarness.find;
import static com.ur.polyscope.security.BundleHarness.onEdt;
import static org.assertj.core.api.Assertions.assertThat;

/** The services screen against the simulated backend. */
class ServicesSettingsPanelTest {

    @Test
    void theToggleButtonFlipsTheSelectedServiceAndKeepsItSelected() throws Exception {
        // Set before the bundle starts so the panel reads from the simulated backend, which
        // supplies the five services the assertions expect.
        System.setProperty("mockCybersecurityBackend", "true");
        var bundle = BundleHarness.start();
        var texts = bundle.get(TextResource.class);
        var panel = bundle.get(ServicesSettingsPanel.class);
        onEdt(() -> ((AbstractButton) find(bundle.window, "servicesSettings.action")).doClick());
        JTable table = find(panel, "ServicesSettingsPanel.serviceTable");
        AbstractButton toggle = find(panel, "ServicesSettingsPanel.toggleButton");

        assertThat(table.getRowCount()).isEqualTo(5);
        assertThat(table.getValueAt(3, 0)).isEqualTo(texts.servicesStatusDisabled());
        assertThat(table.getValueAt(3, 1)).isEqualTo("http");

        onEdt(() -> table.setRowSelectionInterval(3, 3));
        // Exactly one label shows the selected service's description.
        assertThat(all(panel, component -> component instanceof JLabel && ((JLabel) component).getText().contains("Web server.")))
                .hasSize(1);
        assertThat(toggle.getText()).isEqualTo(texts.enable());
        // Selecting a row alone does not enable the toggle; the admin lock still holds it
        // disabled.
        assertThat(toggle.isEnabled()).isFalse();

        onEdt(() -> bundle.get(AdminLock.class).unlock());
        assertThat(toggle.isEnabled()).isTrue();
        onEdt(toggle::doClick);

        assertThat(table.getValueAt(3, 0)).isEqualTo(texts.servicesStatusEnabled());
        // The selection must survive the table refresh after the toggle, so the same service stays
        // selected.
        assertThat(table.getSelectedRow()).isEqualTo(3);
        assertThat(toggle.getText()).isEqualTo(texts.disable());
    }
}

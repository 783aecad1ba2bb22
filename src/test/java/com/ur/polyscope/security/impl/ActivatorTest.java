/*
 * Starts the bundle on a fresh home whose security.properties sets systemPassword to false, then
 * checks two results. The admin password panel shows no strength warning and accepts the
 * three-letter password "abc", which verifyPassword then confirms. On the general settings panel,
 * a click flips the USB toggle in the view while the repository's stored USB flag keeps its old
 * value.
 */
package com.ur.polyscope.security.impl;

import com.ur.polyscope.security.BundleHarness;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PasswordManager.Lock;
import com.ur.polyscope.security.adminrootpasswordlinker.domain.AdminLock;
import com.ur.polyscope.security.impl.adminrootpasswordlinker.view.SetAdminPasswordPanel;
import com.ur.polyscope.security.impl.cybersecurity.service.GeneralSecurityRepository;
import com.ur.polyscope.security.impl.cybersecurity.ui.GeneralSettingsPanel;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.swing.ViewContext;
import org.junit.jupiter.api.Test;

import javax.swing.JLabel;
import java.nio.file.Files;
import java.nio.file.Path;

import static com.ur.polyscope.security.BundleHarness.all;
import static com.ur.polyscope.security.BundleHarness.onEdt;
import static org.assertj.core.api.Assertions.assertThat;

class ActivatorTest {

    @Test
    void systemPasswordFalseDropsTheAdminStrengthRuleAndTheUsbSwitch() throws Exception {
        // Deletes the state files in URADMIN_STATE_DIR as BundleHarness.start does, but leaves the
        // home folder in this test's hands so the properties file can be written first.
        var stateDir = Path.of(System.getenv("URADMIN_STATE_DIR"));
        Files.deleteIfExists(stateDir.resolve("state.json"));
        Files.deleteIfExists(stateDir.resolve("root-password"));
        var home = Files.createTempDirectory("home");
        Files.createDirectories(home.resolve(".polyscope"));
        // Written before restart because the bundle only starts afterwards.
        Files.writeString(home.resolve(".polyscope/security.properties"), "systemPassword=false\n");
        var bundle = BundleHarness.restart(home);

        var adminPanel = (SetAdminPasswordPanel) bundle.action("AdminButton.SetupPanel").getCardPanel();
        var strengthWarning = bundle.get(ViewContext.class).getTextResource(TextResource.class).adminPasswordStrengthWarning();
        // The warning text comes from the same TextResource the panel uses, so the check does not
        // depend on its wording.
        assertThat(all(adminPanel, component -> component instanceof JLabel))
                .noneMatch(label -> strengthWarning.equals(((JLabel) label).getText()));
        onEdt(() -> {
            adminPanel.currentPasswordField().setText("easybot");
            adminPanel.newPasswordField().setText("abc");
            adminPanel.confirmPasswordField().setText("abc");
            // All four calls run in one event-thread task, so the click sees all three fields
            // filled.
            adminPanel.applyNewPassword().doClick();
        });
        assertThat(bundle.get(PasswordManager.class).verifyPassword(Lock.ADMIN, "abc")).isTrue();

        var generalPanel = (GeneralSettingsPanel) bundle.action("generalSettings.action").getCardPanel();
        var repository = bundle.get(GeneralSecurityRepository.class);
        // Read before any click, so both final assertions compare against the starting value.
        boolean usbEnabled = repository.getState().isUsbEnabled();
        bundle.get(AdminLock.class).unlock();
        onEdt(() -> {
            generalPanel.enter(null);
            generalPanel.usbPortToggle().doClick();
        });
        // The toggle differs from the starting flag while the repository still holds that flag:
        // the click changed the view only.
        assertThat(generalPanel.usbPortToggle().isSelected()).isNotEqualTo(usbEnabled);
        assertThat(repository.getState().isUsbEnabled()).isEqualTo(usbEnabled);
    }
}

/*
 * Checks the set admin password panel against uradmin. A wrong current password or a weak new one
 * gives a message on the field and writes no root password file. An accepted change writes the
 * file and locks the admin lock. Each apply fills all three fields and clicks apply in one event
 * thread task. Messages are read from a client property on each component.
 */
package com.ur.polyscope.security.impl.adminrootpasswordlinker.view;

import com.ur.polyscope.security.BundleHarness;
import com.ur.polyscope.security.adminrootpasswordlinker.domain.AdminLock;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.swing.DisplayMessageFactory;
import org.junit.jupiter.api.Test;

import javax.swing.JComponent;
import java.nio.file.Path;

import static com.ur.polyscope.security.BundleHarness.onEdt;
import static org.assertj.core.api.Assertions.assertThat;

class SetAdminPasswordPanelTest {

    @Test
    void changesTheAdminPasswordWithUradminRefusingWeakOnesAndLocks() throws Exception {
        var bundle = BundleHarness.start();
        var panel = (SetAdminPasswordPanel) bundle.action("AdminButton.SetupPanel").getCardPanel();
        var texts = bundle.get(TextResource.class);
        var adminLock = bundle.get(AdminLock.class);
        var rootPassword = Path.of(System.getenv("URADMIN_STATE_DIR"), "root-password");

        apply(panel, "wrong", "Secret123");
        assertThat(message(panel.currentPasswordField())).isEqualTo(texts.wrongPassword());
        apply(panel, "easybot", "short12");
        assertThat(message(panel.newPasswordField())).isEqualTo(texts.adminPasswordStrengthWarning());
        assertThat(rootPassword).doesNotExist();

        // Unlocked before each accepted change so the isLocked check afterwards shows that the
        // apply itself locked it again.
        adminLock.unlock();
        // Setting the default as the new password is accepted, but it earns a warning on the new
        // field alongside the success message on the apply button.
        apply(panel, "easybot", "easybot");
        assertThat((String) message(panel.newPasswordField())).contains(texts.useDefaultAdminPasswordMessage1());
        assertThat(message(panel.applyNewPassword())).isEqualTo(texts.adminPasswordSet());
        assertThat(rootPassword).hasContent("easybot");
        assertThat(adminLock.isLocked()).isTrue();

        adminLock.unlock();
        // A second change starts from the password just written, so easybot is now the correct
        // current password.
        apply(panel, "easybot", "Secret123");
        assertThat(rootPassword).hasContent("Secret123");
        assertThat(adminLock.isLocked()).isTrue();
    }

    private static void apply(SetAdminPasswordPanel panel, String current, String newPassword) throws Exception {
        onEdt(() -> {
            panel.enter(null);
            panel.currentPasswordField().setText(current);
            panel.newPasswordField().setText(newPassword);
            panel.confirmPasswordField().setText(newPassword);
            panel.applyNewPassword().doClick();
        });
    }

    /** The last message UserFeedbackMessages gave on the component. */
    private static Object message(JComponent component) {
        // Reads the value stored under the DisplayMessageFactory class as key. It is null when no
        // message was set on the component.
        return component.getClientProperty(DisplayMessageFactory.class);
    }
}

/*
 * Drives the operational-mode password card from the setup screen, which manages the GENERAL
 * password. With no password set, the current-password field and its label are disabled, and Apply
 * stays disabled until the new and confirm fields are filled. Applying makes the UI an
 * operational-mode source. A change is rejected, with a message on the field at fault, when the
 * current password is wrong or the confirmation differs, and the first password stays. The
 * password and the UI source survive a restart, and Clear with the correct current password
 * removes both.
 */
package com.ur.polyscope.security.impl.useraccess;

import com.ur.polyscope.security.BundleHarness;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PasswordManager.Lock;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.polyscope.settings.SetupPanel;
import com.ur.swing.DisplayMessageFactory;
import org.junit.jupiter.api.Test;

import javax.swing.JButton;
import javax.swing.JLabel;

import static com.ur.polyscope.security.BundleHarness.find;
import static com.ur.polyscope.security.BundleHarness.onEdt;
import static org.assertj.core.api.Assertions.assertThat;

class OperationalModePasswordPanelTest {

    @Test
    void setChangeAndClearTheOperationalModePasswordDrivesTheUiSource() throws Exception {
        var bundle = BundleHarness.start();
        var texts = bundle.get(TextResource.class);
        // The card is taken from the setup action registered under its SetupPanel key, then cast
        // to the concrete panel to reach its fields.
        var panel = (OperationalModePasswordPanel) bundle.action(SetupPanel.SET_OPERATIONAL_MODE_PASSWORD).getCardPanel();

        // The card is entered on the event dispatch thread before its field states are read.
        onEdt(() -> panel.enter(null));
        assertThat(panel.currentPasswordField().isEnabled()).isFalse();
        // Exactly one label carries the enter-current-password text, and it is greyed out along
        // with its field.
        assertThat(BundleHarness.all(panel, component -> component instanceof JLabel label
                && label.getText().equals(texts.enterCurrentPassword()))).singleElement().matches(label -> !label.isEnabled());
        assertThat(panel.applyNewPassword().isEnabled()).isFalse();
        onEdt(() -> {
            panel.newPasswordField().setText("one");
            panel.confirmPasswordField().setText("one");
        });
        assertThat(panel.applyNewPassword().isEnabled()).isTrue();
        onEdt(() -> panel.applyNewPassword().doClick());
        // Defining the GENERAL password through the panel turns on the UI operational-mode source.
        assertThat(bundle.get(UserAccessControl.class).isActive(OperationalModeSource.UI)).isTrue();

        // A change needs the right current password and a matching confirmation.
        onEdt(() -> {
            panel.currentPasswordField().setText("wrong");
            panel.newPasswordField().setText("two");
            panel.confirmPasswordField().setText("two");
            panel.applyNewPassword().doClick();
        });
        // The error is stored as a DisplayMessageFactory client property on the field at fault,
        // here the current-password field.
        assertThat(panel.currentPasswordField().getClientProperty(DisplayMessageFactory.class)).isEqualTo(texts.wrongPassword());
        onEdt(() -> {
            panel.currentPasswordField().setText("one");
            panel.newPasswordField().setText("two");
            panel.confirmPasswordField().setText("three");
            panel.applyNewPassword().doClick();
        });
        // With the right current password, a mismatched confirmation is reported on the confirm
        // field.
        assertThat(panel.confirmPasswordField().getClientProperty(DisplayMessageFactory.class)).isEqualTo(texts.passwordsDoNotMatch());
        // Both rejected attempts left the original password in place.
        assertThat(bundle.get(PasswordManager.class).verifyPassword(Lock.GENERAL, "one")).isTrue();

        // The password survives a restart; Clear with the right current password removes it.
        var restarted = BundleHarness.restart(bundle.home);
        var userAccessControl = restarted.get(UserAccessControl.class);
        assertThat(userAccessControl.isActive(OperationalModeSource.UI)).isTrue();
        var panelAfterRestart = (OperationalModePasswordPanel) restarted.action(SetupPanel.SET_OPERATIONAL_MODE_PASSWORD).getCardPanel();
        // Clear is looked up by its name in the panel's name set.
        JButton clear = find(panelAfterRestart, OperationalModePasswordPanel.OPERATIONAL_MODE_PASSWORD_NAMES.clearPassword);
        onEdt(() -> {
            panelAfterRestart.enter(null);
            panelAfterRestart.currentPasswordField().setText("one");
            clear.doClick();
        });
        // Clearing through the panel removes the GENERAL password and switches the UI source off.
        assertThat(restarted.get(PasswordManager.class).isPasswordDefined(Lock.GENERAL)).isFalse();
        assertThat(userAccessControl.isActive(OperationalModeSource.UI)).isFalse();
    }
}

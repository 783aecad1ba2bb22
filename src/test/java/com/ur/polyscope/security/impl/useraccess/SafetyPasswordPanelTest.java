/*
 * Drives the safety password card from the setup screen. The first password is set without a
 * current one and confirmed by a message on Apply, and a later change needs the current password.
 * The card has no Clear button, so the SAFETY password can only be replaced.
 */
package com.ur.polyscope.security.impl.useraccess;

import com.ur.polyscope.security.BundleHarness;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PasswordManager.Lock;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.polyscope.settings.SetupPanel;
import com.ur.swing.DisplayMessageFactory;
import org.junit.jupiter.api.Test;

import static com.ur.polyscope.security.BundleHarness.all;
import static com.ur.polyscope.security.BundleHarness.onEdt;
import static org.assertj.core.api.Assertions.assertThat;

class SafetyPasswordPanelTest {

    @Test
    void safetyPasswordIsSetThenChangedWithTheCurrentOneAndCannotBeCleared() throws Exception {
        var bundle = BundleHarness.start();
        var passwordManager = bundle.get(PasswordManager.class);
        var panel = (SafetyPasswordPanel) bundle.action(SetupPanel.SET_SAFETY_PASSWORD).getCardPanel();
        // No component carries the clear-button name, so the panel offers no way to remove the
        // password.
        assertThat(all(panel, component -> SafetyPasswordPanel.SAFETY_PASSWORD_NAMES.clearPassword.equals(component.getName()))).isEmpty();

        onEdt(() -> {
            panel.enter(null);
            panel.newPasswordField().setText("safe1");
            panel.confirmPasswordField().setText("safe1");
            panel.applyNewPassword().doClick();
        });
        assertThat(passwordManager.verifyPassword(Lock.SAFETY, "safe1")).isTrue();
        // Success is reported as a DisplayMessageFactory client property on the Apply button.
        assertThat(panel.applyNewPassword().getClientProperty(DisplayMessageFactory.class))
                .isEqualTo(bundle.get(TextResource.class).safetyPasswordSet());

        onEdt(() -> {
            // The change is accepted because the current field holds the password set above.
            panel.currentPasswordField().setText("safe1");
            panel.newPasswordField().setText("safe2");
            panel.confirmPasswordField().setText("safe2");
            panel.applyNewPassword().doClick();
        });
        assertThat(passwordManager.verifyPassword(Lock.SAFETY, "safe2")).isTrue();
        // The replaced password no longer verifies.
        assertThat(passwordManager.verifyPassword(Lock.SAFETY, "safe1")).isFalse();
    }
}

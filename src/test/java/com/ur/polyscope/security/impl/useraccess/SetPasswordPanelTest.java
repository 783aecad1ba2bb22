/*
 * Checks the combined set-password panel, whose general and safety sections each have new, confirm
 * and apply controls found by name. A mismatched or missing confirmation shows an error label and
 * sets nothing. Matching entries set both passwords, and each section shows the password-changed
 * message. Label texts are gathered across the whole panel, so the assertions check which messages
 * appear, not where.
 */
package com.ur.polyscope.security.impl.useraccess;

import com.ur.polyscope.security.BundleHarness;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PasswordManager.Lock;
import com.ur.polyscope.security.internal.TextResource;
import org.junit.jupiter.api.Test;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import java.util.List;

import static com.ur.polyscope.security.BundleHarness.all;
import static com.ur.polyscope.security.BundleHarness.find;
import static com.ur.polyscope.security.BundleHarness.onEdt;
import static org.assertj.core.api.Assertions.assertThat;

class SetPasswordPanelTest {

    @Test
    void generalAndSafetySectionsSetPasswordsAndReportTheirStatus() throws Exception {
        var bundle = BundleHarness.start();
        var texts = bundle.get(TextResource.class);
        var passwordManager = bundle.get(PasswordManager.class);
        var panel = bundle.get(SetPasswordPanel.class);
        JPasswordField newSystem = find(panel, SetPasswordPanel.NEW_SYSTEM_PASSWORD);
        JPasswordField confirmSystem = find(panel, SetPasswordPanel.CONFIRM_SYSTEM_PASSWORD);
        JButton applySystem = find(panel, SetPasswordPanel.APPLY_NEW_SYSTEM_PASSWORD);
        JPasswordField newSafety = find(panel, SetPasswordPanel.NEW_SAFETY_PASSWORD);
        JPasswordField confirmSafety = find(panel, SetPasswordPanel.CONFIRM_SAFETY_PASSWORD);
        JButton applySafety = find(panel, SetPasswordPanel.APPLY_NEW_SAFETY_PASSWORD);

        onEdt(() -> {
            panel.enter(null);
            newSystem.setText("one");
            // Different new and confirm values make the general section report a mismatch.
            confirmSystem.setText("two");
            applySystem.doClick();
            newSafety.setText("safe");
            // The safety confirm field is left blank, which the panel reports as an empty password
            // rather than a mismatch.
            applySafety.doClick();
        });
        assertThat(labels(panel)).contains(texts.passwordsDoNotMatch(), texts.passwordCannotBeEmpty());
        // Neither failed apply defined a password.
        assertThat(passwordManager.isPasswordDefined(Lock.GENERAL)).isFalse();
        assertThat(passwordManager.isPasswordDefined(Lock.SAFETY)).isFalse();

        onEdt(() -> {
            newSystem.setText("one");
            confirmSystem.setText("one");
            applySystem.doClick();
            newSafety.setText("safe");
            confirmSafety.setText("safe");
            applySafety.doClick();
        });
        // The message must appear twice, once per section.
        assertThat(labels(panel)).containsSubsequence(texts.passwordHasBeenChanged(), texts.passwordHasBeenChanged());
        assertThat(passwordManager.verifyPassword(Lock.GENERAL, "one")).isTrue();
        assertThat(passwordManager.verifyPassword(Lock.SAFETY, "safe")).isTrue();
    }

    /**
     * Collects the text of every label in the panel, in the order the search returns them.
     */
    private static List<String> labels(SetPasswordPanel panel) {
        return all(panel, component -> component instanceof JLabel).stream().map(label -> ((JLabel) label).getText()).toList();
    }
}

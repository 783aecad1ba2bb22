/*
 * Checks the admin password footer on the general screen with the mock cybersecurity backend.
 * Entering the factory default shows a not-changed balloon, and a wrong password shows an
 * incorrect balloon. Only the right password enables controls on four different screens, and the
 * lock button disables them again. Entry goes through the field's text picker dialog, and balloon
 * texts are read from the window's layered pane.
 */
package com.ur.polyscope.security.impl.adminrootpasswordlinker.view;

import com.ur.polyscope.security.BundleHarness;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.internal.TextResource;
import net.java.balloontip.BalloonTip;
import org.junit.jupiter.api.Test;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.stream.Stream;

import static com.ur.polyscope.security.BundleHarness.all;
import static com.ur.polyscope.security.BundleHarness.find;
import static com.ur.polyscope.security.BundleHarness.onEdt;
import static org.assertj.core.api.Assertions.assertThat;

class RequireAdminPasswordFooterImplTest {

    @Test
    void unlocksEveryScreenWithTheRightPasswordOnceTheDefaultIsChanged() throws Exception {
        System.setProperty("mockCybersecurityBackend", "true");
        var bundle = BundleHarness.start();
        var texts = bundle.get(TextResource.class);
        onEdt(() -> bundle.window.setVisible(true));
        var general = bundle.action("generalSettings.action").getCardPanel();
        JPasswordField field = find(general, "AdminPasswordFooter.passwordField");
        // One control from each of four screens, so the test shows that a single footer unlock
        // reaches all of them, not just the general screen.
        List<Component> lockables = List.of(find(general, "GeneralSettingsPanel.restrictTextField"),
                find(bundle.action("secureShellSettings.action").getCardPanel(), "SecureShellPanel.enableAccessCheckbox"),
                find(bundle.action("systemPagesPermissions.action").getCardPanel(), "permissions.network"),
                find(bundle.action("servicesSettings.action").getCardPanel(), "AdminPasswordFooter.lockButton"));

        // While the admin password is still the default, entering that default is refused with a
        // hint to change it, and nothing unlocks.
        pick(field, "easybot");
        assertThat(balloons(field)).contains(texts.adminPasswordNotChanged());
        assertThat(lockables).noneMatch(Component::isEnabled);

        bundle.get(PasswordManager.class).setNewPassword(PasswordManager.Lock.ADMIN, "Secret123");
        // After the change, the old default is just a wrong password.
        pick(field, "easybot");
        assertThat(balloons(field)).contains(texts.adminPasswordIncorrect());
        assertThat(lockables).noneMatch(Component::isEnabled);

        pick(field, "Secret123");
        assertThat(lockables).allMatch(Component::isEnabled);

        onEdt(() -> ((JButton) find(general, "AdminPasswordFooter.lockButton")).doClick());
        assertThat(lockables).noneMatch(Component::isEnabled);
    }

    /** Clicks the field, enters the text in the text picker and waits for the unlock it clicks. */
    private static void pick(JPasswordField field, String text) throws Exception {
        // Dispatched with later because the click opens a modal picker dialog that would block the
        // event thread until answered. awaitDialog then finds the dialog from the test thread.
        BundleHarness.later(() -> field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, 1, 1, 1, false)));
        BundleHarness.answer(BundleHarness.awaitDialog(), text);
        // Two empty event thread tasks: the second runs only after the work the picker hands on
        // and the unlock queued behind it.
        onEdt(() -> { });
        onEdt(() -> { });
    }

    private static List<String> balloons(JComponent component) {
        // Collects every BalloonTip in the layered pane together with all its descendants and
        // keeps the label texts, so a message is found wherever its label sits inside a balloon.
        return all(component.getRootPane().getLayeredPane(), BalloonTip.class::isInstance).stream()
                .flatMap(balloon -> Stream.concat(Stream.of(balloon), all((BalloonTip) balloon, c -> true).stream()))
                .filter(JLabel.class::isInstance)
                .map(label -> ((JLabel) label).getText())
                .toList();
    }
}

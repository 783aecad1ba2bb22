/*
 * Checks the general settings screen against the uradmin state file. It shows the stored values
 * and keeps them disabled until the footer unlocks. Toggles are written straight away, while
 * subnet and port text is sent only after it passes validation. Values are entered through each
 * field's text picker, and pick returns the error dialog's text or null. At the end the state file
 * is broken so the next write fails and shows the write problem dialog.
 */
package com.ur.polyscope.security.impl.cybersecurity.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ur.polyscope.security.BundleHarness;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.swing.OnOffSwitch;
import org.junit.jupiter.api.Test;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import static com.ur.polyscope.security.BundleHarness.answer;
import static com.ur.polyscope.security.BundleHarness.awaitDialog;
import static com.ur.polyscope.security.BundleHarness.close;
import static com.ur.polyscope.security.BundleHarness.find;
import static com.ur.polyscope.security.BundleHarness.later;
import static com.ur.polyscope.security.BundleHarness.onEdt;
import static org.assertj.core.api.Assertions.assertThat;

/** The general screen against the uradmin stand-in. */
class GeneralSettingsPanelTest {

    /**
     * One JSON state file for every read here. state() parses it afresh on each call, so each
     * assertion sees the latest write.
     */
    private static final Path STATE = Path.of(System.getenv("URADMIN_STATE_DIR"), "state.json");

    @Test
    void showsTheStateAndSendsOnlyAcceptedValuesOnceUnlocked() throws Exception {
        var bundle = BundleHarness.start();
        var texts = bundle.get(TextResource.class);
        var panel = bundle.get(GeneralSettingsPanel.class);
        // Clicking the screen's button in the main window shows the panel before its fields are
        // looked up.
        onEdt(() -> ((AbstractButton) find(bundle.window, "generalSettings.action")).doClick());
        OnOffSwitch magicFiles = find(panel, "GeneralSettingsPanel.magicFilesToggle");
        JTextField subnet = find(panel, "GeneralSettingsPanel.restrictTextField");
        JTextField ports = find(panel, "GeneralSettingsPanel.disablePortsTextField");

        assertThat(magicFiles.isSelected()).isFalse();
        assertThat(subnet.getText()).isEqualTo("192.168.1.0/24");
        assertThat(ports.getText()).isEqualTo("23,8080-8090");
        assertThat(magicFiles.isEnabled()).isFalse();
        assertThat(subnet.isEnabled()).isFalse();

        // The footer unlocks once the factory default admin password has been changed.
        bundle.get(PasswordManager.class).setNewPassword(PasswordManager.Lock.ADMIN, "Secret123");
        // Unlocks through the footer's own field and button, both set in one event thread task,
        // using the password just set.
        onEdt(() -> {
            ((JTextField) find(panel, "AdminPasswordFooter.passwordField")).setText("Secret123");
            ((AbstractButton) find(panel, "AdminPasswordFooter.unlockButton")).doClick();
        });
        assertThat(magicFiles.isEnabled()).isTrue();

        onEdt(magicFiles::doClick);
        // Each toggle click is written to the state file before the click returns on the event
        // thread, so the file can be read right after.
        assertThat(state().get("enable-autorun").asBoolean()).isTrue();
        onEdt(() -> panel.usbPortToggle().doClick());
        assertThat(state().get("enable-usb").asBoolean()).isFalse();

        // A prefix of 40 and a range whose start is above its end are refused with matching
        // messages. The stored subnet stays unchanged.
        assertThat(pick(subnet, "10.0.0.0/40")).contains(texts.miscInvalidSubnet("10.0.0.0/40"));
        assertThat(pick(ports, "90-80")).contains(texts.miscInvalidPortRange("90-80"));
        assertThat(state().at("/firewall/interfaces/eth0/restrict-incoming/subnet").asText()).isEqualTo("192.168.1.0/24");

        assertThat(pick(subnet, "10.1.0.0/16")).isNull();
        // The space after the comma is accepted and dropped. The field shows 22,80-90, and the
        // state gets two separate entries under tcp.
        assertThat(pick(ports, "22, 80-90")).isNull();
        assertThat(subnet.getText()).isEqualTo("10.1.0.0/16");
        assertThat(ports.getText()).isEqualTo("22,80-90");
        assertThat(state().at("/firewall/interfaces/eth0/blocked-ports/tcp").toString()).isEqualTo("[\"22\",\"80-90\"]");

        // A failing uradmin command is reported as a write problem.
        Files.writeString(STATE, "{");
        // With an unparseable state the next uradmin write fails. later is used because the error
        // dialog is modal and would block the event thread until closed.
        later(magicFiles::doClick);
        assertThat(close(awaitDialog())).contains(texts.uradminWriteProblem(texts.miscAutorun()));
    }

    /** Enters the text through the field's text picker; the error dialog's texts, or null when none came. */
    private static String pick(JTextField field, String text) throws Exception {
        // Dispatched with later because the click opens a modal picker, which awaitDialog then
        // finds and answers.
        later(() -> field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        answer(awaitDialog(), text);
        // The picker hands the text on with invokeLater: the second wait is behind it.
        onEdt(() -> { });
        onEdt(() -> { });
        // Any JDialog still showing after the picker closed is taken as the error dialog.
        var dialog = Arrays.stream(Window.getWindows()).filter(window -> window instanceof JDialog && window.isShowing())
                .findFirst();
        return dialog.isPresent() ? close((JDialog) dialog.get()) : null;
    }

    private static JsonNode state() throws Exception {
        return new ObjectMapper().readTree(STATE.toFile());
    }
}

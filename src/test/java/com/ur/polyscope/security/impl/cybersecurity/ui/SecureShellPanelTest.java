/*
 * Checks the secure shell screen against the uradmin state file. The first test changes each of
 * state, port forwarding and authentication in turn and checks that the ssh entry keeps the other
 * two. It also shows that a file with no key is refused, that keys from a .pub file fill the
 * table, and that removing a row removes that key. The second test checks that the key renderer
 * shortens a key just too wide for its cell by cutting its middle. Helpers pick a file in the add
 * button's chooser and read the ssh settings as one space-separated string.
 */
package com.ur.polyscope.security.impl.cybersecurity.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ur.polyscope.security.BundleHarness;
import com.ur.polyscope.security.adminrootpasswordlinker.domain.AdminLock;
import com.ur.polyscope.security.internal.TextResource;
import org.junit.jupiter.api.Test;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import static com.ur.polyscope.security.BundleHarness.all;
import static com.ur.polyscope.security.BundleHarness.awaitDialog;
import static com.ur.polyscope.security.BundleHarness.close;
import static com.ur.polyscope.security.BundleHarness.find;
import static com.ur.polyscope.security.BundleHarness.later;
import static com.ur.polyscope.security.BundleHarness.onEdt;
import static org.assertj.core.api.Assertions.assertThat;

/** The secure shell screen against the uradmin stand-in. */
class SecureShellPanelTest {

    /**
     * Two public keys in type, key text, comment form. The comments become the table's first
     * column.
     */
    private static final String ALICE = "ssh-ed25519 AAAAC3NzaC1lZDI1NTE5AAAAIAlice alice@laptop";
    private static final String BOB = "ssh-rsa AAAAB3NzaC1yc2EAAAADAQABAAABAQBob bob@desk";

    @Test
    void eachSettingKeepsTheOtherTwoAndKeysAreAddedFromAFileAndRemoved() throws Exception {
        var bundle = BundleHarness.start();
        var panel = bundle.get(SecureShellPanel.class);
        onEdt(() -> ((AbstractButton) find(bundle.window, "secureShellSettings.action")).doClick());
        AbstractButton enable = find(panel, "SecureShellPanel.enableAccessCheckbox");
        AbstractButton forwarding = find(panel, "SecureShellPanel.allowPOrtForwarCheckbox");
        AbstractButton add = find(panel, "SecureShellPanel.sshAddButton");
        AbstractButton remove = find(panel, "SecureShellPanel.sshRemoveButton");
        JTable keys = find(panel, "SecureShellPanel.sshKeyTable");

        // Starting state: access enabled, no forwarding, both authentication methods, and every
        // control disabled while the admin lock is locked.
        assertThat(enable.isSelected()).isTrue();
        assertThat(forwarding.isSelected()).isFalse();
        assertThat(((AbstractButton) find(panel, "SecureShellPanel.bothButton")).isSelected()).isTrue();
        assertThat(enable.isEnabled()).isFalse();
        assertThat(add.isEnabled()).isFalse();
        // Unlocked on the event thread, like the Swing controls it enables.
        onEdt(() -> bundle.get(AdminLock.class).unlock());

        // Each step changes one setting, and the expected string shows the other two carried over.
        // The third value goes from both to key.
        onEdt(forwarding::doClick);
        assertThat(ssh()).isEqualTo(ssh("enable", "enable", "both"));
        onEdt(((AbstractButton) find(panel, "SecureShellPanel.keyButton"))::doClick);
        assertThat(ssh()).isEqualTo(ssh("enable", "enable", "key"));
        onEdt(enable::doClick);
        assertThat(ssh()).isEqualTo(ssh("disable", "enable", "key"));
        assertThat(enable.isSelected()).isFalse();

        var programs = Files.createDirectories(bundle.home.resolve("programs"));
        // A file with no key is refused and stores nothing.
        var storedKeys = state().at("/ssh/keys");
        // One comment line and one line that isn't a key.
        choose(add, Files.writeString(programs.resolve("notes.pub"), "# my keys\nnot a key\n"));
        var texts = bundle.get(TextResource.class);
        // The refusal dialog shows after choose returns. Its title and text both come from
        // TextResource.
        var dialog = awaitDialog();
        assertThat(dialog.getTitle()).isEqualTo(texts.sshUnableToReadFileTitle());
        assertThat(close(dialog)).contains(texts.sshUnableToReadFile());
        assertThat(state().at("/ssh/keys")).isEqualTo(storedKeys);

        // The comment line is skipped, so the table rows are the stored keys.
        var keyFile = Files.writeString(programs.resolve("id.pub"), "# team keys\n" + ALICE + "\n" + BOB + "\n");
        JFileChooser chooser = choose(add, keyFile);
        // The chooser's filter accepts the .pub file but not a .txt file in the same folder.
        assertThat(chooser.getFileFilter().accept(new File(programs.toFile(), "id.txt"))).isFalse();

        // Two rows, because the comment line gives none. Row 1 is the second key, split into
        // comment, type and key text columns.
        assertThat(keys.getRowCount()).isEqualTo(2);
        assertThat(keys.getValueAt(1, 0)).isEqualTo("bob@desk");
        assertThat(keys.getValueAt(1, 1)).isEqualTo("ssh-rsa");
        assertThat(keys.getValueAt(1, 2)).isEqualTo("AAAAB3NzaC1yc2EAAAADAQABAAABAQBob");

        onEdt(() -> keys.setRowSelectionInterval(0, 0));
        assertThat(remove.isEnabled()).isTrue();
        onEdt(remove::doClick);
        // Removing row 0 drops the first key, so the stored list holds only the second full key
        // line.
        assertThat(state().at("/ssh/keys").toString()).isEqualTo("[\"" + BOB + "\"]");
        assertThat(keys.getRowCount()).isEqualTo(1);
        assertThat(keys.getValueAt(0, 0)).isEqualTo("bob@desk");

        // Selecting a row and then clearing the selection shows that the remove button follows the
        // selection in both directions.
        onEdt(() -> keys.setRowSelectionInterval(0, 0));
        onEdt(keys::clearSelection);
        assertThat(remove.isEnabled()).isFalse();
    }

    @Test
    void aKeyJustWiderThanItsCellIsShortenedInTheMiddle() throws Exception {
        var renderer = new SSHKeyCellRenderer();
        var metrics = renderer.getFontMetrics(renderer.getFont());
        int count = 1;
        // Grows count until the narrow-letter string with two wide letters in the middle is wider
        // than 500 pixels in the renderer's font, the first length that no longer fits. The
        // expected text replaces exactly those two wide letters with three dots.
        while (metrics.stringWidth("l".repeat(count) + "WW" + "l".repeat(count)) <= 500) {
            count++;
        }
        String key = "l".repeat(count) + "WW" + "l".repeat(count);

        // Rendered as column 2, the key column, of an empty table, on the event thread like real
        // rendering.
        onEdt(() -> renderer.getTableCellRendererComponent(new JTable(), key, false, false, 0, 2));
        assertThat(renderer.getText()).isEqualTo("l".repeat(count) + "..." + "l".repeat(count));
    }

    /** Picks the file in the add button's chooser and returns the chooser. */
    private static JFileChooser choose(AbstractButton add, Path file) throws Exception {
        // later because the chooser dialog is modal. awaitDialog finds the dialog, and the first
        // JFileChooser inside it is used.
        later(add::doClick);
        JFileChooser chooser = (JFileChooser) all(awaitDialog(), component -> component instanceof JFileChooser).get(0);
        // The filter must accept the file before it is picked, so a wrong extension fails here
        // rather than later.
        assertThat(chooser.getFileFilter().accept(file.toFile())).isTrue();
        onEdt(() -> {
            chooser.setSelectedFile(file.toFile());
            chooser.approveSelection();
        });
        // An empty task waits for what the approval queued on the event thread, so the caller sees
        // its result.
        onEdt(() -> { });
        return chooser;
    }

    /**
     * Joins the three ssh values in a fixed order so a single equality compares all of them.
     */
    private static String ssh(String state, String forwarding, String authentication) {
        return state + " " + forwarding + " " + authentication;
    }

    private static String ssh() throws Exception {
        JsonNode ssh = state().get("ssh");
        // Reads state, port-forward and authentication from the ssh object in the same order as
        // the three-argument form.
        return ssh(ssh.get("state").asText(), ssh.get("port-forward").asText(), ssh.get("authentication").asText());
    }

    private static JsonNode state() throws Exception {
        return new ObjectMapper().readTree(Path.of(System.getenv("URADMIN_STATE_DIR"), "state.json").toFile());
    }
}

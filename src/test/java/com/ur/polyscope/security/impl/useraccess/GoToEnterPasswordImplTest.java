/*
 * Walks requestPassword through the main window. With no SAFETY password it shows nothing and
 * returns false; once one is set it switches to the safety entry card and returns true. The card
 * reports an empty entry and a wrong password in its message label. It calls the listener with the
 * lock only on the right password, then returns to the card shown before. The HARDCODED lock shows
 * its own card, which rejects the entry tried, and Cancel returns without calling the listener.
 */
package com.ur.polyscope.security.impl.useraccess;

import com.ur.polyscope.security.BundleHarness;
import com.ur.polyscope.security.GoToEnterPassword;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PasswordManager.Lock;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.polyscope.settings.SetupPanel;
import com.ur.swing.CardPanel;
import org.junit.jupiter.api.Test;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.ur.polyscope.security.BundleHarness.find;
import static com.ur.polyscope.security.BundleHarness.onEdt;
import static org.assertj.core.api.Assertions.assertThat;

class GoToEnterPasswordImplTest {

    @Test
    void enterPanelTellsTheListenerOnlyOnTheRightPassword() throws Exception {
        var bundle = BundleHarness.start();
        var texts = bundle.get(TextResource.class);
        var goToEnterPassword = bundle.get(GoToEnterPassword.class);
        List<Lock> accepted = new ArrayList<>();
        var shown = new AtomicBoolean();
        // Opening the setup card first gives a known card to compare against when the entry panels
        // return.
        onEdt(() -> ((JButton) find(bundle.window.getContentPane(), SetupPanel.SET_OPERATIONAL_MODE_PASSWORD)).doClick());
        CardPanel start = bundle.window.getCurrentCard();

        onEdt(() -> shown.set(goToEnterPassword.requestPassword(Lock.SAFETY, accepted::add)));
        // No SAFETY password is defined yet, so the request is declined and the window stays on
        // the start card.
        assertThat(shown).isFalse();
        assertThat(bundle.window.getCurrentCard()).isSameAs(start);

        bundle.get(PasswordManager.class).setNewPassword(Lock.SAFETY, "safe");
        onEdt(() -> shown.set(goToEnterPassword.requestPassword(Lock.SAFETY, accepted::add)));
        assertThat(shown).isTrue();
        CardPanel safetyCard = bundle.window.getCurrentCard();
        assertThat(safetyCard).isInstanceOf(EnterSafetyPasswordPanel.class);
        // Fields are found by the name constants of EnterPasswordPanel, which both entry card
        // types use.
        JPasswordField field = find(safetyCard, EnterPasswordPanel.PASSWORD_FIELD_NAME);
        JButton ok = find(safetyCard, EnterPasswordPanel.OK_BUTTON_NAME);
        JLabel message = find(safetyCard, EnterPasswordPanel.MESSAGE_LABEL_NAME);
        onEdt(ok::doClick);
        // Clicking OK with an empty field shows the empty-password message.
        assertThat(message.getText()).isEqualTo(texts.passwordCannotBeEmpty());
        onEdt(() -> {
            field.setText("wrong");
            ok.doClick();
        });
        assertThat(message.getText()).isEqualTo(texts.incorrectSafetyPassword());
        // Neither failed attempt reaches the listener.
        assertThat(accepted).isEmpty();
        onEdt(() -> {
            field.setText("safe");
            ok.doClick();
        });
        assertThat(accepted).containsExactly(Lock.SAFETY);
        // Success both notifies the listener and restores the card that was showing before the
        // request.
        assertThat(bundle.window.getCurrentCard()).isSameAs(start);

        // HARDCODED has no known password: every entry is refused; Cancel goes back silently.
        onEdt(() -> shown.set(goToEnterPassword.requestPassword(Lock.HARDCODED, accepted::add)));
        CardPanel hardcodedCard = bundle.window.getCurrentCard();
        assertThat(hardcodedCard).isInstanceOf(EnterHardcodedPasswordPanel.class);
        onEdt(() -> {
            ((JPasswordField) find(hardcodedCard, EnterPasswordPanel.PASSWORD_FIELD_NAME)).setText("safe");
            ((JButton) find(hardcodedCard, EnterPasswordPanel.OK_BUTTON_NAME)).doClick();
        });
        // Even the SAFETY password is rejected here, with the general incorrect-password text
        // rather than the safety one.
        assertThat(((JLabel) find(hardcodedCard, EnterPasswordPanel.MESSAGE_LABEL_NAME)).getText()).isEqualTo(texts.incorrectPassword());
        onEdt(() -> ((JButton) find(hardcodedCard, EnterPasswordPanel.CANCEL_BUTTON_NAME)).doClick());
        assertThat(bundle.window.getCurrentCard()).isSameAs(start);
        // The list still holds only the earlier SAFETY entry, so neither the refused entry nor
        // Cancel notified the listener.
        assertThat(accepted).containsExactly(Lock.SAFETY);
    }
}

/*
 * Swing card that asks for one lock's password, built through the host form builder from a prompt,
 * a masked field, a message label and OK and Cancel buttons. enter stores the lock and clears the
 * form. OK checks the entry with the PasswordManager and either writes the reason for refusal into
 * the label or hands the lock to GoToEnterPasswordImpl. Cancel only tells GoToEnterPasswordImpl to
 * go back. The lock field is state that enter sets and every later OK press reads, so enter must
 * run before OK.
 */
package com.ur.polyscope.security.impl.useraccess;

import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.PasswordChangedWatcher;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.swing.AbstractActionDefinition;
import com.ur.swing.CardPanel;
import com.ur.swing.DocumentUpdateListener;
import com.ur.swing.FormBuilder;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;

import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;

/**
 * Asks for the password of the lock given to enter. The right password is reported through
 * GoToEnterPasswordImpl; any problem is shown in a message label on the panel.
 */
public class EnterPasswordPanel extends CardPanel {

    /**
     * Component names set in the constructor, so lookups by name, such as BundleHarness.find, can
     * locate these widgets.
     */
    public static final String PASSWORD_FIELD_NAME = "enter.password";
    public static final String OK_BUTTON_NAME = "ok.enter.password";
    public static final String CANCEL_BUTTON_NAME = "cancel.enter.password";
    public static final String MESSAGE_LABEL_NAME = "message.enter.password";

    private final PasswordManager passwordManager;
    private final PasswordChangedWatcher passwordChangedWatcher;
    private final TextResource textResource;
    private final JPasswordField passwordField;
    private final JLabel messageLabel;

    /**
     * A provider, so the panel does not need GoToEnterPasswordImpl (and the host's card
     * navigation behind it) while it is being built.
     */
    @Inject
    private Provider<GoToEnterPasswordImpl> goToEnterPassword;

    /**
     * Null until the first enter call; onOk passes it to the password manager as it is.
     */
    private PasswordManager.Lock lock;

    /**
     * Field injection fills goToEnterPassword only after this constructor returns, so nothing here
     * may use it.
     */
    public EnterPasswordPanel(PasswordManager passwordManager, ViewContext viewContext, EnterPasswordPanelOptions options,
                              PasswordChangedWatcher passwordChangedWatcher) {
        this.passwordManager = passwordManager;
        this.passwordChangedWatcher = passwordChangedWatcher;
        this.textResource = viewContext.getTextResource(TextResource.class);

        WidgetFactory widgetFactory = viewContext.createWidgetFactory();
        passwordField = widgetFactory.createPasswordField(PASSWORD_FIELD_NAME, new PasswordTypedAction());
        // Starts empty; onOk fills it with the reason an entry was refused.
        messageLabel = widgetFactory.createLabel("");
        messageLabel.setName(MESSAGE_LABEL_NAME);

        JButton okButton = widgetFactory.createButton(new OkAction());
        okButton.setName(OK_BUTTON_NAME);
        JButton cancelButton = widgetFactory.createButton(new CancelAction());
        cancelButton.setName(CANCEL_BUTTON_NAME);

        FormBuilder formBuilder = viewContext.createFormBuilder()
                .label(options.prompt).end()
                .component(passwordField).end()
                .component(messageLabel).end()
                .buttonRow(okButton, cancelButton, FormBuilder.PanelConstraints.LEFT_ALIGN).end();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        setAlignmentX(JComponent.LEFT_ALIGNMENT);
        add(formBuilder.getPanel());
    }

    /**
     * The argument is the PasswordManager.Lock to ask for. Each entry starts with an empty field
     * and no message.
     */
    @Override
    public void enter(Object lock) {
        super.enter(lock);
        // The cast throws ClassCastException for any argument that is not a Lock;
        // GoToEnterPasswordImpl passes the lock it shows this card for.
        this.lock = (PasswordManager.Lock) lock;
        passwordField.setText("");
        messageLabel.setText("");
    }

    /**
     * The checks run in order and stop at the first failure: empty entry, then an admin password
     * that still needs a change, then verification. For example, the right ADMIN password while
     * the watcher still requires a change shows adminPasswordNotChanged, and verifyPassword is
     * never called.
     */
    private void onOk() {
        // The char array becomes a String because verifyPassword takes a String.
        String password = String.valueOf(passwordField.getPassword());

        if (password.isEmpty()) {
            messageLabel.setText(textResource.passwordCannotBeEmpty());
        } else if (lock == PasswordManager.Lock.ADMIN && passwordChangedWatcher.requiresPasswordChange()) {
            messageLabel.setText(textResource.adminPasswordNotChanged());
        } else if (!passwordManager.verifyPassword(lock, password)) {
            // Only the SAFETY lock has its own wrong-password text; every other lock shares one.
            messageLabel.setText(lock == PasswordManager.Lock.SAFETY
                    ? textResource.incorrectSafetyPassword()
                    : textResource.incorrectPassword());
        } else {
            // The provider resolves only on this click. Because GoToEnterPasswordImpl is a
            // singleton, it returns the same instance that stored the waiting listener in
            // requestPassword.
            goToEnterPassword.get().passwordAccepted(lock);
        }
    }

    /**
     * The length check keeps the message when an edit empties the field, such as deleting the last
     * character.
     */
    private class PasswordTypedAction extends DocumentUpdateListener {
        @Override
        public void update() {
            // Typing starts a new attempt, so an earlier message no longer applies.
            if (passwordField.getPassword().length > 0) {
                messageLabel.setText("");
            }
        }
    }

    private class OkAction extends AbstractActionDefinition {
        OkAction() {
            // NAME is the Swing action key that a button shows as its text.
            putValue(NAME, textResource.OK());
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            onOk();
        }
    }

    private class CancelAction extends AbstractActionDefinition {
        CancelAction() {
            putValue(NAME, textResource.cancel());
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Clears the waiting listener and goes back without telling it.
            goToEnterPassword.get().cancelled();
        }
    }
}

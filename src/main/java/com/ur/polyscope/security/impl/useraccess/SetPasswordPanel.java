/*
 * Builds a Swing card with two sections, one for the general password and one for the safety
 * password, and sends changes to the PasswordManager. Each section has labelled password rows, a
 * status label and an apply button. Clicking apply reads the rows and checks them in
 * onSetPasswordClicked, which stores the password, colours the status label and empties all five
 * fields. Every row and label is created by initComponents, which the constructor calls, so they
 * exist before enter or any click. enter clears the whole form and enables the
 * current-safety-password row only when a safety password is already defined.
 */
package com.ur.polyscope.security.impl.useraccess;

import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.swing.BindingRegistration;
import com.ur.swing.CardPanel;
import com.ur.swing.CompletedListener;
import com.ur.swing.text.TextFieldUtils;
import com.ur.swing.text.TextHolder;
import com.ur.swing.validation.ValidationStrategy;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Lets the user set the general (system) password and the safety password
 * through the {@link com.ur.polyscope.security.PasswordManager}.
 */
public class SetPasswordPanel extends CardPanel {

    /**
     * Set as the preferred, minimum and maximum size of every password field, so BoxLayout keeps
     * the fields at 140x31 instead of stretching or shrinking them.
     */
    private static final Dimension PASSWORD_DIMENSIONS = new Dimension(140, 31);

    /**
     * Names given with setName to the two general password fields and the general apply button, so
     * other code can find these components by name.
     */
    public static final String NEW_SYSTEM_PASSWORD = "new.system.password";
    public static final String CONFIRM_SYSTEM_PASSWORD = "confirm.new.system.password";
    public static final String APPLY_NEW_SYSTEM_PASSWORD = "apply.new.system.password";

    /**
     * Names given with setName to the three safety password fields and the safety apply button.
     */
    public static final String OLD_SAFETY_PASSWORD = "old.safety.password";
    public static final String NEW_SAFETY_PASSWORD = "new.safety.password";
    public static final String CONFIRM_SAFETY_PASSWORD = "confirm.new.safety.password";
    public static final String APPLY_NEW_SAFETY_PASSWORD = "apply.new.safety.password";

    /**
     * Assigned only while initComponents builds the sections, so they are null until the
     * constructor has run.
     */
    private PasswordPanel newPassword;
    private PasswordPanel confirmPassword;
    private JLabel systemPasswordStatus;
    private PasswordPanel oldSafetyPassword;
    private PasswordPanel newSafetyPassword;
    private PasswordPanel confirmSafetyPassword;
    private JLabel safetyPasswordStatus;
    private final PasswordManager passwordManager;
    private final TextResource textResource;

    @Inject
    public SetPasswordPanel(PasswordManager passwordManager, TextResource textResource) {
        this.passwordManager = passwordManager;
        this.textResource = textResource;
        // Runs last because it reads textResource for every caption and passwordManager is used by
        // the button listeners.
        initComponents();
    }

    private void initComponents() {
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        setAlignmentX(Component.LEFT_ALIGNMENT);

        // Both status labels start empty and are made before the sections, so the button rows and
        // listeners can use them.
        systemPasswordStatus = explanation("");
        safetyPasswordStatus = explanation("");
        add(labelHeader(textResource.changePasswordTitle()));
        add(Box.createVerticalStrut(20));
        add(createSystemPasswordPanel());
        // The general password needs no check of the old password; matching new and confirm
        // entries are enough.
        add(createActionButtons(systemPasswordStatus, APPLY_NEW_SYSTEM_PASSWORD, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onSetPasswordClicked(systemPasswordStatus, PasswordManager.Lock.GENERAL, newPassword.getPassword(), confirmPassword.getPassword());
            }
        }));
        add(Box.createVerticalStrut(30));
        add(labelHeader(textResource.safetyPwSetSafetyPassword()));
        add(Box.createVerticalStrut(20));
        add(createSafetyPasswordPanel());
        add(createActionButtons(safetyPasswordStatus, APPLY_NEW_SAFETY_PASSWORD, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // When a safety password exists, the current one must verify before a change. When
                // none exists, the current-password row is ignored.
                if (passwordManager.isPasswordDefined(PasswordManager.Lock.SAFETY)) {
                    if (passwordManager.verifyPassword(PasswordManager.Lock.SAFETY, oldSafetyPassword.getPassword())) {
                        onSetPasswordClicked(safetyPasswordStatus, PasswordManager.Lock.SAFETY,
                                newSafetyPassword.getPassword(), confirmSafetyPassword.getPassword());
                    } else {
                        // A wrong current password stores nothing and does not reach resetFields,
                        // so the typed fields stay as they are.
                        setTextErr(safetyPasswordStatus, textResource.wrongPassword());
                    }
                } else {
                    onSetPasswordClicked(safetyPasswordStatus, PasswordManager.Lock.SAFETY,
                            newSafetyPassword.getPassword(), confirmSafetyPassword.getPassword());
                }
                // Checked again after every attempt. For example, once a first safety password has
                // been stored, the current-password row becomes enabled and bound.
                oldSafetyPassword.setEnablePassword(passwordManager.isPasswordDefined(PasswordManager.Lock.SAFETY));
            }
        }));

        setBorder(BorderFactory.createEmptyBorder(7, 10, 5, 21));
    }

    /**
     * Runs each time the card is shown. It clears old input and messages and syncs the
     * current-password row with whether a safety password is defined.
     */
    @Override
    public void enter(Object entryObject) {
        super.enter(entryObject);
        resetFields();
        clearSystemPasswordStatus();
        clearSafetyPasswordStatus();
        oldSafetyPassword.setEnablePassword(passwordManager.isPasswordDefined(PasswordManager.Lock.SAFETY));
    }

    /**
     * Builds one right-aligned row. The horizontal glue pushes the status label and the apply
     * button to the right edge, 20 pixels apart.
     */
    private JPanel createActionButtons(JLabel passwordSaveStatus, String name, ActionListener action) {
        JPanel result = new JPanel();

        JButton applyPasswordChange = new JButton(textResource.applyPassword());
        applyPasswordChange.addActionListener(action);
        applyPasswordChange.setName(name);

        result.setLayout(new BoxLayout(result, BoxLayout.LINE_AXIS));
        result.add(Box.createHorizontalGlue());
        result.add(passwordSaveStatus);
        result.add(Box.createHorizontalStrut(20));
        result.add(applyPasswordChange);

        result.setAlignmentX(Component.LEFT_ALIGNMENT);
        return result;
    }

    /**
     * Only SAFETY rejects an empty confirmation, so the general password can be set to "". It is
     * the confirmation, not the first field, that is tested. SAFETY with "abc" and "" shows the
     * empty error, not the mismatch error. GENERAL with "" and "" stores "". Matching values are
     * passed to setNewPassword and a green success text is shown.
     */
    protected void onSetPasswordClicked(JLabel label, PasswordManager.Lock lock, String password, String confirmedPassword) {
        if (lock == PasswordManager.Lock.SAFETY && confirmedPassword.isEmpty()) {
            setTextErr(label, textResource.passwordCannotBeEmpty());
        } else {
            if (password.equals(confirmedPassword)) {
                passwordManager.setNewPassword(lock, password);
                setTextOk(label, textResource.passwordHasBeenChanged());
            } else {
                setTextErr(label, textResource.passwordsDoNotMatch());
            }
        }
        // Every outcome reaches this reset, which also clears the other section's fields.
        resetFields();
    }

    /**
     * Empties all five password fields, including those of the section that was not used.
     */
    private void resetFields() {
        newPassword.clear();
        confirmPassword.clear();
        oldSafetyPassword.clear();
        newSafetyPassword.clear();
        confirmSafetyPassword.clear();
    }

    private void clearSystemPasswordStatus() {
        systemPasswordStatus.setText("");
    }

    private void clearSafetyPasswordStatus() {
        safetyPasswordStatus.setText("");
    }

    private void setTextOk(JLabel label, String text) {
        // Green is darkened twice for the success text; errors use plain red.
        label.setForeground(Color.GREEN.darker().darker());
        label.setText(text);
    }

    private void setTextErr(JLabel label, String text) {
        label.setForeground(Color.red);
        label.setText(text);
    }

    private JPanel createSystemPasswordPanel() {
        JPanel passwordPanel = new JPanel();
        passwordPanel.setLayout(new BoxLayout(passwordPanel, BoxLayout.PAGE_AXIS));

        // Shared by both general rows and passed to each row's text picker binding. requestApply
        // clears the general status label; requestCancel does nothing.
        CompletedListener systemPasswordCompletedListener = new CompletedListener() {
            @Override
            public void requestApply() {
                clearSystemPasswordStatus();
            }

            @Override
            public void requestCancel() {}
        };

        newPassword = new PasswordPanel(textResource.enterNewPassword(), NEW_SYSTEM_PASSWORD, systemPasswordCompletedListener);
        confirmPassword = new PasswordPanel(textResource.confirmNewPassword(), CONFIRM_SYSTEM_PASSWORD, systemPasswordCompletedListener);

        passwordPanel.add(newPassword);
        passwordPanel.add(Box.createVerticalStrut(5));
        passwordPanel.add(confirmPassword);
        passwordPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        return passwordPanel;
    }

    private JPanel createSafetyPasswordPanel() {
        JPanel passwordPanel = new JPanel();
        passwordPanel.setLayout(new BoxLayout(passwordPanel, BoxLayout.PAGE_AXIS));

        // Shared by the three safety rows. requestApply clears only the safety status label, so
        // messages in the general section stay.
        CompletedListener safetyPasswordCompletedListener = new CompletedListener() {
            @Override
            public void requestApply() {
                clearSafetyPasswordStatus();
            }

            @Override
            public void requestCancel() {}
        };

        // The current-password row sits above the new and confirm rows with a larger 15-pixel gap.
        // Its enabled state is set later by enter and by the apply listener.
        oldSafetyPassword = new PasswordPanel(textResource.enterCurrentPassword(), OLD_SAFETY_PASSWORD, safetyPasswordCompletedListener);
        newSafetyPassword = new PasswordPanel(textResource.enterNewPassword(), NEW_SAFETY_PASSWORD, safetyPasswordCompletedListener);
        confirmSafetyPassword = new PasswordPanel(textResource.confirmNewPassword(), CONFIRM_SAFETY_PASSWORD, safetyPasswordCompletedListener);

        passwordPanel.add(oldSafetyPassword);
        passwordPanel.add(Box.createVerticalStrut(15));
        passwordPanel.add(newSafetyPassword);
        passwordPanel.add(Box.createVerticalStrut(5));
        passwordPanel.add(confirmSafetyPassword);
        passwordPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        return passwordPanel;
    }

    /**
     * One horizontal row with a caption, a fixed-size password field and a JLabel that is never
     * given an icon or text here. It owns a text picker binding that setEnablePassword can remove
     * and restore.
     */
    private static class PasswordPanel extends JPanel {
        private final JComponent label;
        private final JPasswordField passwordField;
        private final JLabel stateIcon;
        /**
         * Not null exactly while the text picker is bound to the field. It is bound in the
         * constructor and toggled by setEnablePassword.
         */
        private BindingRegistration registration;
        private CompletedListener passwordCompletedListener;

        public PasswordPanel(String text, String name, CompletedListener passwordCompletedListener) {
            this.label = label(text);
            this.passwordField = new JPasswordField();
            this.stateIcon = new JLabel();
            this.passwordCompletedListener = passwordCompletedListener;

            passwordField.setName(name);
            passwordField.setPreferredSize(PASSWORD_DIMENSIONS);
            passwordField.setMaximumSize(PASSWORD_DIMENSIONS);
            passwordField.setMinimumSize(PASSWORD_DIMENSIONS);

            registration = bindTextPicker();

            setAlignmentX(Component.LEFT_ALIGNMENT);
            setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

            add(Box.createRigidArea(new Dimension(10, 0)));
            add(Box.createHorizontalGlue());
            add(label);
            add(Box.createHorizontalGlue());
            add(passwordField);
            add(Box.createHorizontalGlue());
            add(stateIcon);
        }

        public String getPassword() {
            // JPasswordField returns a char array, which becomes a new String for comparison and
            // storage.
            return new String(passwordField.getPassword());
        }

        /** Removes the text picker binding while a password can no longer be entered. */
        public void setEnablePassword(boolean enableState) {
            label.setEnabled(enableState);
            passwordField.setEnabled(enableState);
            // Binds or unbinds only when the state actually changes, so repeated calls never add a
            // second binding or remove one twice.
            if (enableState && registration == null) {
                registration = bindTextPicker();
            } else if (!enableState && registration != null) {
                registration.removeRegistration();
                registration = null;
            }
        }

        /** Clear the text field after usage. */
        public void clear() {
            passwordField.setText("");
        }

        private BindingRegistration bindTextPicker() {
            // The anonymous TextHolder lets the picker read and write the masked field through its
            // char array. ALWAYS_VALID means no entry is rejected while it is typed.
            return TextFieldUtils.bindTextPicker(passwordField, new TextHolder() {
                @Override
                public String getText() {
                    return new String(passwordField.getPassword());
                }

                @Override
                public void setText(String text) {
                    passwordField.setText(text);
                }
            }, passwordCompletedListener, ValidationStrategy.ALWAYS_VALID);
        }
    }

    /**
     * Wraps the text in h1 inside the html wrapper from label, so it shows as a large heading.
     */
    public static JLabel labelHeader(String text) {
        return label("<h1>" + text + "</h1>");
    }

    public static JLabel label(String text) {
        // The html wrapper makes Swing render the text as HTML, so any markup in the text is
        // interpreted rather than shown literally.
        JLabel result = new JLabel("<html>" + text + "</html>");
        result.setAlignmentX(LEFT_ALIGNMENT);
        return result;
    }

    public static JLabel explanation(String explanation) {
        // Same as label. The status labels use it with "" and get their text later through
        // setTextOk and setTextErr.
        return label(explanation);
    }

}

/*
 * Builds a Swing card for changing a password, with fields for the current, new and confirmed
 * password, an apply button and, if the options allow, a clear button. Every text change in a
 * field calls setComponentEnablement, which looks at the password manager and the typed text to
 * decide which controls are enabled. Applying checks the typed current password against the
 * verification lock, then checks that the two new entries match, then hands the new password to
 * the ApplyPasswordStrategy. Both button actions wipe the three fields and then re-run the
 * enablement check, so no typed text stays in the form after an action.
 */
package com.ur.polyscope.security.impl.useraccess;

import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.internal.ImageResource;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.swing.AbstractActionDefinition;
import com.ur.swing.ActionDefinition;
import com.ur.swing.DocumentUpdateListener;
import com.ur.swing.FormBuilder;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.swing.g5.CardBorder;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

class PasswordPanelProvider {

    private final PasswordManager passwordManager;

    private final PasswordPanelNames names;
    /**
     * Lock whose password is set, cleared and tested for existence. The typed current password is
     * checked against lockForVerification instead, so the two locks may differ.
     */
    private final PasswordManager.Lock lock;
    private final PasswordManager.Lock lockForVerification;
    private final JLabel currentPasswordLabel;
    private final JPasswordField currentPassword;
    private final JPasswordField newPassword;
    private final JPasswordField confirmPassword;
    private final JButton applyPassword;
    private final JButton clearPassword;
    private final JPanel jPanel;
    /**
     * Shows feedback messages tied to individual fields. The apply action clears them before each
     * attempt.
     */
    private final UserFeedbackMessages userFeedback;





    public PasswordPanelProvider(final PasswordPanelOptions options, final ViewContext viewContext, final PasswordManager passwordManager) {
        this.passwordManager = passwordManager;
        this.names = options.names;
        this.lock = options.lock;
        this.lockForVerification = options.lockForVerification;
        this.userFeedback = options.text;

        TextResource textResource = viewContext.getTextResource(TextResource.class);
        WidgetFactory widgetFactory = viewContext.createWidgetFactory();

        currentPasswordLabel = widgetFactory.createLabel(textResource.enterCurrentPassword());
        // Each field gets its own listener, whose update() calls setComponentEnablement, so the
        // buttons follow what is typed.
        currentPassword = widgetFactory.createPasswordField(names.currentPassword, new PasswordFieldTextChangedAction());
        newPassword = widgetFactory.createPasswordField(names.newPassword, new PasswordFieldTextChangedAction());
        confirmPassword = widgetFactory.createPasswordField(names.confirmNewPassword, new PasswordFieldTextChangedAction());

        applyPassword = widgetFactory.createButton(new ApplyPasswordAction(options.applyPasswordStrategy, textResource));
        // The clear button is always built, even when it is not placed on the form, so
        // setComponentEnablement can set its state without a null check.
        clearPassword = widgetFactory.createButton(new ClearPasswordAction(textResource));


        FormBuilder formBuilder = viewContext.createFormBuilder()
                .label(options.text.passwordDescription,
                        FormBuilder.PanelConstraints.SPAN_2_ROWS, FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
                .end(3)

                .label(currentPasswordLabel)
                    .spacer()
                .end()
                .component(currentPassword)
                .end()

                .label(textResource.enterNewPassword()).end()
                .component(newPassword).end()

                .label(textResource.confirmNewPassword()).end()
                .component(confirmPassword).end()
                .end();

        // With CanClear.NO only the apply button goes into the row, and the clear button never
        // appears.
        if (options.canClear == CanClear.YES) {
            formBuilder.buttonRow(applyPassword, clearPassword, FormBuilder.PanelConstraints.LEFT_ALIGN).end();
        } else {
            formBuilder.buttonRow(applyPassword, FormBuilder.PanelConstraints.LEFT_ALIGN).end();
        }




        // A null warning text leaves that label out of the form.
        if (options.text.adminPasswordWarning != null) {
            formBuilder.label(options.text.adminPasswordWarning,
                    FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
            .end();
        }

        // One non-null extraWarningText adds two labels: the warning itself and the
        // changePermissionsPages info text.
        if (options.text.extraWarningText != null) {
            formBuilder.label(ImageResource.warning(), options.text.extraWarningText,
                    FormBuilder.PanelConstraints.SPAN_2_COLUMNS, FormBuilder.PanelConstraints.SPAN_2_ROWS)
                .end(2);

            formBuilder.label(ImageResource.info(), options.text.changePermissionsPages,
                    FormBuilder.PanelConstraints.SPAN_2_COLUMNS, FormBuilder.PanelConstraints.SPAN_2_ROWS)
                .end(2);
        }

        this.jPanel = new JPanel(new BorderLayout());
        jPanel.add(formBuilder.getPanel(), BorderLayout.CENTER);

        jPanel.setBorder(new CardBorder(options.text.passwordHeader));
    }

    public JPanel getJPanel() {
        return jPanel;
    }

    /**
     * Empties all three fields. The apply action calls this from a finally block, so the fields
     * are wiped even when applying fails.
     */
    public void resetPasswordFields() {
        currentPassword.setText("");
        newPassword.setText("");
        confirmPassword.setText("");
    }

    /**
     * Example: no password is defined and new = confirm = "a", so the current field is disabled,
     * apply is enabled and clear is disabled. Example: a password is defined, current is filled
     * and both new fields are empty, so apply is disabled and clear is enabled.
     */
    public void setComponentEnablement() {
        final boolean isPasswordDefined = passwordManager.isPasswordDefined(lock);
        currentPasswordLabel.setEnabled(isPasswordDefined);
        currentPassword.setEnabled(isPasswordDefined);

        boolean enableApplyButton = hasAllOfFieldsTextSet(newPassword, confirmPassword);
        if (isPasswordDefined) {
            enableApplyButton &= hasAllOfFieldsTextSet(currentPassword);
        }
        applyPassword.setEnabled(enableApplyButton);

        boolean enableClearButton = false;
        if (isPasswordDefined) {
            // Clear needs an empty new and confirm field. Typing into either one moves the enabled
            // state from clear to apply.
            enableClearButton = hasAllOfFieldsTextSet(currentPassword) && hasNoneOfFieldsTextSet(newPassword, confirmPassword);
        }

        clearPassword.setEnabled(enableClearButton);
    }

    /**
     * Returns true when called with no fields. A field counts as set when getPassword() returns a
     * non-empty char array.
     */
    private boolean hasAllOfFieldsTextSet(final JPasswordField ... fields) {
        for (JPasswordField jPasswordField : fields) {
            if (jPasswordField.getPassword().length==0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns true when called with no fields, or when every field is empty.
     */
    private boolean hasNoneOfFieldsTextSet(final JPasswordField ... fields) {
        for (JPasswordField jPasswordField : fields) {
            if (jPasswordField.getPassword().length>0) {
                return false;
            }
        }

        return true;
    }

    public JPasswordField currentPasswordField() {
        return currentPassword;
    }

    public JPasswordField newPasswordField() {
        return newPassword;
    }

    public JPasswordField confirmPasswordField() {
        return confirmPassword;
    }

    public JButton applyNewPassword() {
        return applyPassword;
    }

    private class PasswordFieldTextChangedAction extends DocumentUpdateListener {
        @Override
        public void update() {
            setComponentEnablement();
        }
    }

    private class ApplyPasswordAction extends AbstractActionDefinition {

        private final ApplyPasswordStrategy applyPasswordStrategy;

        public ApplyPasswordAction(final ApplyPasswordStrategy applyPasswordStrategy, final TextResource textResource) {
            this.applyPasswordStrategy = applyPasswordStrategy;
            putValue(NAME, textResource.applyPassword());
            putValue("InternalName", names.applyNewPassword);
            putValue("Function", ActionDefinition.Function.PRIMARY);
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            // The values are copied into strings before the try, because the finally block empties
            // the fields.
            final String currentPasswordValue = String.valueOf(currentPassword.getPassword());
            final String newPasswordValue = String.valueOf(newPassword.getPassword());
            final String confirmPasswordValue = String.valueOf(confirmPassword.getPassword());

            try {
                userFeedback.clearMessages(currentPassword, newPassword, confirmPassword, applyPassword);
                setPassword(currentPasswordValue, newPasswordValue, confirmPasswordValue);
            } finally {
                resetPasswordFields();
                setComponentEnablement();
            }
        }

        /**
         * Checks happen in order, and the first failure reports against one field and stops: a
         * wrong current password is flagged on the current field, and a mismatch is flagged on the
         * confirm field.
         */
        private void setPassword(final String currentPasswordValue, final String newPasswordValue, final String confirmPasswordValue) {
            if (!isCurrentPasswordValid(currentPasswordValue)) {
                userFeedback.wrongPassword(currentPassword);
                return;
            }

            if (!newPasswordValue.equals(confirmPasswordValue)) {
                userFeedback.passwordsDoNotMatch(confirmPassword);
                return;
            }

            // The strategy gets the manager and the widgets, not the typed string, so it reads the
            // new password and reports its own feedback.
            applyPasswordStrategy.applyNewPassword(passwordManager, newPassword, applyPassword);
        }

        private boolean isCurrentPasswordValid(final String currentPasswordValue) {
            // When no password is defined on lock, any current value, including an empty one, is
            // accepted, so the first password can be set without one.
            if (passwordManager.isPasswordDefined(lock)) {
                return passwordManager.verifyPassword(lockForVerification, currentPasswordValue);
            }

            return true;
        }

    }

    private class ClearPasswordAction extends AbstractActionDefinition {
        public ClearPasswordAction(final TextResource textResource) {
            putValue(NAME, textResource.clearPassword());
            putValue("InternalName", names.clearPassword);
            putValue("Function", ActionDefinition.Function.SECONDARY);

        }

        public void actionPerformed(final ActionEvent e) {
            // Verifies against lockForVerification without first checking isPasswordDefined. On a
            // mismatch it reports a wrong password and leaves the stored password as it is.
            if (passwordManager.verifyPassword(lockForVerification, String.valueOf(currentPassword.getPassword()))) {
                passwordManager.clearPassword(lock);
            } else {
                userFeedback.wrongPassword(currentPassword);
            }

            // Runs after both success and failure, so typed text never survives a clear attempt.
            resetPasswordFields();
            setComponentEnablement();
        }
    }
}

/*
 * Shows a strength-check flow for the admin password that adds two warnings to the inherited apply
 * flow. applyNewPassword first compares the typed text with the factory default value and, on a
 * match, shows a dialog but still goes on to apply it. tryToSetPassword then hands over to the
 * superclass and turns an InvalidPasswordStrength rejection into a brief message at the password
 * field. setUserFeedback must be called before applyNewPassword, because both warnings go through
 * the stored feedback object.
 */
package com.ur.polyscope.security.impl.adminrootpasswordlinker.view;

import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.InvalidPasswordStrength;
import com.ur.polyscope.security.impl.useraccess.DefaultApplyPasswordStrategy;
import com.ur.polyscope.security.impl.useraccess.UserFeedbackMessages;
import com.ur.polyscope.security.internal.TextResource;

import javax.swing.JButton;
import javax.swing.JPasswordField;

import static com.ur.util.swing.HTML.br;
import static com.ur.util.swing.HTML.html;
import static com.ur.util.swing.HTML.maxWidth;
import static com.ur.util.swing.HTML.p;

/**
 * Require Admin password strategy for password application.
 * If default admin password is applied a warning message will be shown before the change is attempted.
 * Additionally, if the new password is rejected for its strength a warning message is shown and the change will not occur.
 */
class ApplyAdminPasswordStrategy extends DefaultApplyPasswordStrategy {

    /**
     * Typed input equal to this value triggers the default-password dialog.
     */
    private static final String DEFAULT_ADMIN_PASSWORD = "easybot";

    private final TextResource textResource;
    /**
     * Stays null until setUserFeedback runs; applyNewPassword dereferences it on both warning
     * paths.
     */
    private UserFeedbackMessages userFeedback;

    ApplyAdminPasswordStrategy(TextResource textResource) {
        super(PasswordManager.Lock.ADMIN);
        this.textResource = textResource;
    }

    @Override
    public void setUserFeedback(UserFeedbackMessages userFeedback) {
        this.userFeedback = userFeedback;
        // The superclass keeps its own reference, so the feedback object is passed on as well as
        // stored here.
        super.setUserFeedback(userFeedback);
    }

    @Override
    public void applyNewPassword(PasswordManager passwordManager, JPasswordField newPassword, JButton applyPassword) {
        // The char array is turned into a String so that equals compares contents exactly, case
        // included.
        if (DEFAULT_ADMIN_PASSWORD.equals(new String(newPassword.getPassword()))) {
            // Only informs the user; nothing here returns early, so the password is still applied
            // afterwards.
            userFeedback.messageToUser(newPassword, textResource.useDefaultAdminPasswordTitle(), createDangerousDefaultPasswordUse());
        }
        tryToSetPassword(passwordManager, newPassword, applyPassword);
    }

    private String createDangerousDefaultPasswordUse() {
        // Two translated paragraphs with a line break between them, wrapped in HTML capped at a
        // width of 240.
        return html(
                maxWidth(240,
                        p(textResource.useDefaultAdminPasswordMessage1())
                                + br()
                                + p(textResource.useDefaultAdminPasswordMessage2())
                )
        );
    }

    private void tryToSetPassword(PasswordManager passwordManager, JPasswordField newPassword, JButton applyPassword) {
        try {
            super.applyNewPassword(passwordManager, newPassword, applyPassword);
        } catch (InvalidPasswordStrength pe) {
            userFeedback.briefMessageToUser(newPassword, textResource.adminPasswordStrengthWarning());
        }
    }
}

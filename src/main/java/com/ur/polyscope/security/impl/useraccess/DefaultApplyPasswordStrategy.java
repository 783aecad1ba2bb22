/*
 * Default ApplyPasswordStrategy that stores the new password under the lock given at construction
 * and reports success or failure through the feedback messages.
 */
package com.ur.polyscope.security.impl.useraccess;

import com.ur.polyscope.security.PasswordManager;

import javax.swing.JButton;
import javax.swing.JPasswordField;

public class DefaultApplyPasswordStrategy implements ApplyPasswordStrategy {
    private final PasswordManager.Lock lock;
    /**
     * Set through setUserFeedback, which the PasswordPanelOptions constructor calls. It is null
     * until that call, and applyNewPassword dereferences it.
     */
    private UserFeedbackMessages userFeedback;

    public DefaultApplyPasswordStrategy(PasswordManager.Lock lock) {
        this.lock = lock;
    }

    @Override
    public void setUserFeedback(UserFeedbackMessages userFeedback) {
        this.userFeedback = userFeedback;
    }

    @Override
    public void applyNewPassword(PasswordManager passwordManager, JPasswordField newPassword, JButton applyPassword) {
        // The field's char array is turned into a String for the password manager. The returned
        // boolean selects which feedback message is shown on the apply button.
        boolean result = passwordManager.setNewPassword(lock, new String(newPassword.getPassword()));
        if (result){
            userFeedback.passwordSuccessfullySet(applyPassword);
        } else {
            userFeedback.failedToSetPassword(applyPassword);
        }
    }
}

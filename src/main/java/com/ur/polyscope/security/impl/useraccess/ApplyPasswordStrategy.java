/*
 * Strategy for storing a new password from a password field and reporting the outcome through
 * UserFeedbackMessages.
 */
package com.ur.polyscope.security.impl.useraccess;

import com.ur.polyscope.security.PasswordManager;

import javax.swing.JButton;
import javax.swing.JPasswordField;

public interface ApplyPasswordStrategy {
    void setUserFeedback(UserFeedbackMessages userFeedback);
    void applyNewPassword(PasswordManager passwordManager, JPasswordField newPassword, JButton applyPassword);
}

package com.ur.polyscope.security.impl.useraccess;

import com.ur.polyscope.security.internal.TextResource;
import com.ur.swing.DisplayMessageFactory;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import net.java.balloontip.BalloonTip;

/**
 * A uniform way to provide user feedback, as balloon messages, on the Swing
 * widgets shown at various places in the GUI.
 */
public class UserFeedbackMessages {

    /**
     * This is the client-property key under which the last shown message is stored on each
     * component. A class object keeps it apart from any string key.
     */
    private static final Object BALLOON_MESSAGE = DisplayMessageFactory.class;
    private static final String MESSAGE_IS_IGNORED = "";

    private final TextResource textResource;
    public final String passwordHeader;
    public final String passwordDescription;
    public final String extraWarningText;
    public final String adminPasswordWarning;
    public final String changePermissionsPages;
    private final String successBalloonText;

    public UserFeedbackMessages(TextResource textResource, String passwordHeader, String passwordDescription, String successBalloonText,
            String extraWarningText, String adminPasswordWarning, String changePermissionsPages) {
        this.textResource = textResource;
        this.passwordHeader = passwordHeader;
        this.passwordDescription = passwordDescription;
        this.successBalloonText = successBalloonText;
        this.extraWarningText = extraWarningText;
        this.adminPasswordWarning = adminPasswordWarning;
        this.changePermissionsPages = changePermissionsPages;
    }

    /** Used when a password is successfully set. */
    public void passwordSuccessfullySet(JButton applyPassword) {
        // A null success text turns off the success balloon, and the button gets no message or
        // client property.
        if (successBalloonText == null) return;
        briefMessageToUser(applyPassword, successBalloonText);
    }

    /** Used when the entered password cannot be verified. */
    public void wrongPassword(JPasswordField currentPassword) {
        briefErrorToUser(currentPassword, textResource.wrongPassword());
    }

    /** Used when the supplied passwords are not the same. */
    public void passwordsDoNotMatch(final JPasswordField confirmPassword) {
        briefErrorToUser(confirmPassword, textResource.passwordsDoNotMatch());
    }

    /** Used when the password could not be set. */
    public void failedToSetPassword(JButton applyPassword) {
        briefErrorToUser(applyPassword, textResource.failedToSetPassword());
    }

    /** Used to clear the messages that might be displayed to the user. */
    public void clearMessages(JComponent... components) {
        for (final JComponent component : components) {
            // A null value removes the stored message. Only text fields, password fields included,
            // get their background reset to OK_COLOR. Other components keep theirs.
            component.putClientProperty(BALLOON_MESSAGE, null);
            if (component instanceof JTextField) {
                component.setBackground(DisplayMessageFactory.OK_COLOR);
            }
        }
    }

    /**
     * Used for a positive confirmation that something succeeded, perhaps the setting of a
     * password.
     */
    public void briefMessageToUser(JComponent component, String message) {
        component.putClientProperty(BALLOON_MESSAGE, message);
        final BalloonTip.AttachLocation attachLocation = BalloonTip.AttachLocation.EAST;
        // The message is passed first, and MESSAGE_IS_IGNORED fills the remaining text argument
        // with an empty string.
        DisplayMessageFactory.messageWithTitle(component, message, MESSAGE_IS_IGNORED, attachLocation);
    }

    /** Used for a negative confirmation, that something went wrong. */
    private void briefErrorToUser(JComponent component, String message) {
        // The message is stored before it is shown, as in the other message methods, so the client
        // property holds the latest text.
        component.putClientProperty(BALLOON_MESSAGE, message);
        DisplayMessageFactory.error(component, message);
    }

    /** An alternative, longer lasting message that closes only when clicked. */
    public void messageToUser(JComponent component, String title, String message) {
        // Only the message is stored under the key, not the title.
        component.putClientProperty(BALLOON_MESSAGE, message);
        final BalloonTip.AttachLocation attachLocation = BalloonTip.AttachLocation.EAST;
        DisplayMessageFactory.messageWithTitleCloseOnlyOnClick(component, title, message,
                attachLocation);
    }

}

// Stand-in for the host application's error dialogs.
package com.ur.swing.dialog;

import javax.swing.JOptionPane;

public class ErrorDialogCreator {

    /** Shows the message in a modal error dialog with an OK button. */
    public void showErrorDialog(ErrorMessage message, OkDialogListener listener) {
        JOptionPane.showMessageDialog(null, message.getMessage(), message.getTitle(), JOptionPane.ERROR_MESSAGE);
    }
}

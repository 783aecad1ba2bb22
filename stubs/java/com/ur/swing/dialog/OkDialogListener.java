// Stand-in for the host application's error dialogs: listener of the dialog's OK button.
package com.ur.swing.dialog;

/** Callers only pass a plain instance, so it reacts to nothing. */
public class OkDialogListener {
}

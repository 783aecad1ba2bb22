/*
 * Derives the component names of a password panel from one base name.
 */
package com.ur.polyscope.security.impl.useraccess;

public class PasswordPanelNames {
    public final String panelName;
    public final String currentPassword;
    public final String newPassword;
    public final String confirmNewPassword;
    public final String applyNewPassword;
    public final String clearPassword;


    /**
     * For the base name programmer.password this gives current.programmer.password,
     * new.programmer.password, confirm.new.programmer.password, apply.new.programmer.password and
     * clear.programmer.password.
     */
    public PasswordPanelNames(String panelName) {
        this.panelName = panelName;
        currentPassword = "current." + panelName;
        newPassword = "new." + panelName;
        confirmNewPassword = "confirm.new." + panelName;
        applyNewPassword = "apply.new." + panelName;
        clearPassword = "clear." + panelName;
    }
}

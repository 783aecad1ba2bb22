/*
 * Holds the prompt text that an EnterPasswordPanel shows as the first row of its form.
 */
package com.ur.polyscope.security.impl.useraccess;

public class EnterPasswordPanelOptions {
    public final String prompt;

    public EnterPasswordPanelOptions(String prompt) {
        this.prompt = prompt;
    }
}

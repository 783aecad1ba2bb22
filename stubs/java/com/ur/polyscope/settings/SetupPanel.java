// Stand-in for the host application's settings window: names of its setup actions.
package com.ur.polyscope.settings;

public class SetupPanel {
    public static final String SET_OPERATIONAL_MODE_PASSWORD = "setOperationalModePassword.action";
    public static final String SET_SAFETY_PASSWORD = "setSafetyPassword.action";
}

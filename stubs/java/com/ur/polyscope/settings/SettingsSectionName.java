// Stand-in for the host application's settings window: the section a setup panel belongs to.
package com.ur.polyscope.settings;

public enum SettingsSectionName {
    PASSWORD,
    SECURITY
}

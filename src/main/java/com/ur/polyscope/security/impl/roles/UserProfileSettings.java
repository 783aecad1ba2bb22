/*
 * Persistence contract for operational mode names, kept as strings for each source (dashboard, UI
 * and safety UI).
 */
package com.ur.polyscope.security.impl.roles;

public interface UserProfileSettings {
    void setDashboardOperationalMode(String dashboardOperationalModeString);
    String getDashboardOperationalMode();

    /**
     * UserAccessControlImpl writes an enum name here and overwrites it with an empty string when
     * the source is deactivated.
     */
    void setUIOperationalMode(String uiOperationalModeString);
    String getUIOperationalMode();

    void setSafetyUIOperationalMode(String safetyUIOperationalModeString);
    String getSafetyUIOperationalMode();
}

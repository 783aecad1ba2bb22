/*
 * Persists the operational mode choices of the dashboard, UI and safety UI plus an admin-set flag
 * as string properties in a security.properties module file. A single static
 * WriteableModuleSettings is created lazily on first access and shared by every getter and setter;
 * each setter changes the property and then writes the file. On first creation, if
 * security.properties is not yet present in the user's .polyscope directory, the dashboard profile
 * is migrated from gui.properties in the urcontrol directory.
 */
package com.ur.polyscope.security.impl.roles;

import com.ur.disk.Directories;
import com.ur.lang.persist.WriteableModuleSettings;
import com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.PasswordChangedWatcher;
import com.ur.util.NiceProperties;
import com.ur.util.logging.Log;
import com.ur.util.persist.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.NoSuchFileException;
import java.util.Properties;

import javax.inject.Singleton;

@Singleton
public final class Settings implements UserProfileSettings, PasswordChangedWatcher.AdminSetProperty {

    private static final String DASHBOARD_USER_PROFILE = "dashboardUserProfile";
    private static final String UI_USER_PROFILE = "uiUserProfile";
    private static final String SAFETY_UI_USER_PROFILE = "safetyUiUserProfile";
    private static final String SETTINGS_FILENAME = "gui.properties";
    private static final String SECURITY_PROPERTIES = "security.properties";
    private static final String ADMIN_SET = "adminSet";
    /**
     * Fallback returned by the getters when a key is absent.
     */
    public static final String CLEARED_VALUE = "";

    /**
     * Created by getProperties; writeSettings relies on a setter having called getProperties
     * first.
     */
    private static WriteableModuleSettings moduleSettings;

    private static boolean settingsMigrated() {
        // Existence of this file marks migration as done.
        String fileNameAndPath = System.getProperty("user.home") + "/.polyscope/" + SECURITY_PROPERTIES;
        File file = new File(fileNameAndPath);
        return file.exists();
    }

    @Override
    public void setDashboardOperationalMode(String profileName) {
        getProperties().setProperty(DASHBOARD_USER_PROFILE, profileName);
        writeSettings();
    }

    @Override
    public String getDashboardOperationalMode() {
        return getProperties().getProperty(DASHBOARD_USER_PROFILE, CLEARED_VALUE);
    }

    @Override
    public void setSafetyUIOperationalMode(String profileName) {
        getProperties().setProperty(SAFETY_UI_USER_PROFILE, profileName);
        writeSettings();
    }

    @Override
    public String getSafetyUIOperationalMode() {
        return getProperties().getProperty(SAFETY_UI_USER_PROFILE, CLEARED_VALUE);
    }

    @Override
    public void setUIOperationalMode(String profileName) {
        getProperties().setProperty(UI_USER_PROFILE, profileName);
        writeSettings();
    }

    @Override
    public String getUIOperationalMode() {
        return getProperties().getProperty(UI_USER_PROFILE, CLEARED_VALUE);
    }

    @Override
    public boolean isAdminSet() {
        // false is the fallback when the flag was never enabled.
        return getProperties().getBoolean(ADMIN_SET, false);
    }

    @Override
    public void enableAdminSet() {
        getProperties().setProperty(ADMIN_SET, Boolean.toString(true));
        writeSettings();
    }

    private static NiceProperties getProperties() {
        if (moduleSettings == null) {
            if (settingsMigrated()) {
                moduleSettings = new WriteableModuleSettings(SECURITY_PROPERTIES);
            } else {
                NiceProperties properties = new NiceProperties(readPropertiesFile());
                moduleSettings = new WriteableModuleSettings(SECURITY_PROPERTIES);
                // Only the dashboard profile is carried over; any other key in gui.properties is
                // dropped.
                moduleSettings.properties().setProperty(DASHBOARD_USER_PROFILE, properties.getProperty(DASHBOARD_USER_PROFILE, ""));
            }
        }

        return moduleSettings.properties();
    }

    private void writeSettings() {
        try {
            // A failed write is logged and not rethrown, so callers see no error and the in-memory
            // value stays changed.
            moduleSettings.write();
        } catch (IOException e) {
            Log.error("Failed to write operational mode setting: ", e);
        }
    }

    private static Properties readPropertiesFile() {
        String fileNameAndPath = Directories.urcontrol() + File.separator + SETTINGS_FILENAME;
        try {
            return FileUtils.readPropertiesFromFile(fileNameAndPath);
        } catch (NoSuchFileException e) {
            // Just return an empty set of properties at this point
        } catch (IOException ex) {
            Log.error("Error while reading configuration file, '" + fileNameAndPath + "': ", ex);
        }

        // Reached on any read failure, so migration then copies the getProperty default for the
        // dashboard profile.
        return new Properties();
    }
}

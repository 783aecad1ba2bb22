// Stand-in for the host application's settings window: told when the window is shown or hidden.
package com.ur.polyscope.settings;

public interface SettingsListener {

    void notifyVisible(boolean visible);
}

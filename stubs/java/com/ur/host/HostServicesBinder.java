// Stand-in for the host application's own services: the setup window and its card navigation,
// the run-screen and popup handling and the user roles.
package com.ur.host;

import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.polyscope.security.ClosePopup;
import com.ur.polyscope.security.KickToScreen;
import com.ur.polyscope.security.UserRoleManager;
import com.ur.swing.platform.CardNavigator;
import com.ur.swing.platform.SetupSite;
import com.ur.util.logging.Log;

public class HostServicesBinder implements ServicesBinder {

    private final SetupWindow window;

    public HostServicesBinder(SetupWindow window) {
        this.window = window;
    }

    @Override
    public void bind(Binder binder) {
        binder.bindInstance(SetupSite.class, window);
        binder.bindInstance(CardNavigator.class, window);
        binder.bindClass(KickToScreen.class, HostScreens.class);
        binder.bindClass(ClosePopup.class, HostScreens.class);
        binder.bindClass(UserRoleManager.class, HostScreens.class);
    }

    @Override
    public void load(Builder builder) {
    }

    /** The host has no run screen, popups or user roles here: it logs the requests, and no role is active. */
    public static class HostScreens implements KickToScreen, ClosePopup, UserRoleManager {

        @Override
        public void kickToRunScreen() {
            Log.info("Host: go to the run screen");
        }

        @Override
        public void requestToClose() {
            Log.info("Host: close the open popup");
        }

        @Override
        public UserRole getActiveUserRole() {
            return UserRole.NONE;
        }
    }
}

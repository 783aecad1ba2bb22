/*
 * Keeps user access control for the UI source in step with whether a GENERAL password is defined:
 * defined activates it, undefined deactivates it. It registers itself for password update events
 * on construction and re-evaluates on each one.
 */
package com.ur.polyscope.security.impl.roles;

import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PasswordUpdateListener;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.util.event.EventManager;

import javax.inject.Inject;

public class AccessControlPasswordUpdateListener implements PasswordUpdateListener {

    private final PasswordManager passwordManager;
    private final UserAccessControl userAccessControl;

    @Inject
    public AccessControlPasswordUpdateListener(EventManager eventManager, PasswordManager passwordManager, UserAccessControl userAccessControl) {

        this.passwordManager = passwordManager;
        this.userAccessControl = userAccessControl;

        eventManager.addStrongListener(PasswordUpdateListener.class, this);

        // Syncs once at construction so the state is right before any password update arrives.
        updateAccessControl();
    }

    @Override
    public void onPasswordUpdate(PasswordManager.Lock lock) {
        // The lock argument is ignored; any update re-checks only the GENERAL lock.
        updateAccessControl();
    }

    private void updateAccessControl() {
        if (passwordManager.isPasswordDefined(PasswordManager.Lock.GENERAL)) {
            userAccessControl.setActive(OperationalModeSource.UI);
        }
        else {
            userAccessControl.setInactive(OperationalModeSource.UI);
        }
    }
}

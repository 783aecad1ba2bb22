package com.ur.polyscope.security.impl.accessmode.impl;

import com.ur.polyscope.security.PrivilegeChangeListener;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.polyscope.security.accessmode.AccessMode;
import com.ur.polyscope.security.accessmode.AccessModeChangedListener;
import com.ur.util.event.EventManager;
import com.ur.util.event.NotificationStrategy;

/**
 * Helper class that adapts access mode changes to privilege changes.
 * <p/>
 * The Access mode changed event is always fired before the Privilege changed event.
 * This guarantees that listeners are notified of privilege changes later than access mode changes.
 */
class PrivilegeChangeAdapter implements AccessModeChangedListener {

    private EventManager eventManager;
    private UserAccessControl userAccessControl;

    public PrivilegeChangeAdapter(EventManager eventManager, UserAccessControl userAccessControl) {
        this.eventManager = eventManager;
        this.userAccessControl = userAccessControl;
        // The creator discards this object, so only this strong registration keeps it reachable
        // and listening.
        this.eventManager.addStrongListener(AccessModeChangedListener.class, this);
    }

    @Override
    public void accessModeChanged(AccessMode accessMode) {
        // Runs inside the access mode event, so the privilege event always follows it. The state
        // is read separately for each listener at notification time.
        eventManager.fireEvent(PrivilegeChangeListener.class,
            new NotificationStrategy<PrivilegeChangeListener>() {
                @Override
                public void notify(PrivilegeChangeListener privilegeChangeListener) {
                    privilegeChangeListener.privilegeChanged(userAccessControl.getCurrentState());
                }
            });
    }
}

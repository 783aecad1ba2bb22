/*
 * Keeps the current access mode, LOCAL or REMOTE, which is loaded lazily from the
 * AccessModeManager's remote-control flag. Every change, whether from setAccessMode or
 * syncAccessMode, goes through doSetAccessMode. A request for the mode already held does nothing.
 * REMOTE is refused while the operational mode is restricted. Otherwise the manager is asked to
 * apply the change. The cached mode is updated and AccessModeChangedListener is fired only when
 * the manager accepts the change. syncAccessMode re-reads the manager's flag and pushes it through
 * the same path, so a cache that has drifted from the manager is brought back in line.
 */
package com.ur.polyscope.security.impl.accessmode.impl;

import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.polyscope.security.accessmode.AccessMode;
import com.ur.polyscope.security.accessmode.AccessModeChangedListener;
import com.ur.polyscope.security.accessmode.AccessModeNotAllowedException;
import com.ur.polyscope.security.accessmode.AccessModeService;
import com.ur.polyscope.security.impl.accessmode.AccessModeManager;
import com.ur.polyscope.security.impl.accessmode.AccessModeSettings;
import com.ur.polyscope.security.impl.accessmode.SyncAccessModeService;
import com.ur.util.event.EventManager;
import com.ur.util.logging.Log;
import com.ur.view.constants.dev.OperationalMode;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Service to get Polyscope access mode.
 */
@Singleton
public class AccessModeServiceImpl implements AccessModeService, SyncAccessModeService {

    private final EventManager eventManager;
    private final UserAccessControl userAccessControl;
    private final AccessModeSettings accessModeSettings;
    private final AccessModeManager accessModeManager;

    /**
     * Stays null until the first getAccessMode call. After that it changes only when the manager
     * has accepted a new mode.
     */
    private AccessMode accessMode;

    /**
     * Inject dependencies.
     *
     * @param eventManager          to fire events
     * @param userAccessControl     to get operational mode
     * @param accessModeSettings    settings for remote data
     * @param accessModeManager     state from urtool
     */
    @Inject
    public AccessModeServiceImpl(EventManager eventManager, UserAccessControl userAccessControl,
                                 AccessModeSettings accessModeSettings,
                                 AccessModeManager accessModeManager) {
        this.eventManager = eventManager;
        this.userAccessControl = userAccessControl;
        this.accessModeSettings = accessModeSettings;
        this.accessModeManager = accessModeManager;

        // Handle privilege change (ensures that privilege is changed later than access mode has changed)
        new PrivilegeChangeAdapter(eventManager, userAccessControl);
    }

    @Override
    public AccessMode getAccessMode() {
        // The first read loads the mode from the manager. Later reads return the cached value
        // without asking the manager again.
        if (accessMode == null) {
            accessMode = getAccessModeFromManager();
        }
        return accessMode;
    }

    /**
     * A refused change is swallowed and only logged at info level, so the caller cannot tell a
     * refusal from success.
     */
    public void setAccessMode(AccessMode accessMode) {
        try {
            doSetAccessMode(accessMode);
        } catch (AccessModeNotAllowedException e) {
            Log.info("Access mode not allowed: " + e.getMessage());
        }
    }

    public boolean isRemoteControlFeatureEnabled() {
        return accessModeSettings.isRemoteControlFeatureEnabled();
    }

    public void setRemoteControlFeatureEnabled(boolean enabled) {
        accessModeSettings.setRemoteControlFeatureEnabled(enabled);
    }

    private void doSetAccessMode(AccessMode accessMode) throws AccessModeNotAllowedException {
        // This comparison may trigger the lazy load. A null argument fails in the switch with a
        // NullPointerException.
        if (accessMode != getAccessMode()) {
            switch (accessMode) {
                case LOCAL:
                    setAccessModeLocal();
                    break;
                case REMOTE:
                    setAccessModeRemote();
                    break;
                default:
                    throw new UnsupportedOperationException("Unsupported Access mode");
            }
        }
    }

    private void setAccessModeLocal() {
        setRemoteControlMode(AccessMode.LOCAL);
    }

    private void setAccessModeRemote() {
        // The exception is unchecked. It propagates through doSetAccessMode to setAccessMode,
        // which logs it, or to syncAccessMode, which passes it to its caller.
        if (isRemoteControlAllowed()) {
            setRemoteControlMode(AccessMode.REMOTE);
        } else {
            String message = "Access mode REMOTE is not allowed. Operational mode is "
                    + userAccessControl.getCurrentOperationalMode();
            throw new AccessModeNotAllowedException(message);
        }
    }

    private void setRemoteControlMode(AccessMode accessMode) {
        // If the manager returns false, the cached mode stays as it was and no event is fired.
        if (!accessModeManager.setRemoteControlActive(accessMode == AccessMode.REMOTE)) {
            return;
        }
        this.accessMode = accessMode;
        fireAccessModeChanged();
    }

    private void fireAccessModeChanged() {
        // getAccessMode is evaluated when each listener is notified, so listeners see the value
        // just stored.
        eventManager.fireEvent(AccessModeChangedListener.class,
            listener -> listener.accessModeChanged(getAccessMode()));
    }

    /**
     * Protected, so a subclass can change the rule for allowing REMOTE.
     */
    protected boolean isRemoteControlAllowed() {
        // Disallow remote control on restriced operational mode
        return !isOperationalModeManual();
    }

    private boolean isOperationalModeManual() {
        // MANUAL counts as restricted only when an operational mode source exists. With source
        // NONE and mode MANUAL, REMOTE is still allowed.
        return userAccessControl.getCurrentOperationalModeSource() != OperationalModeSource.NONE
            && userAccessControl.getCurrentOperationalMode() == OperationalMode.MANUAL;
    }

    @Override
    public void syncAccessMode() throws AccessModeNotAllowedException {
        doSetAccessMode(getAccessModeFromManager());
    }


    private AccessMode getAccessModeFromManager() {
        return accessModeManager.isRemoteControlActive() ? AccessMode.REMOTE : AccessMode.LOCAL;
    }
}

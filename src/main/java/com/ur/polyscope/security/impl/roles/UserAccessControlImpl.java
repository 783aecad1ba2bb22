/*
 * Tracks which operational-mode sources are active and derives one UserAccessState from them: the
 * active source that sorts last in activeSources controls the state, and only that source may set
 * the operational mode. Every change goes through doSetCurrentState. It updates currentState,
 * saves the mode in UserProfileSettings for the UI and SAFETY_UI sources, fires an
 * AccessControlStateListener event and pushes the state to the broadcaster inherited from
 * ModelSource. PrivilegeChangeAdapter passes each such event on as a PrivilegeChangeListener
 * event. At construction the modes saved for UI and SAFETY_UI are restored.
 */
package com.ur.polyscope.security.impl.roles;

import com.ur.lang.Defense;
import com.ur.lang.EnumUtils;
import com.ur.log.logentry.robotmessage.RobotMessageProducer;
import com.ur.monitor.ModelSource;
import com.ur.monitor.Source;
import com.ur.polyscope.security.AccessControlStateListener;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.PrivilegeChangeListener;
import com.ur.polyscope.security.SafetyType;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.polyscope.security.UserAccessState;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.util.event.EventManager;
import com.ur.util.logging.Log;
import com.ur.view.constants.dev.OperationalMode;

import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

import javax.inject.Inject;
import javax.inject.Singleton;

import static com.ur.polyscope.security.OperationalModeSource.SAFETY_UI;
import static com.ur.polyscope.security.OperationalModeSource.UI;
import static com.ur.polyscope.security.SafetyType.NORMAL;
import static com.ur.polyscope.security.SafetyType.STRICT;

@Singleton
@Source(UserAccessState.class)
public class UserAccessControlImpl extends ModelSource<UserAccessState> implements UserAccessControl {
    private final TextResource textResource;
    private final RobotMessageProducer messageProducer;
    private final EventManager eventManager;
    private final UserProfileSettings userProfileSettings;
    /**
     * Ordered set whose last element is the controlling source. The constructor adds NONE and
     * setInactive refuses to remove it, so last() always has an element to return.
     */
    private final SortedSet<OperationalModeSource> activeSources;
    /**
     * Replaced only in doSetCurrentState, and only when the new state differs from it.
     */
    private UserAccessState currentState = UserAccessState.DEFAULT;

    @Inject
    public UserAccessControlImpl(TextResource textResource, RobotMessageProducer messageProducer, EventManager eventManager, UserProfileSettings userProfileSettings) {
        this.textResource = textResource;
        this.messageProducer = messageProducer;
        this.eventManager = eventManager;
        this.userProfileSettings = userProfileSettings;

        this.activeSources = new ConcurrentSkipListSet<>();
        // NONE must be present before loadOperationalMode runs, because setActive reaches
        // activeSources.last(), which needs a non-empty set.
        activeSources.add(OperationalModeSource.NONE);

        loadOperationalMode(userProfileSettings);

        //get notification of access policy changes
        eventManager.addStrongListener(AccessControlStateListener.class, new PrivilegeChangeAdapter());
    }

    private void loadOperationalMode(UserProfileSettings userProfileSettings) {
        OperationalMode savedUIOperationalMode = EnumUtils.getEnum(OperationalMode.class, userProfileSettings.getUIOperationalMode());
        if (savedUIOperationalMode != null) {
            // The source is activated before its mode is set because setOperationalMode only
            // applies when the source is already the highest active one. A saved name that maps to
            // no mode leaves the source inactive.
            setActive(UI);
            setOperationalMode(UI, savedUIOperationalMode);
        }

        OperationalMode savedSafetyUIOperationalMode = EnumUtils.getEnum(OperationalMode.class, userProfileSettings.getSafetyUIOperationalMode());
        if (savedSafetyUIOperationalMode != null) {
            // SAFETY_UI is restored second. If it sorts above UI, it takes over carrying the UI
            // mode until its own saved mode is applied on the next line.
            setActive(SAFETY_UI);
            setOperationalMode(SAFETY_UI, savedSafetyUIOperationalMode);
        }
    }

    @Override
    public UserAccessState getCurrentState() {
        return currentState;
    }

    @Override
    public OperationalModeSource getCurrentOperationalModeSource() {
        return currentState.getOperationalModeSource();
    }

    @Override
    public OperationalMode getCurrentOperationalMode() {
        return currentState.getOperationalMode();
    }

    @Override
    public boolean isActive(OperationalModeSource operationalModeSource) {
        return activeSources.contains(operationalModeSource);
    }

    @Override
    public void setActive(OperationalModeSource operationalModeSource) {
        Defense.notNull(operationalModeSource, "User profile source cannot be null");

        // Adding a source that is already active leaves the set as it was. The state is still
        // recomputed, and doSetCurrentState drops it if it is equal to the current one.
        activeSources.add(operationalModeSource);
        updateCurrentSource();
    }

    @Override
    public void setInactive(OperationalModeSource operationalModeSource) {
        Defense.notNull(operationalModeSource, "User profile source cannot be null");

        //can't ever deactivate the NONE source
        if (operationalModeSource != OperationalModeSource.NONE) {
            activeSources.remove(operationalModeSource);
            // The saved mode is cleared before updateCurrentSource, which can write a saved mode
            // again if the new highest source is the other UI source.
            clearPersistedOperationalModeIfSourceIsUI(operationalModeSource);
        }

        updateCurrentSource();
    }

    @Override
    public boolean canSetOperationalMode(OperationalModeSource operationalModeSource) {
        Defense.notNull(operationalModeSource, "User profile source cannot be null");

        // NONE can never set a mode, even when it is the only active source. Any other source must
        // be the highest active one.
        return
                (operationalModeSource != OperationalModeSource.NONE)
                && verifySource(operationalModeSource);
    }

    @Override
    public void setOperationalMode(OperationalModeSource operationalModeSource, OperationalMode targetOperationalMode) {
        Defense.notNull(operationalModeSource, "User profile source cannot be null");
        Defense.notNull(targetOperationalMode, "User profile cannot be null");

        // This check runs outside the lock. setActiveState repeats it while synchronized, so a
        // source that stops being highest in between cannot set the mode.
        if (canSetOperationalMode(operationalModeSource)) {
            UserAccessState newState = new UserAccessState.Template(operationalModeSource, targetOperationalMode, getSafetyType());
            setActiveState(newState);
        }
    }

    private void emit(UserAccessState userAccessState) {
        broadcaster.next(userAccessState);
    }

    /**
     * This method and setActiveState both lock on this object, so choosing the source and writing
     * currentState do not interleave between threads.
     */
    private synchronized void updateCurrentSource() {
        OperationalModeSource highestPriorityActiveSource = getHighestPriorityActiveSource();

        // With only NONE active the mode falls back to MANUAL. Otherwise the new highest source
        // inherits the current mode, so a change of source alone keeps the mode.
        OperationalMode newOperationalMode = (highestPriorityActiveSource == OperationalModeSource.NONE)
                ? OperationalMode.MANUAL
                : getCurrentOperationalMode();

        UserAccessState.Template newState = new UserAccessState.Template(highestPriorityActiveSource, newOperationalMode, getSafetyType());
        doSetCurrentState(newState);
    }

    private synchronized void setActiveState(UserAccessState newState) {
        if (verifySource(newState.getOperationalModeSource())) {
            doSetCurrentState(newState);
        }
    }

    /**
     * STRICT exactly when SAFETY_UI is active, whichever source is highest.
     */
    private SafetyType getSafetyType() {
        if (activeSources.contains(SAFETY_UI)) {
            return STRICT;
        } else {
            return NORMAL;
        }
    }
    private boolean verifySource(OperationalModeSource operationalModeSource) {
        return getHighestPriorityActiveSource().equals(operationalModeSource);
    }

    private void doSetCurrentState(UserAccessState newState) {
        UserAccessState oldState = currentState;
        // Logged on every call, even when the state turns out unchanged.
        Log.info("Changing " + newState);
        if (!newState.equals(currentState)) {
            // currentState is assigned before any listener runs, so listeners that call the
            // getters see the new state.
            currentState = newState;
            OperationalMode oldOperationalMode = oldState.getOperationalMode();
            OperationalMode newOperationalMode = newState.getOperationalMode();
            persistOperationalModeIfSourceIsUI(newState);
            // Receivers include this object's PrivilegeChangeAdapter, which fires the matching
            // PrivilegeChangeListener event.
            eventManager.fireEvent(AccessControlStateListener.class, listener -> listener.accessControlStateChanged(oldState, newState));
            emit(newState);

            // The robot message is produced only when the mode changes. A change of source or
            // safety type alone fires only the events.
            if (oldOperationalMode != newOperationalMode) {
                String message = textResource.operationalModeChangedLogMessage(oldOperationalMode, newOperationalMode);
                messageProducer.generateAndNotify(message);
            }
        }
    }

    private void persistOperationalModeIfSourceIsUI(UserAccessState newState) {
        if (UI.equals(newState.getOperationalModeSource())) {
            // Stored as the enum constant name, which loadOperationalMode parses back with
            // EnumUtils.getEnum.
            userProfileSettings.setUIOperationalMode(newState.getOperationalMode().name());
        } else if (SAFETY_UI.equals(newState.getOperationalModeSource())) {
            userProfileSettings.setSafetyUIOperationalMode(newState.getOperationalMode().name());
        }
    }

    private void clearPersistedOperationalModeIfSourceIsUI(OperationalModeSource operationalModeSource) {
        if (UI.equals(operationalModeSource)) {
            userProfileSettings.setUIOperationalMode("");
        } else if (SAFETY_UI.equals(operationalModeSource)) {
            userProfileSettings.setSafetyUIOperationalMode("");
        }
    }

    /**
     * Priority follows the natural ordering of the set's elements, so the last element is the
     * highest active source.
     */
    private OperationalModeSource getHighestPriorityActiveSource() {
        //return last element
        return activeSources.last();
    }

    /**
     * Registered in the constructor through addStrongListener.
     */
    private class PrivilegeChangeAdapter implements  AccessControlStateListener {
        @Override
        public void accessControlStateChanged(UserAccessState oldState, UserAccessState newState) {
            eventManager.fireEvent(PrivilegeChangeListener.class, privilegeChangeListener -> privilegeChangeListener.privilegeChanged(newState));
        }
    }
}

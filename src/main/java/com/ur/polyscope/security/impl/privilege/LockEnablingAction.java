/*
 * Gates an action's enabled state on a lockable privilege: requested enablement is recorded and
 * applied only while the level is ALLOWED, otherwise the action is forced off and may send the
 * user to the run screen. Level changes re-run that check on the Swing event thread.
 */
package com.ur.polyscope.security.impl.privilege;

import com.ur.polyscope.security.KickToScreen;
import com.ur.polyscope.security.LockablePrivilegeLevel;
import com.ur.security.Privilege;
import com.ur.security.PrivilegeLevelChangeListener;
import com.ur.swing.ActionInterceptor;
import com.ur.swing.InterceptableAction;
import com.ur.swing.SwingUtil;

class LockEnablingAction extends ActionInterceptor.Default {
    private final Privilege<LockablePrivilegeLevel> privilege;
    private final KickToScreen locker;
    private final InterceptableAction decorated;
    /**
     * Last enablement requested by callers, kept so it can be reapplied when the privilege returns
     * to ALLOWED.
     */
    private boolean enablementAllowed = true;

    LockEnablingAction(InterceptableAction decorated,
                       Privilege<LockablePrivilegeLevel> privilege,
                       KickToScreen locker)
    {
        super(decorated);
        this.decorated = decorated;
        this.privilege = privilege;
        this.locker = locker;

        privilege.addLevelChangeListener(new PrivilegesChanged());
        // Applies the current level at once; e.g. a LOCKED privilege disables the action before
        // any setEnabled call arrives.
        update();
    }

    @Override
    public void interceptSetEnabled(boolean enabled) {
        // Repeating the same request skips update, so it cannot trigger another run-screen kick.
        if (enablementAllowed != enabled) {
            enablementAllowed = enabled;
            update();
        }
    }

    private void update() {
        switch (privilege.getLevel()) {
            case ALLOWED:
                decorated.doSetEnabled(enablementAllowed);
                break;
            default:
                decorated.doSetEnabled(false);
                if (decorated.requiresImmediateDenial()) {
                    locker.kickToRunScreen();
                }
                break;
        }
    }

    private class PrivilegesChanged implements PrivilegeLevelChangeListener<LockablePrivilegeLevel> {
        public void levelChanged(LockablePrivilegeLevel oldLevel, LockablePrivilegeLevel newLevel) {
            SwingUtil.invokeLater(new Runnable() {
                public void run() {
                    update();
                }
            });
        }
    }
}

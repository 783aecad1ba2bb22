/*
 * Wraps actions with a LockEnablingAction interceptor, sharing one injected KickToScreen across
 * every action it locks.
 */
package com.ur.polyscope.security.impl.privilege;

import com.ur.polyscope.security.KickToScreen;
import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.LockablePrivilegeLevel;
import com.ur.security.Privilege;
import com.ur.swing.InterceptableAction;

import javax.inject.Inject;

public class LockEnablingActionCreator implements LockActionCreator {
    private final KickToScreen locker;

    @Inject
    public LockEnablingActionCreator(KickToScreen locker)
    {
        this.locker = locker;
    }

    public <TAction extends InterceptableAction> TAction lockWithPrivilege(TAction baseAction,
                                                                           Privilege<LockablePrivilegeLevel> privilege)
    {
        baseAction.setInterceptor(new LockEnablingAction(
                baseAction,
                privilege,
                locker
        ));

        // Returns the same instance it was given, now intercepted, so callers keep its concrete
        // type TAction.
        return baseAction;
    }
}

/*
 * Takes a base interceptable action and a lockable privilege, and returns an action of the same
 * type.
 */
package com.ur.polyscope.security;

import com.ur.security.Privilege;
import com.ur.swing.InterceptableAction;

public interface LockActionCreator {
    <T extends InterceptableAction> T lockWithPrivilege(T baseAction, Privilege<LockablePrivilegeLevel> privilege);
}

/*
 * Recomputes a lockable privilege's restrictions from two inputs: the lock state of the password
 * lock attached to the privilege, and whether the active user role is among the roles the
 * privilege lists. Each input adds or removes its own restriction, keyed by the lock or by the
 * UserRole class.
 */
package com.ur.polyscope.security.impl.roles;

import com.ur.polyscope.security.LockablePrivilegeLevel;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PasswordUpdateListener;
import com.ur.polyscope.security.UserRoleManager;
import com.ur.security.Privilege;

import java.util.Collection;

public class UpdatePrivilegeLevel implements PasswordUpdateListener, UserRoleManager.RoleChangeListener {
    private final PasswordManager passwordManager;
    private final UserRoleManager roleManager;
    private final Privilege<LockablePrivilegeLevel> privilege;


    public UpdatePrivilegeLevel(
            Privilege<LockablePrivilegeLevel> privilege,
            PasswordManager passwordManager,
            UserRoleManager roleManager)
    {
        this.privilege = privilege;
        this.passwordManager = passwordManager;
        this.roleManager = roleManager;
    }

    @Override
    public void onPasswordUpdate(PasswordManager.Lock lock) {
        // The updated lock is ignored; both checks rerun for this privilege.
        updateLevel(privilege);
    }

    @Override
    public void roleChanged(UserRoleManager.UserRole newRole) {
        // Only the role check reruns, using the new role passed in.
        updateLevel(privilege, newRole);
    }

    public void updateLevel(Privilege<LockablePrivilegeLevel> privilege) {
        updateLevel(privilege, passwordManager);
        updateLevel(privilege, roleManager.getActiveUserRole());
    }

    private void updateLevel(Privilege<LockablePrivilegeLevel> privilege, PasswordManager passwordManager) {
        // A privilege with no attached lock is left untouched by this check.
        PasswordManager.Lock lock = privilege.get(PasswordManager.Lock.class);

        if (lock != null) {
            if (passwordManager.isLocked(lock)) {
                privilege.addMaximumRestriction(lock, LockablePrivilegeLevel.LOCKED);
            }
            else {
                privilege.removeRestrictions(lock);
            }
        }
    }

    private void updateLevel(Privilege<LockablePrivilegeLevel> privilege, UserRoleManager.UserRole activeRole) {
        Collection<UserRoleManager.UserRole> rolesForWhichAllowed = privilege.getCollection(UserRoleManager.UserRole.class);

        // Role NONE lifts the restriction; otherwise a role missing from the list, or no list at
        // all, caps the level at DENIED, e.g. an active role absent from the list yields DENIED.
        if (activeRole != UserRoleManager.UserRole.NONE && (rolesForWhichAllowed == null || !rolesForWhichAllowed.contains(activeRole))) {
            privilege.addMaximumRestriction(UserRoleManager.UserRole.class, LockablePrivilegeLevel.DENIED);
        }
        else {
            privilege.removeRestrictions(UserRoleManager.UserRole.class);
        }
    }
}

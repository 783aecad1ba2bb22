/*
 * Holds a privilege strategy that puts each privilege under its password lock and the active role.
 * apply builds one UpdatePrivilegeLevel for the privilege and registers that one object for both
 * password-update and role-change events. It then sets the level once, so the privilege is correct
 * right away.
 */
package com.ur.polyscope.security;

import com.ur.polyscope.security.impl.roles.UpdatePrivilegeLevel;
import com.ur.security.Privilege;
import com.ur.util.event.EventManager;

import javax.inject.Inject;

public class PrivilegeRestrictionStrategy {

    /**
     * Keeps each privilege restricted by its password lock and the active user role, now and on
     * every later password or role change.
     */
    public static class LockablePrivilegeLevelStrategy implements PrivilegeStrategy {
        private final PasswordManager passwordManager;
        private final UserRoleManager userRoleManager;
        private final EventManager eventManager;

        @Inject
        public LockablePrivilegeLevelStrategy(PasswordManager passwordManager, UserRoleManager userRoleManager, EventManager eventManager) {
            this.passwordManager = passwordManager;
            this.userRoleManager = userRoleManager;
            this.eventManager = eventManager;
        }

        /**
         * Each call registers a new pair of listeners, so applying the same privilege twice leaves
         * two updaters on it.
         */
        @Override
        public void apply(Privilege<LockablePrivilegeLevel> privilege) {
            UpdatePrivilegeLevel updatePrivilegeLevel = new UpdatePrivilegeLevel(privilege, passwordManager, userRoleManager);
            eventManager.addStrongListener(PasswordUpdateListener.class, updatePrivilegeLevel);
            eventManager.addStrongListener(UserRoleManager.RoleChangeListener.class, updatePrivilegeLevel);
            // The listeners are added before this first update, so any password or role change
            // after this point still reaches the privilege.
            updatePrivilegeLevel.updateLevel(privilege);
        }
    }
}

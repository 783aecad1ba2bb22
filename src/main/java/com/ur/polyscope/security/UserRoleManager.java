package com.ur.polyscope.security;

/**
 * Host service: knows the active user role.
 */
public interface UserRoleManager {

    UserRole getActiveUserRole();

    interface RoleChangeListener {
        void roleChanged(UserRole newRole);
    }

    enum UserRole {
        NONE
    }
}

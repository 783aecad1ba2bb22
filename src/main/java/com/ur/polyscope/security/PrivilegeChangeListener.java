/*
 * Callback that receives the user access state when a privilege changes.
 */
package com.ur.polyscope.security;

public interface PrivilegeChangeListener {
    void privilegeChanged(UserAccessState state);
}

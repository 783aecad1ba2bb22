/*
 * Callback that receives both the previous and the new user access state.
 */
package com.ur.polyscope.security;

public interface AccessControlStateListener {
    void accessControlStateChanged(UserAccessState oldState, UserAccessState newState);
}

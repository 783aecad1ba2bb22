package com.ur.polyscope.security;

/**
 * Host service: sends the user to the run screen.
 */
public interface KickToScreen {
    void kickToRunScreen();
}

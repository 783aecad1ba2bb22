package com.ur.polyscope.security;

/**
 * Host service: closes any popup or dialog that is open.
 */
public interface ClosePopup {
    void requestToClose();
}

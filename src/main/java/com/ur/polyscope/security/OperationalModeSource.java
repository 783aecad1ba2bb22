package com.ur.polyscope.security;

/**
 * The declaration order is the priority: NONE is the lowest, and the safety UI's mode outranks
 * the dashboard server's, which outranks the UI's.
 */
public enum OperationalModeSource {
    NONE, UI, DASHBOARD_SERVER, SAFETY_UI
}

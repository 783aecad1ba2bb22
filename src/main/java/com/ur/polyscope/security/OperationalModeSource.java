package com.ur.polyscope.security;

/**
 * The declaration order is the priority: NONE is the lowest.
 */
public enum OperationalModeSource {
    NONE, UI, SAFETY_UI, DASHBOARD_SERVER
}

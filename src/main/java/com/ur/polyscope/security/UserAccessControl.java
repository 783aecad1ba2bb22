/*
 * Tracks which operational mode sources are active and which mode is current, and gives the
 * current state as a UserAccessState. A source is switched on and off, and whether it may set a
 * mode is asked per source.
 */
package com.ur.polyscope.security;

import com.ur.view.constants.dev.OperationalMode;

public interface UserAccessControl {

    OperationalModeSource getCurrentOperationalModeSource();

    OperationalMode getCurrentOperationalMode();

    UserAccessState getCurrentState();

    boolean isActive(OperationalModeSource operationalModeSource);

    void setActive(OperationalModeSource operationalModeSource);

    void setInactive(OperationalModeSource operationalModeSource);

    boolean canSetOperationalMode(OperationalModeSource operationalModeSource);

    void setOperationalMode(OperationalModeSource operationalModeSource, OperationalMode operationalMode);
}

// Stand-in for the host application's operational modes.
package com.ur.view.constants.dev;

public enum OperationalMode {
    MANUAL,
    AUTOMATIC
}

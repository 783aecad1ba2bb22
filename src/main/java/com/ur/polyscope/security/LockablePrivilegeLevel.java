/*
 * The three levels a lockable privilege can hold: allowed, locked or denied.
 */
package com.ur.polyscope.security;

public enum LockablePrivilegeLevel {
    ALLOWED, LOCKED, DENIED
}

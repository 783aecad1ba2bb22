/*
 * Enum of lockable restricted points, which holds only PASSWORD.
 */
package com.ur.polyscope.security;

public enum LockableRestrictedPoint {
    PASSWORD
}

/*
 * The two safety types, NORMAL and STRICT; each user access state carries one.
 */
package com.ur.polyscope.security;

public enum SafetyType {
    NORMAL, STRICT
}

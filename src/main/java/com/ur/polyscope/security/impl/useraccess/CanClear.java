/*
 * Yes or no flag that PasswordPanelOptions carries for whether a password may be cleared.
 */
package com.ur.polyscope.security.impl.useraccess;

public enum CanClear {YES, NO}

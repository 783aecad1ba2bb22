package com.ur.polyscope.security;

import com.ur.security.Privilege;

/**
 * Extension point: the host hands each contribution the privileges it creates.
 */
public interface PrivilegeStrategy {
    void apply(Privilege<LockablePrivilegeLevel> privilege);
}

package com.ur.polyscope.security;

import com.ur.security.Privilege;

public class Privileges {

    /** Leaves the privilege as it is. */
    public static class PlaceHolderStrategy implements PrivilegeStrategy {
        @Override
        public void apply(Privilege<LockablePrivilegeLevel> privilege) {
        }
    }
}

/*
 * Converts between the string parameters the backend commands use and Java values: booleans as
 * enable/disable, and authentication methods as password/key/both. All conversions are
 * case-sensitive.
 */
package com.ur.polyscope.security.impl.cybersecurity.service.model;

public final class ParamUtil {
    private static final String ENABLE = "enable";
    private static final String DISABLE = "disable";

    private ParamUtil() {
    }

    /**
     * Only the exact string "enable" gives true; "disable", "", null and "Enable" all give false.
     */
    public static boolean paramToBoolean(String stringParam) {
        return ENABLE.equals(stringParam);
    }

    public static String booleanToParamString(boolean booleanParam) {
        return booleanParam ? ENABLE : DISABLE;
    }

    /**
     * Each constant maps to the same string as its JSON name; a null argument throws
     * NullPointerException from the switch.
     */
    public static String authMethodToParameter(AuthenticationMethod authenticationMethod) {
        switch(authenticationMethod) {
            case PASSWORD_BASED:
                return AuthenticationMethod.PASSWORD_PARAM;
            case KEY_BASED:
                return AuthenticationMethod.KEY_PARAM;
            case BOTH:
                return AuthenticationMethod.BOTH_PARAM;
            default:
                throw new IllegalArgumentException("Unable to convert '"
                        + authenticationMethod + "' to parameter");
        }
    }

    /**
     * Inverse of authMethodToParameter; null or any other string, such as "keys", throws
     * IllegalArgumentException instead of falling back to a default.
     */
    public static AuthenticationMethod authMethodFromParameter(String authMethod) {
        if (AuthenticationMethod.PASSWORD_PARAM.equals(authMethod)) {
            return AuthenticationMethod.PASSWORD_BASED;
        } else if (AuthenticationMethod.KEY_PARAM.equals(authMethod)) {
            return AuthenticationMethod.KEY_BASED;
        } else if (AuthenticationMethod.BOTH_PARAM.equals(authMethod)) {
            return AuthenticationMethod.BOTH;
        }
        throw new IllegalArgumentException("Unable to convert '"
                + authMethod + "' to AuthenticationMethod");
    }
}

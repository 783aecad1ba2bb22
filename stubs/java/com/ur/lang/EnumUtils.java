// Stand-in for the host application's enum helpers.
package com.ur.lang;

public class EnumUtils {

    /**
     * The constant of that exact name, or null when there is none.
     */
    public static <E extends Enum<E>> E getEnum(Class<E> type, String name) {
        for (E constant : type.getEnumConstants()) {
            if (constant.name().equals(name)) {
                return constant;
            }
        }
        return null;
    }
}

// Stand-in for the host application's enum helpers.
package com.ur.lang;

public class EnumUtils {

    /**
     * The constant of that name, in any case, or null when there is none.
     */
    public static <E extends Enum<E>> E getEnum(Class<E> type, String name) {
        for (E constant : type.getEnumConstants()) {
            if (constant.name().equalsIgnoreCase(name)) {
                return constant;
            }
        }
        return null;
    }
}

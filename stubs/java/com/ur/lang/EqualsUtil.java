// Stand-in for the host application's null-safe equality helpers.
package com.ur.lang;

import java.util.Objects;

public class EqualsUtil {

    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsOneOf(Object value, Object... candidates) {
        for (Object candidate : candidates) {
            if (Objects.equals(value, candidate)) {
                return true;
            }
        }
        return false;
    }
}

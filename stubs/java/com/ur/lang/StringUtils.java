// Stand-in for the host application's string helpers.
package com.ur.lang;

public class StringUtils {

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}

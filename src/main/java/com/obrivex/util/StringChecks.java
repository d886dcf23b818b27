/*
 * Treats null and the zero-length string alike as empty.
 */
package com.obrivex.util;

public class StringChecks {
    public static boolean isEmpty(String string) {
        return string == null || string.isEmpty();
    }
}

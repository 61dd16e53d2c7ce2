package com.nortatix.mmydreader.utils;

/**
 * Checks on the form of strings.
 */
public class RegularUtlis {

    /** True for a string of digits only, e.g. "12"; false for "", "1.5" or "-3". */
    public static boolean isNumber(String text) {
        return text != null && text.matches("\\d+");
    }
}

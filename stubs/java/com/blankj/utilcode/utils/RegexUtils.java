// Stand-in for AndroidUtilCode's RegexUtils (not served by a registry).
package com.blankj.utilcode.utils;

import java.util.regex.Pattern;

public final class RegexUtils {
    private RegexUtils() {
    }

    /** The simple mobile number rule: 11 digits starting with 1. */
    public static boolean isMobileSimple(CharSequence input) {
        return input != null && Pattern.matches("^[1]\\d{10}$", input);
    }
}

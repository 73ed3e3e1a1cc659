package com.briravio.common.utils;

import java.util.Collection;
import java.util.regex.Pattern;

/**
 * String checks used by the forms and adapters.
 */
public class StringUtils {

    /** Mainland mobile numbers: 11 digits starting with 13 to 19. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private StringUtils() {
    }

    /** True for null, "" and text made of blanks only. */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    /** True for a null or empty list. */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /** True for a missing (null) object, such as an address not picked yet. */
    public static boolean isEmpty(Object obj) {
        return obj == null;
    }

    /** True when the text is a mainland mobile number. */
    public static boolean isPhone(String mobile) {
        return mobile != null && PHONE.matcher(mobile.trim()).matches();
    }
}

package com.tencent.qqgamemi.util;

import java.nio.charset.Charset;

public class StringUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * null stays null.
     */
    public static byte[] getUtf8(String str) {
        return str == null ? null : str.getBytes(UTF8);
    }

    /**
     * A number for logs in decimal and hex, e.g. 13824 gives "13824(0x3600)".
     */
    public static String richNumber(int number) {
        return number + "(0x" + Integer.toHexString(number) + ")";
    }
}

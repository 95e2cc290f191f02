/*
 * String helpers. equals treats two nulls as equal and a single null as unequal, and passes only
 * non-null pairs to TextUtils.equals.
 */
package com.dalvolin.core.util;

import android.text.TextUtils;

/**
 * 字符串工具类
 */
public final class StringUtil {

    public static final String EMPTY = "";

    /**
     * 两者都为null时也相等
     */
    public static boolean equals(CharSequence first, CharSequence second) {
        return first == null ? second == null : second != null && TextUtils.equals(first, second);
    }
}

// Stand-in for the JCE (TAF) codec library's field comparisons.
package com.qq.taf.jce;

public final class JceUtil {
    public static boolean equals(int l, int r) {
        return l == r;
    }

    public static boolean equals(long l, long r) {
        return l == r;
    }

    public static boolean equals(Object l, Object r) {
        return l == null ? r == null : l.equals(r);
    }
}

package com.tencent.qqgamemi.mgc.core;

import com.tencent.qqgamemi.mgc.pb.Base16;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class ChecksumUtils {

    /**
     * The raw 16-byte MD5 digest.
     */
    public static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The MD5 digest as 32 lower-case hex characters.
     */
    public static String MD5Str32(byte[] data) {
        return Base16.encode(md5(data)).toLowerCase(Locale.US);
    }
}

package com.tencent.qqgamemi.mgc.pb;

import java.security.SecureRandom;

/**
 * TEA (16 rounds, the first 16 bytes of the key) in CBC mode with a zero IV. The plain text is
 * laid out as one byte whose low 3 bits count the random pad bytes, the pad, 2 random bytes, the
 * data and 7 zero bytes, so its length is a multiple of 8. Both directions return null on a key
 * shorter than 16 bytes, and decrypt also on a length or a tail that does not fit.
 */
public class cryptor {
    private static final int DELTA = 0x9E3779B9;
    private static final SecureRandom sRandom = new SecureRandom();

    public static byte[] encrypt(byte[] data, int off, int len, byte[] key) {
        if (key == null || key.length < 16) {
            return null;
        }
        int pad = (8 - (len + 10) % 8) % 8;
        byte[] plain = new byte[1 + pad + 2 + len + 7];
        sRandom.nextBytes(plain);
        plain[0] = (byte) ((plain[0] & 0xf8) | pad);
        System.arraycopy(data, off, plain, 3 + pad, len);
        for (int i = plain.length - 7; i < plain.length; i++) {
            plain[i] = 0;
        }
        int[] k = toKey(key);
        int[] v = new int[2];
        int y = 0, z = 0;
        for (int i = 0; i < plain.length; i += 8) {
            v[0] = getInt(plain, i) ^ y;
            v[1] = getInt(plain, i + 4) ^ z;
            code(v, k, true);
            y = v[0];
            z = v[1];
            putInt(plain, i, y);
            putInt(plain, i + 4, z);
        }
        return plain;
    }

    public static byte[] decrypt(byte[] data, int off, int len, byte[] key) {
        if (key == null || key.length < 16 || len < 16 || len % 8 != 0) {
            return null;
        }
        int[] k = toKey(key);
        int[] v = new int[2];
        byte[] plain = new byte[len];
        int y = 0, z = 0;
        for (int i = 0; i < len; i += 8) {
            v[0] = getInt(data, off + i);
            v[1] = getInt(data, off + i + 4);
            int cy = v[0], cz = v[1];
            code(v, k, false);
            putInt(plain, i, v[0] ^ y);
            putInt(plain, i + 4, v[1] ^ z);
            y = cy;
            z = cz;
        }
        int start = 3 + (plain[0] & 7);
        for (int i = len - 7; i < len; i++) {
            if (plain[i] != 0) {
                return null;
            }
        }
        byte[] out = new byte[len - 7 - start];
        System.arraycopy(plain, start, out, 0, out.length);
        return out;
    }

    private static void code(int[] v, int[] k, boolean encrypt) {
        int y = v[0], z = v[1];
        if (encrypt) {
            int sum = 0;
            for (int i = 0; i < 16; i++) {
                sum += DELTA;
                y += ((z << 4) + k[0]) ^ (z + sum) ^ ((z >>> 5) + k[1]);
                z += ((y << 4) + k[2]) ^ (y + sum) ^ ((y >>> 5) + k[3]);
            }
        } else {
            int sum = DELTA * 16;
            for (int i = 0; i < 16; i++) {
                z -= ((y << 4) + k[2]) ^ (y + sum) ^ ((y >>> 5) + k[3]);
                y -= ((z << 4) + k[0]) ^ (z + sum) ^ ((z >>> 5) + k[1]);
                sum -= DELTA;
            }
        }
        v[0] = y;
        v[1] = z;
    }

    private static int[] toKey(byte[] key) {
        return new int[] { getInt(key, 0), getInt(key, 4), getInt(key, 8), getInt(key, 12) };
    }

    private static int getInt(byte[] b, int i) {
        return (b[i] << 24) | ((b[i + 1] & 0xff) << 16) | ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
    }

    private static void putInt(byte[] b, int i, int v) {
        b[i] = (byte) (v >>> 24);
        b[i + 1] = (byte) (v >>> 16);
        b[i + 2] = (byte) (v >>> 8);
        b[i + 3] = (byte) v;
    }
}

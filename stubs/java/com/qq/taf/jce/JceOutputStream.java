// Stand-in for the JCE (TAF) codec library's writer: tagged fields, integers in the fewest bytes.
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Collection;

public class JceOutputStream {
    private ByteBuffer bs = ByteBuffer.allocate(128);
    private Charset charset = Charset.forName("GBK");

    public int setServerEncoding(String se) {
        charset = Charset.forName(se);
        return 0;
    }

    public byte[] toByteArray() {
        byte[] out = new byte[bs.position()];
        System.arraycopy(bs.array(), 0, out, 0, out.length);
        return out;
    }

    private void reserve(int len) {
        if (bs.remaining() < len) {
            ByteBuffer grown = ByteBuffer.allocate(Math.max(bs.capacity() * 2, bs.position() + len));
            grown.put(bs.array(), 0, bs.position());
            bs = grown;
        }
    }

    private void writeHead(int type, int tag) {
        reserve(2);
        if (tag < 15) {
            bs.put((byte) (type | (tag << 4)));
        } else {
            bs.put((byte) (type | 0xF0));
            bs.put((byte) tag);
        }
    }

    public void write(long n, int tag) {
        reserve(10);
        if (n == 0) {
            writeHead(JceStruct.ZERO_TAG, tag);
        } else if (n == (byte) n) {
            writeHead(JceStruct.BYTE, tag);
            bs.put((byte) n);
        } else if (n == (short) n) {
            writeHead(JceStruct.SHORT, tag);
            bs.putShort((short) n);
        } else if (n == (int) n) {
            writeHead(JceStruct.INT, tag);
            bs.putInt((int) n);
        } else {
            writeHead(JceStruct.LONG, tag);
            bs.putLong(n);
        }
    }

    public void write(int n, int tag) {
        write((long) n, tag);
    }

    public void write(short n, int tag) {
        write((long) n, tag);
    }

    public void write(String s, int tag) {
        byte[] b = s == null ? new byte[0] : s.getBytes(charset);
        reserve(b.length + 7);
        if (b.length > 255) {
            writeHead(JceStruct.STRING4, tag);
            bs.putInt(b.length);
        } else {
            writeHead(JceStruct.STRING1, tag);
            bs.put((byte) b.length);
        }
        bs.put(b);
    }

    public void write(byte[] b, int tag) {
        if (b == null) {
            b = new byte[0];
        }
        writeHead(JceStruct.SIMPLE_LIST, tag);
        writeHead(JceStruct.BYTE, 0);
        write(b.length, 0);
        reserve(b.length);
        bs.put(b);
    }

    /** A null struct leaves its field out. */
    public void write(JceStruct o, int tag) {
        if (o == null) {
            return;
        }
        writeHead(JceStruct.STRUCT_BEGIN, tag);
        o.writeTo(this);
        writeHead(JceStruct.STRUCT_END, 0);
    }

    /** A null list is written as an empty one. */
    public void write(Collection<?> c, int tag) {
        writeHead(JceStruct.LIST, tag);
        write(c == null ? 0 : c.size(), 0);
        if (c != null) {
            for (Object e : c) {
                writeElement(e);
            }
        }
    }

    private void writeElement(Object e) {
        if (e instanceof Number) {
            // Every Number goes out as an integer here, so Float and Double elements lose their
            // fraction; the JCE library writes them as FLOAT and DOUBLE fields.
            write(((Number) e).longValue(), 0);
        } else if (e instanceof String) {
            write((String) e, 0);
        } else if (e instanceof byte[]) {
            write((byte[]) e, 0);
        } else if (e instanceof JceStruct) {
            write((JceStruct) e, 0);
        } else if (e instanceof Collection) {
            write((Collection<?>) e, 0);
        } else {
            // Boolean and Map elements land here and throw, though the JCE library writes both.
            throw new IllegalArgumentException("write object error: unsupport type " + e);
        }
    }
}

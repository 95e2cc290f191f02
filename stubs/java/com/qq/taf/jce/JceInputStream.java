// Stand-in for the JCE (TAF) codec library's reader: fields found by tag, unknown ones skipped.
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class JceInputStream {
    private final ByteBuffer bs;
    private Charset charset = Charset.forName("GBK");
    /** Type and tag of the head read last. */
    private int type;
    private int tag;

    public JceInputStream(byte[] bs) {
        this.bs = ByteBuffer.wrap(bs);
    }

    public int setServerEncoding(String se) {
        charset = Charset.forName(se);
        return 0;
    }

    private int readHead() {
        int b = bs.get() & 0xFF;
        type = b & 0x0F;
        tag = b >> 4;
        if (tag == 15) {
            tag = bs.get() & 0xFF;
            return 2;
        }
        return 1;
    }

    /** Moves past the head of the field with this tag; stops before a later tag or a struct end. */
    private boolean skipToTag(int wanted) {
        while (bs.hasRemaining()) {
            int len = readHead();
            if (type == JceStruct.STRUCT_END || tag > wanted) {
                bs.position(bs.position() - len);
                return false;
            }
            if (tag == wanted) {
                return true;
            }
            skipField(type);
        }
        return false;
    }

    private boolean found(int wanted, boolean isRequire) {
        if (skipToTag(wanted)) {
            return true;
        }
        if (isRequire) {
            throw new JceDecodeException("require field not exist, tag: " + wanted);
        }
        return false;
    }

    private JceDecodeException mismatch() {
        return new JceDecodeException("type mismatch, tag: " + tag + ", type: " + type);
    }

    private void skip(int len) {
        bs.position(bs.position() + len);
    }

    private void skipField(int fieldType) {
        switch (fieldType) {
        case JceStruct.BYTE: skip(1); break;
        case JceStruct.SHORT: skip(2); break;
        case JceStruct.INT: case JceStruct.FLOAT: skip(4); break;
        case JceStruct.LONG: case JceStruct.DOUBLE: skip(8); break;
        case JceStruct.STRING1: skip(bs.get() & 0xFF); break;
        case JceStruct.STRING4: skip(bs.getInt()); break;
        case JceStruct.MAP: case JceStruct.LIST:
            int n = read(0, 0, true) * (fieldType == JceStruct.MAP ? 2 : 1);
            for (int i = 0; i < n; i++) {
                readHead();
                skipField(type);
            }
            break;
        case JceStruct.SIMPLE_LIST:
            readHead();
            skip(read(0, 0, true));
            break;
        case JceStruct.STRUCT_BEGIN: skipToStructEnd(); break;
        case JceStruct.STRUCT_END: case JceStruct.ZERO_TAG: break;
        default: throw new JceDecodeException("skipField with invalid type, type value: " + fieldType);
        }
    }

    private void skipToStructEnd() {
        int t;
        do {
            readHead();
            t = type;
            skipField(t);
        } while (t != JceStruct.STRUCT_END);
    }

    public long read(long n, int tag, boolean isRequire) {
        if (!found(tag, isRequire)) {
            return n;
        }
        switch (type) {
        case JceStruct.ZERO_TAG: return 0;
        case JceStruct.BYTE: return bs.get();
        case JceStruct.SHORT: return bs.getShort();
        case JceStruct.INT: return bs.getInt();
        case JceStruct.LONG: return bs.getLong();
        default: throw mismatch();
        }
    }

    public int read(int n, int tag, boolean isRequire) {
        return (int) read((long) n, tag, isRequire);
    }

    public short read(short n, int tag, boolean isRequire) {
        return (short) read((long) n, tag, isRequire);
    }

    public String readString(int tag, boolean isRequire) {
        if (!found(tag, isRequire)) {
            return null;
        }
        int len;
        if (type == JceStruct.STRING1) {
            len = bs.get() & 0xFF;
        } else if (type == JceStruct.STRING4) {
            len = bs.getInt();
        } else {
            throw mismatch();
        }
        byte[] b = new byte[len];
        bs.get(b);
        return new String(b, charset);
    }

    public byte[] read(byte[] b, int tag, boolean isRequire) {
        if (!found(tag, isRequire)) {
            return b;
        }
        if (type != JceStruct.SIMPLE_LIST) {
            throw mismatch();
        }
        readHead();
        byte[] out = new byte[read(0, 0, true)];
        bs.get(out);
        return out;
    }

    /** Reads a new struct of the template's class; the template itself is left alone. */
    public JceStruct read(JceStruct o, int tag, boolean isRequire) {
        if (!found(tag, isRequire)) {
            return null;
        }
        if (type != JceStruct.STRUCT_BEGIN) {
            throw mismatch();
        }
        JceStruct ref;
        try {
            ref = o.getClass().newInstance();
        } catch (Exception e) {
            throw new JceDecodeException("read struct error: " + e);
        }
        ref.readFrom(this);
        skipToStructEnd();
        return ref;
    }

    /** Reads a field shaped like the template: a string, bytes, a struct or a list. */
    public Object read(Object o, int tag, boolean isRequire) {
        if (o instanceof String) {
            return readString(tag, isRequire);
        } else if (o instanceof byte[]) {
            return read((byte[]) null, tag, isRequire);
        } else if (o instanceof JceStruct) {
            return read((JceStruct) o, tag, isRequire);
        } else if (o instanceof List) {
            return readList((List<?>) o, tag, isRequire);
        }
        // Only strings, byte arrays, structs and lists are read here; the JCE library's
        // read(Object) also takes boxed numbers, Boolean, maps and arrays, which throw in this
        // stub.
        throw new JceDecodeException("read object error: unsupport type " + o);
    }

    /** The template's first element names the element type. */
    private ArrayList<Object> readList(List<?> template, int tag, boolean isRequire) {
        if (!found(tag, isRequire)) {
            return null;
        }
        if (type != JceStruct.LIST) {
            throw mismatch();
        }
        int n = read(0, 0, true);
        if (n < 0 || n > bs.remaining()) {
            throw new JceDecodeException("list size out of range: " + n);
        }
        Object element = template.isEmpty() ? null : template.get(0);
        ArrayList<Object> list = new ArrayList<Object>(n);
        for (int i = 0; i < n; i++) {
            list.add(read(element, 0, true));
        }
        return list;
    }
}

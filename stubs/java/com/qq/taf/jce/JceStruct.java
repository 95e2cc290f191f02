// Stand-in for the JCE (TAF) codec library's struct base: no registry serves that library.
package com.qq.taf.jce;

import java.io.Serializable;

/**
 * A struct written as tagged fields. Wire types of a field head (low four bits; the tag sits in
 * the high four bits, or in a second byte for tags of 15 and up).
 */
public abstract class JceStruct implements Serializable {
    static final int BYTE = 0;
    static final int SHORT = 1;
    static final int INT = 2;
    static final int LONG = 3;
    static final int FLOAT = 4;
    static final int DOUBLE = 5;
    static final int STRING1 = 6;
    static final int STRING4 = 7;
    static final int MAP = 8;
    static final int LIST = 9;
    static final int STRUCT_BEGIN = 10;
    static final int STRUCT_END = 11;
    static final int ZERO_TAG = 12;
    static final int SIMPLE_LIST = 13;

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);
}

// Stand-in for the JCE (TAF) codec library's text dump of a struct.
package com.qq.taf.jce;

public final class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    private JceDisplayer line(String fieldName, Object value) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        // A null field name prints as "null: " here, whereas the JCE library's displayer leaves
        // the label out.
        sb.append(fieldName).append(": ").append(value).append('\n');
        return this;
    }

    private JceDisplayer simple(Object value, boolean bSep) {
        sb.append(value);
        if (bSep) {
            sb.append('|');
        }
        return this;
    }

    public JceDisplayer display(long n, String fieldName) {
        return line(fieldName, n);
    }

    public JceDisplayer display(String s, String fieldName) {
        return line(fieldName, s);
    }

    public JceDisplayer displaySimple(long n, boolean bSep) {
        return simple(n, bSep);
    }

    public JceDisplayer displaySimple(String s, boolean bSep) {
        return simple(s, bSep);
    }
}

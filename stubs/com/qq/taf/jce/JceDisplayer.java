/*
 * Stand-in for the JCE runtime's JceDisplayer: writes a data class's fields as readable text, one
 * "name: value" line each (display) or values joined by '|' (displaySimple).
 */
package com.qq.taf.jce;

import java.util.Collection;
import java.util.Map;

public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    public JceDisplayer(StringBuilder sb) {
        this(sb, 0);
    }

    private void prefix(String name) {
        for (int i = 0; i < level; i++) sb.append('\t');
        if (name != null) sb.append(name).append(": ");
    }

    private void value(Object o, boolean simple) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof JceStruct) {
            sb.append('{');
            if (simple) ((JceStruct) o).displaySimple(sb, level + 1);
            else {
                sb.append('\n');
                ((JceStruct) o).display(sb, level + 1);
                for (int i = 0; i < level; i++) sb.append('\t');
            }
            sb.append('}');
        } else if (o instanceof byte[]) {
            // Here a byte array is bare hex in both modes. The JCE runtime's display writes the
            // length first and then one byte per indented line; only its displaySimple writes hex.
            for (byte b : (byte[]) o) sb.append(String.format("%02x", b & 0xff));
        } else if (o instanceof Collection) {
            // Here display puts a list or map on one line, with no count. The JCE runtime writes
            // the size first and then each element on its own indented line.
            sb.append('[');
            boolean first = true;
            for (Object e : (Collection<?>) o) {
                if (!first) sb.append(", ");
                first = false;
                value(e, simple);
            }
            sb.append(']');
        } else if (o instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!first) sb.append(", ");
                first = false;
                value(e.getKey(), simple);
                sb.append('=');
                value(e.getValue(), simple);
            }
            sb.append('}');
        } else if (o instanceof Boolean) {
            sb.append(((Boolean) o) ? 'T' : 'F');
        } else {
            sb.append(o);
        }
    }

    public JceDisplayer display(Object o, String name) {
        prefix(name);
        value(o, false);
        sb.append('\n');
        return this;
    }

    public JceDisplayer display(boolean b, String name) { return display((Object) b, name); }
    public JceDisplayer display(byte b, String name) { return display((Object) b, name); }
    public JceDisplayer display(short b, String name) { return display((Object) b, name); }
    public JceDisplayer display(int b, String name) { return display((Object) b, name); }
    public JceDisplayer display(long b, String name) { return display((Object) b, name); }
    public JceDisplayer display(float b, String name) { return display((Object) b, name); }
    public JceDisplayer display(double b, String name) { return display((Object) b, name); }

    public JceDisplayer displaySimple(Object o, boolean more) {
        value(o, true);
        if (more) sb.append('|');
        return this;
    }

    public JceDisplayer displaySimple(boolean b, boolean more) { return displaySimple((Object) b, more); }
    public JceDisplayer displaySimple(byte b, boolean more) { return displaySimple((Object) b, more); }
    public JceDisplayer displaySimple(short b, boolean more) { return displaySimple((Object) b, more); }
    public JceDisplayer displaySimple(int b, boolean more) { return displaySimple((Object) b, more); }
    public JceDisplayer displaySimple(long b, boolean more) { return displaySimple((Object) b, more); }
    public JceDisplayer displaySimple(float b, boolean more) { return displaySimple((Object) b, more); }
    public JceDisplayer displaySimple(double b, boolean more) { return displaySimple((Object) b, more); }
}

/*
 * Stand-in for the JCE runtime's JceInputStream: reads tagged fields written by JceOutputStream
 * (see JceType). A read looks forward for its tag, skipping fields it does not want; a field that
 * is absent keeps the value given (or null), unless it is required.
 */
package com.qq.taf.jce;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JceInputStream {
    private ByteBuffer bb;
    private String encoding = "UTF-8";

    private static final class Head {
        int type;
        int tag;
    }

    public JceInputStream(byte[] data) {
        this.bb = ByteBuffer.wrap(data);
    }

    public JceInputStream(byte[] data, int pos) {
        this.bb = ByteBuffer.wrap(data);
        this.bb.position(pos);
    }

    public JceInputStream(ByteBuffer bb) {
        this.bb = bb;
    }

    public void wrap(byte[] data) {
        this.bb = ByteBuffer.wrap(data);
    }

    public int setServerEncoding(String encoding) {
        this.encoding = encoding;
        return 0;
    }

    private int readHead(Head h, ByteBuffer b) {
        int first = b.get() & 0xff;
        h.type = first & 0x0f;
        h.tag = first >> 4;
        if (h.tag == 15) {
            h.tag = b.get() & 0xff;
            return 2;
        }
        return 1;
    }

    private int peekHead(Head h) {
        return readHead(h, bb.duplicate());
    }

    /** Moves to the field with this tag (after its head is peeked); false if it is not there. */
    public boolean skipToTag(int tag) {
        Head h = new Head();
        // Here a field cut short while it is being skipped throws BufferUnderflowException out of
        // this method. The JCE runtime's skipToTag catches that, and JceDecodeException too, and
        // answers false.
        while (bb.hasRemaining()) {
            int len = peekHead(h);
            if (h.type == JceType.STRUCT_END || tag <= h.tag) {
                return tag == h.tag;
            }
            bb.position(bb.position() + len);
            skipField(h.type);
        }
        return false;
    }

    public void skipToStructEnd() {
        Head h = new Head();
        do {
            readHead(h, bb);
            skipField(h.type);
        } while (h.type != JceType.STRUCT_END);
    }

    private void skipField() {
        Head h = new Head();
        readHead(h, bb);
        skipField(h.type);
    }

    private void skipField(int type) {
        switch (type) {
            case JceType.BYTE: skip(1); break;
            case JceType.SHORT: skip(2); break;
            case JceType.INT: skip(4); break;
            case JceType.LONG: skip(8); break;
            case JceType.FLOAT: skip(4); break;
            case JceType.DOUBLE: skip(8); break;
            case JceType.STRING1: skip(bb.get() & 0xff); break;
            case JceType.STRING4: skip(bb.getInt()); break;
            case JceType.MAP: {
                int n = read(0, 0, true);
                for (int i = 0; i < n * 2; i++) skipField();
                break;
            }
            case JceType.LIST: {
                int n = read(0, 0, true);
                for (int i = 0; i < n; i++) skipField();
                break;
            }
            case JceType.SIMPLE_LIST: {
                Head h = new Head();
                readHead(h, bb);
                if (h.type != JceType.BYTE) throw new JceDecodeException("skipField with invalid type, type value: " + type + ", " + h.type);
                skip(read(0, 0, true));
                break;
            }
            case JceType.STRUCT_BEGIN: skipToStructEnd(); break;
            case JceType.STRUCT_END:
            case JceType.ZERO: break;
            default: throw new JceDecodeException("invalid type: " + type);
        }
    }

    private void skip(int n) {
        bb.position(bb.position() + n);
    }

    /** Finds the tag and consumes its head; null if absent and not required. */
    private Head take(int tag, boolean required) {
        if (skipToTag(tag)) {
            Head h = new Head();
            readHead(h, bb);
            return h;
        }
        if (required) throw new JceDecodeException("require field not exist, tag: " + tag);
        return null;
    }

    private long readInteger(Head h, int maxType) {
        if (h.type > maxType && h.type != JceType.ZERO) throw new JceDecodeException("type mismatch, tag: " + h.tag + ", type: " + h.type);
        switch (h.type) {
            case JceType.ZERO: return 0;
            case JceType.BYTE: return bb.get();
            case JceType.SHORT: return bb.getShort();
            case JceType.INT: return bb.getInt();
            case JceType.LONG: return bb.getLong();
            default: throw new JceDecodeException("type mismatch, tag: " + h.tag + ", type: " + h.type);
        }
    }

    public boolean read(boolean b, int tag, boolean required) {
        return read((byte) (b ? 1 : 0), tag, required) != 0;
    }

    public byte read(byte b, int tag, boolean required) {
        Head h = take(tag, required);
        return h == null ? b : (byte) readInteger(h, JceType.BYTE);
    }

    public short read(short n, int tag, boolean required) {
        Head h = take(tag, required);
        return h == null ? n : (short) readInteger(h, JceType.SHORT);
    }

    public char read(char c, int tag, boolean required) {
        return (char) read((short) c, tag, required);
    }

    public int read(int n, int tag, boolean required) {
        Head h = take(tag, required);
        return h == null ? n : (int) readInteger(h, JceType.INT);
    }

    public long read(long n, int tag, boolean required) {
        Head h = take(tag, required);
        return h == null ? n : readInteger(h, JceType.LONG);
    }

    public float read(float n, int tag, boolean required) {
        Head h = take(tag, required);
        if (h == null) return n;
        if (h.type == JceType.ZERO) return 0;
        if (h.type != JceType.FLOAT) throw new JceDecodeException("type mismatch, tag: " + tag);
        return bb.getFloat();
    }

    public double read(double n, int tag, boolean required) {
        Head h = take(tag, required);
        if (h == null) return n;
        switch (h.type) {
            case JceType.ZERO: return 0;
            case JceType.FLOAT: return bb.getFloat();
            case JceType.DOUBLE: return bb.getDouble();
            default: throw new JceDecodeException("type mismatch, tag: " + tag);
        }
    }

    public String readString(int tag, boolean required) {
        Head h = take(tag, required);
        if (h == null) return null;
        int len;
        if (h.type == JceType.STRING1) len = bb.get() & 0xff;
        else if (h.type == JceType.STRING4) len = bb.getInt();
        else throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + h.type);
        byte[] b = new byte[len];
        bb.get(b);
        // An encoding name Java does not know makes Charset.forName throw here. The JCE runtime
        // falls back to the platform's default charset.
        return new String(b, Charset.forName(encoding));
    }

    public String read(String s, int tag, boolean required) {
        String r = readString(tag, required);
        return r == null ? s : r;
    }

    public byte[] read(byte[] b, int tag, boolean required) {
        Head h = take(tag, required);
        if (h == null) return b;
        if (h.type == JceType.SIMPLE_LIST) {
            Head inner = new Head();
            readHead(inner, bb);
            if (inner.type != JceType.BYTE) throw new JceDecodeException("type mismatch, tag: " + tag);
            // A negative size is not checked here, so new byte[n] throws
            // NegativeArraySizeException. The JCE runtime throws JceDecodeException instead, and
            // it does the same for the LIST size below.
            int n = read(0, 0, true);
            byte[] r = new byte[n];
            bb.get(r);
            return r;
        }
        if (h.type == JceType.LIST) {
            int n = read(0, 0, true);
            byte[] r = new byte[n];
            for (int i = 0; i < n; i++) r[i] = read((byte) 0, 0, true);
            return r;
        }
        throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + h.type);
    }

    public JceStruct read(JceStruct proto, int tag, boolean required) {
        Head h = take(tag, required);
        if (h == null) return null;
        if (h.type != JceType.STRUCT_BEGIN) throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + h.type);
        JceStruct s;
        try {
            java.lang.reflect.Constructor<? extends JceStruct> c = proto.getClass().getDeclaredConstructor();
            c.setAccessible(true);
            s = c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JceDecodeException("cannot create " + proto.getClass().getName() + ": " + e);
        }
        s.readFrom(this);
        skipToStructEnd();
        return s;
    }

    public <K, V> HashMap<K, V> readMap(Map<K, V> proto, int tag, boolean required) {
        return (HashMap<K, V>) readMapInto(new HashMap<>(), proto, tag, required);
    }

    @SuppressWarnings("unchecked")
    private <K, V> Map<K, V> readMapInto(Map<K, V> into, Map<K, V> proto, int tag, boolean required) {
        if (proto == null || proto.isEmpty()) return new HashMap<>();
        Map.Entry<K, V> sample = proto.entrySet().iterator().next();
        Head h = take(tag, required);
        if (h == null) return null;
        if (h.type != JceType.MAP) throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + h.type);
        // A negative count skips the loop here and gives an empty map. The JCE runtime rejects a
        // negative size with JceDecodeException. readList and readArray below also lack the check,
        // so they fail in the ArrayList or Array.newInstance call instead.
        int n = read(0, 0, true);
        for (int i = 0; i < n; i++) {
            K k = (K) read((Object) sample.getKey(), 0, true);
            V v = (V) read((Object) sample.getValue(), 1, true);
            into.put(k, v);
        }
        return into;
    }

    @SuppressWarnings("unchecked")
    private Object readList(Collection<?> proto, int tag, boolean required) {
        if (proto == null || proto.isEmpty()) return new ArrayList<>();
        Object sample = proto.iterator().next();
        Head h = take(tag, required);
        if (h == null) return null;
        if (h.type != JceType.LIST) throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + h.type);
        int n = read(0, 0, true);
        List<Object> r = new ArrayList<>(n);
        for (int i = 0; i < n; i++) r.add(read(sample, 0, true));
        return r;
    }

    private Object readArray(Object proto, int tag, boolean required) {
        if (Array.getLength(proto) == 0) return proto;
        Object sample = Array.get(proto, 0);
        Head h = take(tag, required);
        if (h == null) return null;
        if (h.type != JceType.LIST) throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + h.type);
        int n = read(0, 0, true);
        Object r = Array.newInstance(proto.getClass().getComponentType(), n);
        for (int i = 0; i < n; i++) Array.set(r, i, read(sample, 0, true));
        return r;
    }

    /** Reads a field of the same kind as the prototype given (a boxed number, string, list, map, struct or array). */
    @SuppressWarnings("unchecked")
    public <T> Object read(T proto, int tag, boolean required) {
        if (proto instanceof Byte) return read(((Byte) proto).byteValue(), tag, required);
        if (proto instanceof Boolean) return read(((Boolean) proto).booleanValue(), tag, required);
        if (proto instanceof Short) return read(((Short) proto).shortValue(), tag, required);
        if (proto instanceof Integer) return read(((Integer) proto).intValue(), tag, required);
        if (proto instanceof Long) return read(((Long) proto).longValue(), tag, required);
        if (proto instanceof Float) return read(((Float) proto).floatValue(), tag, required);
        if (proto instanceof Double) return read(((Double) proto).doubleValue(), tag, required);
        if (proto instanceof Character) return read(((Character) proto).charValue(), tag, required);
        if (proto instanceof String) return readString(tag, required);
        if (proto instanceof Map) return readMapInto(new HashMap<>(), (Map<Object, Object>) proto, tag, required);
        if (proto instanceof List) return readList((List<?>) proto, tag, required);
        if (proto instanceof JceStruct) return read((JceStruct) proto, tag, required);
        if (proto instanceof byte[]) return read((byte[]) proto, tag, required);
        if (proto != null && proto.getClass().isArray()) return readArray(proto, tag, required);
        throw new JceDecodeException("read object error: unsupported type " + (proto == null ? "null" : proto.getClass()));
    }
}

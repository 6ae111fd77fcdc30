/*
 * Stand-in for the JCE runtime's JceOutputStream: writes tagged fields in the JCE wire format
 * (see JceType). Integers take the smallest kind that holds them; zero is a head alone.
 */
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private String encoding = "UTF-8";

    public JceOutputStream() {
    }

    /**
     * The capacity is ignored in this stub, unlike the JCE runtime, which sizes its buffer with
     * it; here the byte stream just grows as fields are written.
     */
    public JceOutputStream(int capacity) {
    }

    public int setServerEncoding(String encoding) {
        this.encoding = encoding;
        return 0;
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }

    void writeHead(int type, int tag) {
        try {
            if (tag < 15) {
                out.writeByte((tag << 4) | type);
            } else if (tag < 256) {
                out.writeByte(0xF0 | type);
                out.writeByte(tag);
            } else {
                throw new JceEncodeException("tag is too large: " + tag);
            }
        } catch (IOException e) {
            throw new JceEncodeException(e.toString());
        }
    }

    public void write(boolean b, int tag) {
        write((byte) (b ? 1 : 0), tag);
    }

    public void write(byte b, int tag) {
        try {
            if (b == 0) {
                writeHead(JceType.ZERO, tag);
            } else {
                writeHead(JceType.BYTE, tag);
                out.writeByte(b);
            }
        } catch (IOException e) {
            throw new JceEncodeException(e.toString());
        }
    }

    public void write(short n, int tag) {
        try {
            if (n >= Byte.MIN_VALUE && n <= Byte.MAX_VALUE) {
                write((byte) n, tag);
            } else {
                writeHead(JceType.SHORT, tag);
                out.writeShort(n);
            }
        } catch (IOException e) {
            throw new JceEncodeException(e.toString());
        }
    }

    public void write(int n, int tag) {
        try {
            if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE) {
                write((short) n, tag);
            } else {
                writeHead(JceType.INT, tag);
                out.writeInt(n);
            }
        } catch (IOException e) {
            throw new JceEncodeException(e.toString());
        }
    }

    public void write(long n, int tag) {
        try {
            if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE) {
                write((int) n, tag);
            } else {
                writeHead(JceType.LONG, tag);
                out.writeLong(n);
            }
        } catch (IOException e) {
            throw new JceEncodeException(e.toString());
        }
    }

    public void write(char c, int tag) {
        write((short) c, tag);
    }

    public void write(float n, int tag) {
        try {
            writeHead(JceType.FLOAT, tag);
            out.writeFloat(n);
        } catch (IOException e) {
            throw new JceEncodeException(e.toString());
        }
    }

    public void write(double n, int tag) {
        try {
            writeHead(JceType.DOUBLE, tag);
            out.writeDouble(n);
        } catch (IOException e) {
            throw new JceEncodeException(e.toString());
        }
    }

    public void write(String s, int tag) {
        byte[] b = s.getBytes(Charset.forName(encoding));
        try {
            if (b.length > 255) {
                writeHead(JceType.STRING4, tag);
                out.writeInt(b.length);
            } else {
                writeHead(JceType.STRING1, tag);
                out.writeByte(b.length);
            }
            out.write(b);
        } catch (IOException e) {
            throw new JceEncodeException(e.toString());
        }
    }

    public void write(byte[] b, int tag) {
        try {
            writeHead(JceType.SIMPLE_LIST, tag);
            writeHead(JceType.BYTE, 0);
            write(b.length, 0);
            out.write(b);
        } catch (IOException e) {
            throw new JceEncodeException(e.toString());
        }
    }

    public <K, V> void write(Map<K, V> m, int tag) {
        writeHead(JceType.MAP, tag);
        write(m == null ? 0 : m.size(), 0);
        if (m != null) {
            for (Map.Entry<K, V> e : m.entrySet()) {
                write(e.getKey(), 0);
                write(e.getValue(), 1);
            }
        }
    }

    public <T> void write(Collection<T> c, int tag) {
        writeHead(JceType.LIST, tag);
        write(c == null ? 0 : c.size(), 0);
        if (c != null) {
            for (T e : c) write(e, 0);
        }
    }

    public void write(JceStruct s, int tag) {
        writeHead(JceType.STRUCT_BEGIN, tag);
        s.writeTo(this);
        writeHead(JceType.STRUCT_END, 0);
    }

    /**
     * Arrays of primitives other than byte, such as int[], long[] or boolean[], throw here. The
     * JCE runtime instead writes them as lists, as both do with an Object[].
     */
    public void write(Object o, int tag) {
        if (o instanceof Byte) write(((Byte) o).byteValue(), tag);
        else if (o instanceof Boolean) write(((Boolean) o).booleanValue(), tag);
        else if (o instanceof Short) write(((Short) o).shortValue(), tag);
        else if (o instanceof Integer) write(((Integer) o).intValue(), tag);
        else if (o instanceof Long) write(((Long) o).longValue(), tag);
        else if (o instanceof Float) write(((Float) o).floatValue(), tag);
        else if (o instanceof Double) write(((Double) o).doubleValue(), tag);
        else if (o instanceof Character) write(((Character) o).charValue(), tag);
        else if (o instanceof String) write((String) o, tag);
        else if (o instanceof Map) write((Map<?, ?>) o, tag);
        else if (o instanceof Collection) write((Collection<?>) o, tag);
        else if (o instanceof JceStruct) write((JceStruct) o, tag);
        else if (o instanceof byte[]) write((byte[]) o, tag);
        else if (o instanceof Object[]) write(java.util.Arrays.asList((Object[]) o), tag);
        else throw new JceEncodeException("write object error: unsupported type " + (o == null ? "null" : o.getClass()));
    }
}

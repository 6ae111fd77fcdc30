/*
 * Stand-in for the WUP runtime's UniAttribute (served by no registry): named values, each kept as
 * its JCE bytes (the value written at tag 0). encode() gives the JCE map of name to bytes, decode()
 * takes it back; getByClass reads a value as the kind of the prototype given.
 */
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UniAttribute {
    protected HashMap<String, byte[]> data = new HashMap<>();
    private final HashMap<String, Object> cache = new HashMap<>();
    protected String encodeName = "UTF-8";

    public void setEncodeName(String encodeName) {
        this.encodeName = encodeName;
    }

    public <T> void put(String name, T value) {
        if (name == null) throw new IllegalArgumentException("put key can not be null");
        if (value == null) throw new IllegalArgumentException("put value can not be null");
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        os.write(value, 0);
        data.put(name, os.toByteArray());
        cache.put(name, value);
    }

    public boolean containsKey(String name) {
        return data.containsKey(name);
    }

    public Set<String> getKeySet() {
        return data.keySet();
    }

    public byte[] getBytes(String name) {
        return data.get(name);
    }

    /** Reads the named value as the kind of proto; null when there is no such value. */
    @SuppressWarnings("unchecked")
    public <T> T getByClass(String name, T proto) {
        byte[] b = data.get(name);
        if (b == null) return null;
        JceInputStream is = new JceInputStream(b);
        is.setServerEncoding(encodeName);
        T value = (T) is.read(proto, 0, true);
        cache.put(name, value);
        return value;
    }

    /** The value put under this name, or, for a received packet, a number or string read from it. */
    public <T> T get(String name) {
        if (cache.containsKey(name)) return (T) cache.get(name);
        byte[] b = data.get(name);
        if (b == null) return null;
        Object[] protos = {0L, ""};
        for (Object proto : protos) {
            try {
                Object v = new JceInputStream(b).read(proto, 0, true);
                if (v instanceof Long && (Long) v >= Integer.MIN_VALUE && (Long) v <= Integer.MAX_VALUE) {
                    v = ((Long) v).intValue();
                }
                return (T) v;
            } catch (RuntimeException ignored) {
            }
        }
        return null;
    }

    public byte[] encode() {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        os.write(data, 0);
        return os.toByteArray();
    }

    @SuppressWarnings("unchecked")
    public void decode(byte[] buffer) {
        JceInputStream is = new JceInputStream(buffer);
        is.setServerEncoding(encodeName);
        HashMap<String, byte[]> proto = new HashMap<>();
        proto.put("", new byte[0]);
        data = new HashMap<>((Map<String, byte[]>) is.read(proto, 0, false));
        cache.clear();
    }
}

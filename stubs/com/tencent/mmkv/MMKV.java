package com.tencent.mmkv;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Tencent's MMKV (com.tencent:mmkv): the real library keeps its stores in native code (.so) that
 * cannot load on the JVM. This one keeps each store (one per mmap id) in memory and writes it to a file
 * under files/mmkv/ at every change, so values survive a restart. Only the members that callers use.
 */
public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static String rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final File file;
    private final Map<String, Object> values = new HashMap<>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    /** Sets the folder of the stores (files/mmkv) and returns it. */
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        rootDir = dir.getAbsolutePath();
        synchronized (instances) {
            instances.clear();
        }
        return rootDir;
    }

    /** The folder set by initialize, or null before it. */
    public static String getRootDir() {
        return rootDir;
    }

    /** The store MMKV opens when no ID is given ("mmkv.default"). */
    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default", SINGLE_PROCESS_MODE);
    }

    public static MMKV mmkvWithID(String mmapID) {
        return mmkvWithID(mmapID, SINGLE_PROCESS_MODE);
    }

    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        synchronized (instances) {
            MMKV kv = instances.get(mmapID);
            if (kv == null) {
                kv = new MMKV(new File(rootDir, mmapID));
                instances.put(mmapID, kv);
            }
            return kv;
        }
    }

    public boolean encode(String key, boolean value) { return put(key, value); }
    public boolean encode(String key, int value) { return put(key, value); }
    public boolean encode(String key, long value) { return put(key, value); }
    public boolean encode(String key, String value) { return put(key, value); }
    public boolean encode(String key, Set<String> value) { return put(key, value == null ? null : new HashSet<>(value)); }
    public boolean encode(String key, float value) { return put(key, value); }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }
    public int decodeInt(String key, int defaultValue) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }
    public long decodeLong(String key, long defaultValue) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).longValue() : defaultValue;
    }
    public float decodeFloat(String key, float defaultValue) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).floatValue() : defaultValue;
    }
    public String decodeString(String key, String defaultValue) {
        Object v = get(key);
        return v instanceof String ? (String) v : defaultValue;
    }
    @SuppressWarnings("unchecked")
    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        Object v = get(key);
        return v instanceof Set ? new HashSet<>((Set<String>) v) : defaultValue;
    }

    /** Removes one key of this store. */
    public MMKV remove(String key) {
        put(key, null);
        return this;
    }

    /** Removes every key of this store. */
    public void clearAll() {
        synchronized (values) {
            values.clear();
            save();
        }
    }

    private Object get(String key) {
        synchronized (values) {
            return values.get(key);
        }
    }

    /** Real MMKV drops a key that is given a null value. */
    private boolean put(String key, Object value) {
        synchronized (values) {
            if (value == null) values.remove(key); else values.put(key, value);
            return save();
        }
    }

    // File: count, then per entry the key, a type tag and the value.
    private boolean save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(tmp))) {
            out.writeInt(values.size());
            for (Map.Entry<String, Object> e : values.entrySet()) {
                out.writeUTF(e.getKey());
                Object v = e.getValue();
                if (v instanceof Boolean) { out.writeByte('Z'); out.writeBoolean((Boolean) v); }
                else if (v instanceof Integer) { out.writeByte('I'); out.writeInt((Integer) v); }
                else if (v instanceof Long) { out.writeByte('J'); out.writeLong((Long) v); }
                else if (v instanceof String) { out.writeByte('S'); writeString(out, (String) v); }
                else {
                    Set<?> set = (Set<?>) v;
                    out.writeByte('T');
                    out.writeInt(set.size());
                    for (Object s : set) writeString(out, (String) s);
                }
            }
        } catch (IOException e) {
            return false;
        }
        return tmp.renameTo(file);
    }

    private void load() {
        if (!file.exists()) return;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            for (int n = in.readInt(); n > 0; n--) {
                String key = in.readUTF();
                Object v;
                switch (in.readByte()) {
                    case 'Z': v = in.readBoolean(); break;
                    case 'I': v = in.readInt(); break;
                    case 'J': v = in.readLong(); break;
                    case 'S': v = readString(in); break;
                    default: {
                        Set<String> set = new HashSet<>();
                        for (int m = in.readInt(); m > 0; m--) set.add(readString(in));
                        v = set;
                    }
                }
                values.put(key, v);
            }
        } catch (IOException e) {
            values.clear(); // a damaged file starts empty, as MMKV does when its CRC check fails
        }
    }

    // writeUTF is limited to 64 KB; values may be longer (JSON blobs).
    private static void writeString(DataOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return new String(b, java.nio.charset.StandardCharsets.UTF_8);
    }
}

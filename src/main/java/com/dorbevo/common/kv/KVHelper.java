/*
 * Holder-based singleton with a private constructor; the JVM creates the instance on first access
 * to the holder class.
 */
package com.dorbevo.common.kv;

public class KVHelper {
    private KVHelper() {}

    public static class KVHelperHolder {
        public static final KVHelper instance = new KVHelper();
    }
}

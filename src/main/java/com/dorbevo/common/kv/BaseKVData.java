/*
 * Wraps one MMKV store chosen by id and offers typed string, int and boolean reads and writes. The
 * constructors open the store through initMmkv. If opening throws, the exception is logged and
 * mmkv stays null. Every accessor checks for that null first, so writes then return false and
 * reads return the caller's default instead of throwing.
 */
package com.dorbevo.common.kv;

import com.dorbevo.common.utils.log.DorbevoLog;
import com.tencent.mmkv.MMKV;

public class BaseKVData {
    public MMKV mmkv = null;

    /**
     * Defaults to MMKV's multi-process mode, so the store opened for this id can be shared between
     * the app's processes.
     */
    public BaseKVData(String id) {
        this(id, true);
    }

    public BaseKVData(String id, boolean isMultiProcess) {
        initMmkv(id, isMultiProcess);
    }

    public void initMmkv(String id, boolean isMultiProcess) {
        try {
            if (isMultiProcess) {
                this.mmkv = MMKV.mmkvWithID(id,  MMKV.MULTI_PROCESS_MODE);
            } else {
                this.mmkv = MMKV.mmkvWithID(id);
            }
        }
        catch (Exception e) {
            DorbevoLog.printException(e);
        }
    }

    public MMKV getMmkv() {
        return mmkv;
    }

    public boolean putString(String key, String content) {
        if (getMmkv() == null) return false;
        return getMmkv().encode(key, content);
    }

    public boolean putInt(String key, int content) {
        if (getMmkv() == null) return false;
        return getMmkv().encode(key, content);
    }

    public boolean putBoolean(String key, boolean content) {
        if (getMmkv() == null) return false;
        return getMmkv().encode(key, content);
    }

    public String getString(String key, String defaultValue) {
        if (getMmkv() == null) return defaultValue;
        return getMmkv().decodeString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        if (getMmkv() == null) return defaultValue;
        return getMmkv().decodeInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (getMmkv() == null) return defaultValue;
        return getMmkv().decodeBool(key, defaultValue);
    }
}

/*
 * Stores each device's connect-optimization capabilities as bits of one int, cached in a map and
 * mirrored to shared preferences under the device id. Bit 0 marks the pre-connect config as known,
 * bit 1 means pre-connect is on, bit 2 marks the real-connect config as known, bit 3 means real
 * connect is supported, and bit 4 means optimization is disabled. The pre-connect and real-connect
 * setters set their known bit along with the value. Their support getters return true only when
 * both bits are set, so an unknown config reads as unsupported.
 */
package com.calverex.smart.camera.optimize;

import com.calverex.smart.camera.optimize.api.IOptimizeConfiguration;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class OptimizeConfiguration implements IOptimizeConfiguration {
    private SharedPreferencesUtil mSp;
    private static final String TAG = "CameraConnectOptimizer";
    private static final int PRE_CONNECT_CONFIG = 0; // 是否获取过预连接配置
    private static final int PRE_CONNECT_SUPPORT = 1; // 是否开启预连接
    private static final int REAL_CONNECT_CONFIG = 2; // 是否获取过连接优化配置
    private static final int REAL_CONNECT_SUPPORT = 3; // 设备是否支持连接优化
    private static final int NOT_OPTIMIZE = 4; // 是否关闭连接优化的能力
    /**
     * In-memory copy of the stored bits; an entry is filled on the first read for a device and
     * replaced on every set.
     */
    private Map<String, Integer> logicMap = new HashMap<>();
    private SharedPreferencesUtil getSp() {
        if (mSp == null) {
            mSp = new SharedPreferencesUtil(null, TAG);
        }
        return mSp;
    }
    /**
     * True when the bit at position is set; base 11 (binary 01011) at position 3 tests 8 and
     * returns true.
     */
    private boolean isBitTrue(int base, int position) {
        int testBase = 1 << position;
        return (base & testBase) == testBase;
    }
    private int setBitTrue(int base, int position) {
        return base | (1 << position);
    }
    /**
     * Clears one bit and keeps the rest; base 11 at position 1 gives 11 & ~2 = 9.
     */
    private int setBitFalse(int base, int position) {
        return base & (~(1 << position));
    }
    /**
     * Reads from preferences only on the first access for a device, then serves from the map. An
     * unknown device reads 0, meaning every config is unknown and optimization is on. Access to the
     * HashMap is synchronized, since OptimizeAction calls it from both the handler thread and the
     * caller's thread.
     */
    private synchronized int getCapacity(String devId) {
        if(!logicMap.containsKey(devId)) {
            int value = getSp().getIntValue(devId, 0);
            logicMap.put(devId, value);
        }
        Integer val = logicMap.get(devId);
        return val == null ? 0 : val;
    }
    /**
     * Updates the map and the preferences together, under the same lock as getCapacity.
     */
    private synchronized void set(String devId, int value) {
        logicMap.put(devId, value);
        getSp().putIntValue(devId, value);
    }

    @Override
    public void setSupportOptimize(String devId, boolean enabled) {
        int base = getCapacity(devId);
        int value;
        if (enabled) {
            value = setBitFalse(base, NOT_OPTIMIZE);
        } else {
            value = setBitTrue(base, NOT_OPTIMIZE);
        }
        set(devId, value);
    }

    @Override
    public void setSupportPreConnect(String devId, boolean enabled) {
        // For a new device with enabled true, 0 becomes 1 once the known bit is set, and then 3.
        int base = setBitTrue(getCapacity(devId), PRE_CONNECT_CONFIG);
        int value;
        if (enabled) {
            value = setBitTrue(base, PRE_CONNECT_SUPPORT);
        } else {
            value = setBitFalse(base, PRE_CONNECT_SUPPORT);
        }
        set(devId, value);
    }

    @Override
    public void setSupportRealConnect(String devId, boolean enabled) {
        // With a stored value of 3 and enabled true, 3 | 4 gives 7, and then 7 | 8 gives 15.
        int base = setBitTrue(getCapacity(devId), REAL_CONNECT_CONFIG);
        int value;
        if (enabled) {
            value = setBitTrue(base, REAL_CONNECT_SUPPORT);
        } else {
            value = setBitFalse(base, REAL_CONNECT_SUPPORT);
        }
        set(devId, value);
    }

    @Override
    public int getConfigValue(String devId) {
        return getCapacity(devId);
    }

    @Override
    public boolean isGetPreConnectConfig(String devId) {
        return isBitTrue(getCapacity(devId), PRE_CONNECT_CONFIG);
    }

    @Override
    public boolean isGetRealConnectConfig(String devId) {
        return isBitTrue(getCapacity(devId), REAL_CONNECT_CONFIG);
    }

    @Override
    public boolean isSupportOptimize(String devId) {
        return !isBitTrue(getCapacity(devId), NOT_OPTIMIZE);
    }


    @Override
    public boolean isSupportPreConnect(String devId) {
        // Bit 1 alone is not enough; a stored value of 2 has no known bit, so it returns false.
        if (isGetPreConnectConfig(devId) && isBitTrue(getCapacity(devId), PRE_CONNECT_SUPPORT)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isSupportRealConnect(String devId) {
        return isGetRealConnectConfig(devId) && isBitTrue(getCapacity(devId), REAL_CONNECT_SUPPORT);
    }
}

package com.calverex.smart.nearunlock.util;

import android.bluetooth.le.ScanFilter;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * A lock's beacon: manufacturer data under id 76, laid out as 0x02 0x15, the 16-byte uuid, then
 * major, minor and power.
 */
public class ScanFilterUtil {
    private static final int MANUFACTURER_ID = 76;

    /** A filter matching the beacon of the lock's kept uuid. */
    public static ScanFilter getScanFilter(String devId) {
        String uuid = LockGeoFenceUtil.getAllNearUnlockInfo().get(devId);
        byte[] data = new byte[23];
        byte[] mask = new byte[23];
        data[0] = 0x02;
        data[1] = 0x15;
        UUID id = UUID.fromString(uuid);
        ByteBuffer.wrap(data, 2, 16).putLong(id.getMostSignificantBits()).putLong(id.getLeastSignificantBits());
        for (int i = 0; i < 18; i++) mask[i] = (byte) 0xff;
        return new ScanFilter.Builder().setManufacturerData(MANUFACTURER_ID, data, mask).build();
    }

    /** The beacon uuid in the data, or null when it is no beacon. */
    public static String manufacturerDataToUuid(byte[] data) {
        if (data == null || data.length < 18 || data[0] != 0x02 || data[1] != 0x15) return null;
        ByteBuffer buffer = ByteBuffer.wrap(data, 2, 16);
        return new UUID(buffer.getLong(), buffer.getLong()).toString();
    }
}

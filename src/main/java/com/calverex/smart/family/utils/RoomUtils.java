package com.calverex.smart.family.utils;

import android.content.Context;

import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;

/** Whether the app shows rooms: as it manages homes. */
public final class RoomUtils {
    private RoomUtils() {
    }

    public static boolean isSupportRoom(Context context) {
        return FamilyConfigUtil.isSupportHomeManager();
    }
}

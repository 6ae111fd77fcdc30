package com.calverex.reactnativesweeper.view.sweepercommon;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;

import com.calverex.reactnativesweeper.bean.RoomColorInfo;

import java.util.HashMap;
import java.util.Map;

/** Finds the room a colour of the room map belongs to. */
public final class SelectAreaUtil {

    private SelectAreaUtil() {
    }

    /** The room (its id and info) drawn in the colour, normal or highlighted; null for none. */
    public static Pair<String, RoomColorInfo> getRoomIdByColor(int color, HashMap<String, RoomColorInfo> roomInfo) {
        if (color == -1 || roomInfo == null) {
            return null;
        }
        for (Map.Entry<String, RoomColorInfo> entry : roomInfo.entrySet()) {
            RoomColorInfo info = entry.getValue();
            if (info == null) {
                continue;
            }
            if (sameColor(color, info.getNormalColor()) || sameColor(color, info.getHighlightColor())) {
                return new Pair<>(entry.getKey(), info);
            }
        }
        return null;
    }

    private static boolean sameColor(int color, String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            return (Color.parseColor(value) | 0xFF000000) == (color | 0xFF000000);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}

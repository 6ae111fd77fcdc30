package com.calverex.smart.camera.utils.chaos;

import android.content.Context;

import com.calverex.smart.camera.utils.SharedPreferencesUtil;

/** The camera SDK's settings kept for one camera (its clarity, its video count), in the camera's own preferences. */
public class SDKSharePreferencesUtil {
    private final SharedPreferencesUtil mUtil;

    public SDKSharePreferencesUtil(Context context, String devId) {
        mUtil = new SharedPreferencesUtil(context, devId);
    }

    public int getIntValue(String key, int defValue) {
        return mUtil.getIntValue(key, defValue);
    }
}

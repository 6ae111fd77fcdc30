/*
 * Stores and reads back a list of debug language codes as a JSON string array in
 * ThingSecurityUserSharePreferenceUtil. The storage key comes from the host under
 * i18nDebugCacheKey in the context's extra bundle. setDebugLangCodes writes the list, and
 * getDebugLangCodes parses it back into a DebugCodes result. Both methods report through the
 * success callback, and neither shown path calls the error callback.
 */
package com.calverex.smart.plugin.tunilocaldebugmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil;
import com.calverex.smart.plugin.tunilocaldebugmanager.bean.DebugCodes;

import java.util.ArrayList;
import java.util.List;

public class TUNILocalDebugManager extends ThingBaseUniPlugin implements ITUNILocalDebugManagerSpec {

    public TUNILocalDebugManager(TUNIContext context) {
        super(context);
    }

    @WorkerThread
    @Override
    public void getDebugLangCodes(final ITUNIChannelCallback<ThingPluginResult<DebugCodes>> successCallback,
                                  final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // With no key, or nothing saved under it, the result holds an empty list rather than null.
        String cacheKey = context.getExtraBundle().getString("i18nDebugCacheKey");

        List<String> debugLangCodes = new ArrayList<>();
        if (!TextUtils.isEmpty(cacheKey)) {
            String saveList = ThingSecurityUserSharePreferenceUtil.getString(cacheKey);
            if (!TextUtils.isEmpty(saveList)) {
                debugLangCodes.addAll(JSON.parseArray(saveList, String.class));
            }
        }
        DebugCodes results = new DebugCodes();
        results.codes = debugLangCodes;
        TUNIResultUtil.success(successCallback, results);
    }

    @WorkerThread
    @Override
    public void setDebugLangCodes(@NonNull DebugCodes args, final ITUNIChannelCallback<ThingPluginResult> successCallback,
                                  final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        String cacheKey = context.getExtraBundle().getString("i18nDebugCacheKey");
        if (!TextUtils.isEmpty(cacheKey)) {
            // With an empty key nothing is written, yet success is still reported, so a later get
            // returns an empty list.
            ThingSecurityUserSharePreferenceUtil.putString(cacheKey, JSON.toJSONString(args.codes));
        }
        TUNIResultUtil.success(successCallback);
    }
}

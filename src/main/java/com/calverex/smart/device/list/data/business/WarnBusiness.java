/*
 * Wraps two server calls about product warnings for a home: warnList fetches a list of WarnBean
 * and warnRead posts that one warning was read for a device and user. Each call builds ApiParams
 * with version "1.0", tags it with the home id as gid, and hands it to the Business base class,
 * whose results reach the listener through a Handler on the given Looper.
 */
package com.calverex.smart.device.list.data.business;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.device.list.api.bean.WarnBean;

import java.util.ArrayList;

public class WarnBusiness extends Business {

    private static final String API_WARN_LIST = "thing.m.device.latest.product.warn.info";
    private static final String API_WARN_READ = "thing.m.device.latest.product.warn.read";

    public WarnBusiness(@NonNull Looper looper) {
        super(new Handler(looper));
    }

    public void warnList(long homeId, ResultListener<ArrayList<WarnBean>> listener) {
        ThingApiParams apiParams = new ApiParams(API_WARN_LIST, "1.0");
        apiParams.setGid(homeId);
        asyncArrayList(apiParams, WarnBean.class, listener);
    }

    public void warnRead(long homeId, String devId, long warnId, String uid, ResultListener<Boolean> listener) {
        ThingApiParams apiParams = new ApiParams(API_WARN_READ, "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("latestProdWarnId", warnId);
        apiParams.putPostData("uid", uid);
        apiParams.setGid(homeId);
        asyncRequest(apiParams, Boolean.class, listener);
    }
}

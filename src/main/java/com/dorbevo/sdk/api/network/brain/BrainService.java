/*
 * Builds request parameters for a few base-URL and time lookups and hands them to
 * WebApiRxHelper.requestGetGlobal, using paths that match BrainModule, and returns its Observable
 * untyped. One lazily created instance is shared through getInstance.
 */
package com.dorbevo.sdk.api.network.brain;

import com.dorbevo.sdk.api.WebApiRxHelper;
import com.dorbevo.sdk.api.network.base.bean.entity.brain.BrainTimeResult;
import com.dorbevo.sdk.api.network.base.bean.entity.brain.BrainUrlResult;
import com.dorbevo.sdk.api.network.base.utils.Constant;

import java.util.HashMap;

import rx.Observable;

public class BrainService {

    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly
     * constructed instance to another thread.
     */
    public static volatile BrainService instance;

    public static BrainService getInstance() {
        // The unlocked null check skips synchronization once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (BrainService.class) {
                if (instance == null) {
                    instance = new BrainService();
                }
            }
        }
        return instance;
    }

    public Observable getBrainTime() {
        // No query parameters or headers are sent; both maps stay empty.
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> headers = new HashMap<>();
        return WebApiRxHelper.INSTANCE.requestGetGlobal("global/time", params, headers, BrainTimeResult.class, null);
    }

    public Observable getBaseUrlByOpenId(String openId, int userType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(Constant.REQUEST_PARAM_FIELD_OPEN_ID, openId);
        params.put(Constant.REQUEST_PARAM_FIELD_USER_TYPE, userType);
        HashMap<String, Object> headers = new HashMap<>();
        return WebApiRxHelper.INSTANCE.requestGetGlobal("open/base", params, headers, BrainUrlResult.class, null);
    }

    public Observable getBrainUrlByAccountOrCountry(String account, String country) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(Constant.REQUEST_PARAM_FIELD_ACCOUNT, account);
        params.put(Constant.REQUEST_PARAM_FIELD_COUNTRY, country);
        HashMap<String, Object> headers = new HashMap<>();
        return WebApiRxHelper.INSTANCE.requestGetGlobal("account/get-baseurl", params, headers, BrainUrlResult.class, null);
    }

}

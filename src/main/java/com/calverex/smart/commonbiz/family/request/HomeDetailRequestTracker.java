/*
 * Merges concurrent home-detail reads for the current home. Callers of loadCache or request join a
 * queue in HomeDetailRequestManager. Only a call made while no read of that kind is in flight
 * starts the SDK call, and its single result is fanned out to every queued callback. isLoadCached
 * gates the cache read and isStartRequested gates the network fetch. checkHome runs first in both
 * synchronized entry points and clears queues and flags when the home changes.
 */
package com.calverex.smart.commonbiz.family.request;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

/**
 * 对于家庭详情的请求要做一个合并
 *
 */
public class HomeDetailRequestTracker {
    private static final String TAG = "FamilyManager-Tracker";
    /**
     * 是否开启获取家庭详情
     */
    private volatile Boolean isStartRequested = false;
    /**
     * 缓存家庭详情是否启动
     */
    private volatile Boolean isLoadCached = false;
    /**
     * 家庭核心数据是否初始化
     */
    private volatile Boolean hasInitData = false;
    private AbsFamilyService familyManagerService;
    /**
     * Last home id checkHome saw; 0 means none yet, so the first check never clears anything.
     */
    private long mCurrentHomeId = 0;

    public HomeDetailRequestTracker(AbsFamilyService familyManagerService) {
        this.familyManagerService = familyManagerService;
    }

    /**
     * Example: the last id is 5 and the service now reports 7, so stop clears both queues and
     * flags and the id becomes 7; going from 0 to 7 only stores the id.
     */
    private void checkHome() {
        long nowHome = familyManagerService.getCurrentHomeId();
        L.i(TAG, "checkHome nowHome :"+nowHome+",lastHome:"+mCurrentHomeId);
        // 家庭切换时丢弃上一个家庭的挂起请求
        if (mCurrentHomeId != nowHome && mCurrentHomeId != 0) {
            stop();
        }
        mCurrentHomeId = nowHome;
    }

    /**
     * Resets the remembered home and hasInitData so the next initLoad and checkHome start fresh;
     * queued callbacks are dropped without notice before the SDK home object is destroyed.
     */
    public void destory() {
        hasInitData = false;
        mCurrentHomeId = 0;
        stop();
        if (familyManagerService.getThingHome() != null) {
            familyManagerService.getThingHome().onDestroy();
        }
    }

    /**
     * 该函数主要用于初始化时候的时候
     */
    public void initLoad() {
        if (hasInitData) {
            L.i(TAG, "initLoad stop: haInitData");
            return;
        }
        // hasInitData is set only after the login check passes, so a call made before login
        // returns early and a later call can still load.
        if (PluginManager.service(IBaseUser.class).isLogin()) {
            hasInitData = true;
        } else {
            L.i(TAG, "initLoad fail: no login");
            return;
        }
        L.i(TAG, "initLoad HomeDetail has Login");
        // Both reads start with no callback of their own, and their results go to whatever callers
        // have queued by then; the cache read is skipped if a HomeBean is already held.
        if (0 != familyManagerService.getCurrentHomeId()) {
            L.i(TAG, "initLoad request ");
            L.i(TAG, "initLoad current homeid" + familyManagerService.getCurrentHomeId());
            loadCache(null);
            request(null);
        } else {
            L.i(TAG, "initLoad no need: no homeid");
        }
    }

    public synchronized void loadCache(IThingHomeResultCallback callback) {
        if (familyManagerService.getThingHome()==null) {
            return;
        }
        checkHome();
        final HomeBean homeBean = familyManagerService.getThingHome().getHomeBean();
        // An already loaded HomeBean is posted to the callback on the UI thread, and no cache read
        // starts or waits.
        if (homeBean != null) {
            L.i(TAG, "has loadCache  ");
            if (callback != null) {
                ThreadEnv.ui().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(homeBean);
                    }
                });
            }
            return;
        }
        if (familyManagerService.getThingHome() == null) {
            return;
        }
        // Queued before the flag check so that a caller arriving during an in-flight read still
        // receives that read's result.
        if (callback != null) {
            L.i(TAG, "loadCache add request list");
            HomeDetailRequestManager.getInstance().addRequest(new HomeDetailRequest(callback, true));
        }
        if (isLoadCached) {
            L.i(TAG, "loadCache wait " );
            return;
        }
        isLoadCached = true;
        L.i(TAG, "loadCache parse start ");
        familyManagerService.getThingHome().getHomeLocalCache(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                HomeDetailRequestManager.getInstance().notifyCacheHomeBean(bean);
                isLoadCached = false;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                HomeDetailRequestManager.getInstance().notifyCacheError(errorCode, errorMsg);
                isLoadCached = false;
            }
        });
    }

    /**
     * Uses the same merging as loadCache, but for the network fetch and without the
     * loaded-HomeBean shortcut, so every call either starts getHomeDetail or waits on the one in
     * flight.
     */
    public synchronized void request(IThingHomeResultCallback callback) {
        if (familyManagerService.getThingHome()==null) {
            return;
        }
        checkHome();
        if (familyManagerService.getThingHome()==null) {
            return;
        }
        if (callback != null) {
            L.i(TAG, "request HomeDetail add request list ");
            HomeDetailRequestManager.getInstance().addRequest(new HomeDetailRequest(callback, false));
        }
        if (isStartRequested) {
            L.i(TAG, "request wait " );
            return;
        }
        isStartRequested = true;
        L.i(TAG, "request HomeDetail start");
        familyManagerService.getThingHome().getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                HomeDetailRequestManager.getInstance().notifyHomeBean(bean);
                isStartRequested = false;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                HomeDetailRequestManager.getInstance().notifyAllError(errorCode, errorMsg);
                isStartRequested = false;
            }
        });

    }

    /**
     * Clearing both flags lets the next loadCache or request start a new read even while an
     * earlier one is still outstanding.
     */
    public void stop() {
        L.i(TAG, "stop ");
        isStartRequested = false;
        isLoadCached = false;
        HomeDetailRequestManager.getInstance().clearRequest();
    }



}

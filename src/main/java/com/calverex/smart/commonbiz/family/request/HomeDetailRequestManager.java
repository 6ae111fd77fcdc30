/*
 * Process-wide singleton holding two queues of callbacks that wait for home details, one for the
 * local cache read and one for the network fetch. HomeDetailRequestTracker enqueues callers while
 * a read is in flight. Each notify method hands one result to every callback in its queue and then
 * empties that queue. The instance is built when LazyRequestHolder is first initialised, which the
 * first getInstance call triggers.
 */
package com.calverex.smart.commonbiz.family.request;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.bean.HomeBean;

import java.util.concurrent.CopyOnWriteArrayList;

public class HomeDetailRequestManager {

    private static final String TAG = "FamilyManager-Request";

    public static class LazyRequestHolder {
        private static final HomeDetailRequestManager INSTANCE = new HomeDetailRequestManager();

        private LazyRequestHolder() {
        }
    }

    /**
     * Copy-on-write lists let the notify loops walk a snapshot, so a callback may enqueue during
     * delivery without a ConcurrentModificationException.
     */
    private volatile CopyOnWriteArrayList<HomeDetailRequest> homeDetailRequests;
    private volatile CopyOnWriteArrayList<HomeDetailRequest> homeDetailLocalRequests;

    private HomeDetailRequestManager() {
        homeDetailRequests = new CopyOnWriteArrayList<>();
        homeDetailLocalRequests = new CopyOnWriteArrayList<>();
    }

    public static HomeDetailRequestManager getInstance() {
        return LazyRequestHolder.INSTANCE;
    }

    /**
     * True routes to the queue served by notifyCacheHomeBean and notifyCacheError, false to the
     * one served by notifyHomeBean and notifyAllError.
     */
    public void addRequest(HomeDetailRequest request) {
        if (request.getLocalData()) {
            homeDetailLocalRequests.add(request);
        } else {
            homeDetailRequests.add(request);
        }
    }

    /**
     * Drops both queues without calling any callback; the tracker's stop calls this, for example
     * when the current home changes.
     */
    public void clearRequest() {
        homeDetailRequests.clear();
        homeDetailLocalRequests.clear();
    }

    /**
     * Only network waiters get the error; cache waiters stay queued until the cache read ends or
     * clearRequest.
     */
    public void notifyAllError(String errorCode, String error) {
        L.i(TAG, "notifyAllError " + error + ",homeDetailRequests size:" + homeDetailRequests.size());
        for (HomeDetailRequest homeDetailRequest : homeDetailRequests) {
            homeDetailRequest.getCallback().onError(errorCode, error);
        }
        homeDetailRequests.clear();
    }

    public void notifyCacheError(String errorCode, String error) {
        for (HomeDetailRequest homeDetailRequest : homeDetailLocalRequests) {
            homeDetailRequest.getCallback().onError(errorCode, error);
        }
        homeDetailLocalRequests.clear();
    }

    public void notifyCacheHomeBean(HomeBean homeBean) {
        L.i(TAG, "notifyCacheHomeBean ,homeDetailLocalRequests size:" + homeDetailLocalRequests.size());
        for (HomeDetailRequest homeDetailRequest : homeDetailLocalRequests) {
            homeDetailRequest.getCallback().onSuccess(homeBean);
        }
        homeDetailLocalRequests.clear();
    }

    public void notifyHomeBean(HomeBean homeBean) {
        L.i(TAG, "notifyHomeBean ,homeDetailRequests size:" + homeDetailRequests.size());
        // If a callback throws, the loop ends before clear and the remaining requests stay queued.
        for (HomeDetailRequest homeDetailRequest : homeDetailRequests) {
            homeDetailRequest.getCallback().onSuccess(homeBean);
        }
        homeDetailRequests.clear();
    }

}

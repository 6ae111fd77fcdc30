/*
 * Wraps one request's callback so that only the first success also reaches the first-result
 * observers. Later successes and every error go to the wrapped callback alone.
 */
package com.calverex.smart.commonbiz.family;

import com.calverex.smart.commonbiz.api.family.GetHomeDetailFirstResultObserver;
import com.calverex.smart.commonbiz.api.family.IThingHomeResultCallbackEx;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

import java.util.List;

/**
 * The callback of one home detail request: the first answer (from the phone's copy or the cloud) also goes to
 * the first-result observers, then every answer goes to the caller's callback.
 */
class GetHomeDetailCallbackWrapper extends IThingHomeResultCallbackEx {
    private final IThingHomeResultCallback callback;
    private List<GetHomeDetailFirstResultObserver> firstResultObservers;

    GetHomeDetailCallbackWrapper(IThingHomeResultCallback callback, List<GetHomeDetailFirstResultObserver> observers) {
        this.callback = callback;
        this.firstResultObservers = observers;
    }

    @Override
    public void onSuccess(HomeBean bean, boolean isLoadFromLocalCache) {
        List<GetHomeDetailFirstResultObserver> observers;
        // The list is taken and cleared under the lock, so two answers racing on different threads
        // cannot both reach the observers. The observers run outside the lock.
        synchronized (this) {
            observers = firstResultObservers;
            firstResultObservers = null;
        }
        // Example: the phone's copy answers first, so the observers get (bean, true); the cloud's
        // later answer finds null here and skips them.
        if (observers != null) {
            for (GetHomeDetailFirstResultObserver observer : observers) {
                observer.onResult(bean, isLoadFromLocalCache);
            }
        }
        // An extended callback also learns where the detail came from; a plain one gets only the
        // bean, and a null callback is skipped.
        if (callback instanceof IThingHomeResultCallbackEx) {
            ((IThingHomeResultCallbackEx) callback).onSuccessEx(bean, isLoadFromLocalCache);
        } else if (callback != null) {
            callback.onSuccess(bean);
        }
    }

    /**
     * Errors never touch the observer list, so a success after an error still counts as the first
     * answer.
     */
    @Override
    public void onError(String errorCode, String errorMsg) {
        if (callback != null) {
            callback.onError(errorCode, errorMsg);
        }
    }
}

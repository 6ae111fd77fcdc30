package com.dorbevo.common.utils.tool;

import com.dorbevo.common.utils.log.DorbevoLog;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

/** Runs fire-and-forget Rx calls on the io scheduler. */
public class RxUtil {

    /** Subscribes on io; an error is logged with the tag. */
    public static Subscription subscribe(String tag, Observable observable) {
        return observable.subscribeOn(Schedulers.io()).subscribe(o -> { }, e -> DorbevoLog.errorCaller(tag + " " + e));
    }

    /** Subscribes on io and hands the items to observer. */
    @SuppressWarnings("unchecked")
    public static Subscription subscribe(String tag, Observable observable, Observer observer) {
        return observable.subscribeOn(Schedulers.io()).subscribe(observer);
    }

    /** Subscribes on io and ignores items and errors. */
    public static Subscription subscribeSilently(String tag, Observable observable) {
        return observable.subscribeOn(Schedulers.io()).subscribe(o -> { }, e -> { });
    }
}

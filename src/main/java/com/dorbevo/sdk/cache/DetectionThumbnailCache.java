/*
 * Singleton cache mapping a key to a local thumbnail file path. Both update methods return early
 * on empty input, do their file checks and puts on the RxJava io scheduler, and then call
 * notifyListeners on the Android main thread. notifyListeners calls onThumbnailCleared on each
 * non-null listener. notifyThumbnailReady is a separate hook that calls onThumbnailSaved for one
 * key and is not called by this class. The listeners list is a public raw field filled by callers,
 * and this class never adds to it.
 */
package com.dorbevo.sdk.cache;

import android.text.TextUtils;

import com.dorbevo.common.utils.collection.CollectionUtil;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.processor.cloud.listener.DetectionThumbnailCacheListener;

import java.io.File;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DetectionThumbnailCache extends com.dorbevo.common.cache.BaseCache<String> {

    public static DetectionThumbnailCache getInstance() {
        return DetectionThumbnailCacheHolder.getInstance();
    }

    /**
     * INSTANCE is built when this holder class is first initialised, which the first getInstance
     * call triggers under JVM class-init rules.
     */
    public static class DetectionThumbnailCacheHolder {
        public static final DetectionThumbnailCache INSTANCE = new DetectionThumbnailCache();
        public static DetectionThumbnailCache getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The loops below cast each element to DetectionThumbnailCacheListener, so an element of any
     * other type throws ClassCastException there.
     */
    public List listeners;

    private DetectionThumbnailCache() {

    }

    /**
     * Calls listeners in list order and skips null entries; it is called once per update, whatever
     * was stored.
     */
    public final void notifyListeners() {
        if(CollectionUtil.isEmpty(listeners)) {
            return;
        }
        for (DetectionThumbnailCacheListener listener : (List<DetectionThumbnailCacheListener>) CollectionUtil.nullToEmptyList(listeners)) {
            if (listener != null) {
                listener.onThumbnailCleared();
            }
        }
    }

    public void notifyThumbnailReady(String key) {
        if(CollectionUtil.isEmpty(listeners)) {
            return;
        }
        for (DetectionThumbnailCacheListener listener : (List<DetectionThumbnailCacheListener>) CollectionUtil.nullToEmptyList(listeners)) {
            if (listener != null) {
                listener.onThumbnailSaved(key);
            }
        }
    }

    /**
     * Only this one path is checked on disk before put. If the file is missing, nothing is stored,
     * but listeners are still notified, because the flatMap emits true either way.
     */
    public void updateDetectionThumbnail(final String key, final String path) {
        DorbevoLog.debugCaller("-->> DetectionThumbnailCache updateDetectionThumbnail key=" + key + " path=" + path);
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(path)) {
            return;
        }
        // The 1 only triggers the chain and is ignored; the real work runs inside flatMap on the
        // io thread chosen by subscribeOn.
        Observable.just(1)
                .flatMap(new Func1<Integer, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Integer o) {
                        try {
                            File file = new File(path);
                            if(file.exists()) {
                                put(key, path);
                            }
                        } catch (Exception e) {
                            // Exceptions from the file check or put end here, so onError is not
                            // reached through this path and onNext still runs.
                            e.printStackTrace();
                        }
                        return Observable.just(true);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // Runs on the Android main thread because of observeOn.
                    @Override
                    public void onNext(Boolean success) {
                        notifyListeners();
                    }
                });
    }

    /**
     * Stores each entry that has a non-empty path. With isLocal true, every such path is stored
     * without an existence check; otherwise only paths whose file exists are stored. Example:
     * a→/x.jpg (exists), b→"", c→/y.jpg (missing); with isLocal false only a is stored, with
     * isLocal true a and c are. Listeners are notified once after the whole map.
     */
    public void updateDetectionThumbnails(final Map<String, String> map, final boolean isLocal) {
        DorbevoLog.debugCaller("-->> DetectionThumbnailCache updateDetectionThumbnails");
        if(map == null || map.isEmpty()) {
            return;
        }
        Observable.just(map)
                .flatMap(new Func1<Map<String, String>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Map<String, String> map) {
                        // One try wraps the whole loop, so an exception on one entry skips the
                        // remaining entries, yet true is still emitted and listeners are still
                        // notified.
                        try {
                            for (Map.Entry<String, String> entry : map.entrySet()) {
                                if(entry == null) continue;
                                if (!TextUtils.isEmpty(entry.getValue())) {
                                    // the file check is skipped when isLocal is set
                                    if(isLocal || new File(entry.getValue()).exists()) {
                                        put(entry.getKey(), entry.getValue());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return Observable.just(true);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean success) {
                        notifyListeners();
                    }
                });
    }
}

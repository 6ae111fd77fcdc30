package com.calverex.smart.dpcore.datasource;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shares one upstream fetch among concurrent callers and caches the first successful result until
 * clean is called.
 */
public class ShareDataSourceProxy<S, F> extends AbstractCleanShareDataSource<S, F> {
    private S data;
    private final AbstractShareDataSource<S, F> IShareDataSource;
    private final Object objLock = new Object();
    private HashSet<ResultListener<S, F>> hashSet = new HashSet<>();
    private AtomicBoolean loadingState = new AtomicBoolean(false);

    public ShareDataSourceProxy(@NonNull AbstractShareDataSource<S, F> IShareDataSource) {
        this.IShareDataSource = IShareDataSource;
    }

    @Override
    public void clean() {
        this.data = null;
        this.loadingState.set(false);
        hashSet.clear();
    }

    @Override
    public void fetchDataSource(@NonNull ResultListener<S, F> resultListener) {
        synchronized (objLock) {
            if (this.data == null) {
                hashSet.add(resultListener);
                // The pending flag is cleared on success or failure, so a later call after a
                // failure starts a new fetch.
                if (!loadingState.get()) {
                    loadingState.set(true);
                    IShareDataSource.fetchDataSource(new ResultListener<S, F>() {
                        @Override
                        public void onFailure(F f) {
                            // Listeners are notified before the set is cleared; this callback does
                            // not take objLock.
                            for (ResultListener<S, F> resultListener : hashSet) {
                                resultListener.onFailure(f);
                            }
                            loadingState.set(false);
                            hashSet.clear();
                        }

                        @Override
                        public void onSuccess(S data) {
                            ShareDataSourceProxy.this.data = data;
                            for (ResultListener<S, F> resultListener : hashSet) {
                                resultListener.onSuccess(data);
                            }
                            loadingState.set(false);
                            hashSet.clear();
                        }
                    });
                }
            } else {
                // Once cached, callers get the value straight away without touching upstream.
                resultListener.onSuccess(this.data);
            }
        }
    }

    @Override
    @NonNull
    public S getDataSource() {
        // Synchronous path, filling the same cache the async path uses.
        synchronized (objLock) {
            if (this.data == null) {
                this.data = IShareDataSource.getDataSource();
            }
            return this.data;
        }
    }
}

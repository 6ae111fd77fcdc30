/*
 * Caches the result of an underlying shared data source and merges overlapping async requests into
 * a single underlying fetch. fetchDataSource answers at once from the cache, or queues the
 * listener and starts the fetch only if none is running. The callback fills the cache, or leaves
 * it empty on failure, and then notifies every queued listener. getDataSource fills the cache
 * synchronously, and clean drops the cache, flag and queue so the next request goes to the source
 * again.
 */
package com.calverex.smart.dpcore.datasource;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class ShareDataSourceProxy<S, F> extends AbstractCleanShareDataSource<S, F> {
    private S data;
    private final AbstractShareDataSource<S, F> IShareDataSource;
    private final Object objLock = new Object();
    /**
     * Being a set, the same listener queued twice during one load is notified only once.
     */
    private HashSet<ResultListener<S, F>> hashSet = new HashSet<>();
    /**
     * True from the start of the underlying fetch until its callback runs, and it keeps later
     * callers from starting a second fetch.
     */
    private AtomicBoolean loadingState = new AtomicBoolean(false);

    public ShareDataSourceProxy(@NonNull AbstractShareDataSource<S, F> IShareDataSource) {
        this.IShareDataSource = IShareDataSource;
    }

    @Override
    public void clean() {
        this.data = null;
        this.loadingState.set(false);
        // Listeners dropped here never receive a callback from a fetch still in flight.
        hashSet.clear();
    }

    @Override
    public void fetchDataSource(@NonNull ResultListener<S, F> resultListener) {
        synchronized (objLock) {
            if (this.data == null) {
                hashSet.add(resultListener);
                // Three calls before a result arrives start one underlying fetch, and all three
                // listeners get its outcome.
                if (!loadingState.get()) {
                    loadingState.set(true);
                    IShareDataSource.fetchDataSource(new ResultListener<S, F>() {
                        @Override
                        public void onFailure(F f) {
                            // The pending listeners are taken and the set cleared under objLock;
                            // they are notified outside it.
                            HashSet<ResultListener<S, F>> listeners;
                            synchronized (objLock) {
                                listeners = new HashSet<>(hashSet);
                                loadingState.set(false);
                                hashSet.clear();
                            }
                            // The cache stays null after a failure, so the next fetchDataSource
                            // call retries the source.
                            for (ResultListener<S, F> resultListener : listeners) {
                                resultListener.onFailure(f);
                            }
                        }

                        @Override
                        public void onSuccess(S data) {
                            HashSet<ResultListener<S, F>> listeners;
                            synchronized (objLock) {
                                // Stored before the lock is released, so callers arriving during
                                // notification are answered from the cache.
                                ShareDataSourceProxy.this.data = data;
                                listeners = new HashSet<>(hashSet);
                                loadingState.set(false);
                                hashSet.clear();
                            }
                            for (ResultListener<S, F> resultListener : listeners) {
                                resultListener.onSuccess(data);
                            }
                        }
                    });
                }
            } else {
                // Called while objLock is held, so this listener runs under the lock.
                resultListener.onSuccess(this.data);
            }
        }
    }

    @Override
    @NonNull
    public S getDataSource() {
        synchronized (objLock) {
            if (this.data == null) {
                // Blocks other callers on objLock during the synchronous load. A null result
                // leaves the cache empty and the next call loads again.
                this.data = IShareDataSource.getDataSource();
            }
            return this.data;
        }
    }
}

package com.calverex.smart.dpcore.datasource;

import androidx.annotation.NonNull;

/**
 * Data that the providers of one page share: fetched once (asynchronously through
 * {@link #fetchDataSource}, or at once through {@link #getDataSource}) and handed to each that asks.
 */
public abstract class AbstractShareDataSource<S, F> {

    public abstract void fetchDataSource(@NonNull ResultListener<S, F> resultListener);

    @NonNull
    public abstract S getDataSource();

    /** The answer of an asynchronous fetch. */
    public interface ResultListener<S, F> {
        void onSuccess(S data);

        void onFailure(F f);
    }
}

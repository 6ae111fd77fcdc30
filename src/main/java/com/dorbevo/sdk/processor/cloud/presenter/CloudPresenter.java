package com.dorbevo.sdk.processor.cloud.presenter;

import com.dorbevo.sdk.processor.cloud.contract.CloudContract;

/** The cloud presenter of CloudManager; it holds the callback it reports to. */
public class CloudPresenter implements CloudContract.Presenter {
    private final CloudContract.Callback callback;

    public CloudPresenter(CloudContract.Callback callback) {
        this.callback = callback;
    }

    public CloudContract.Callback getCallback() {
        return callback;
    }
}

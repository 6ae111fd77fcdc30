package com.calverex.smart.panelapi.callback;

import android.os.Bundle;

/** Progress and outcome of loading a panel's resources. */
public interface IOnPanelLoadCallback {
    void onProgress(int progress);

    void onSuccess(Bundle bundle);

    void onFailure(String code, String data);
}

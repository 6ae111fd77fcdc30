package com.calverex.smart.panelapi;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.service.MicroService;

/** A service that makes the panel container as a fragment, for hosts that embed a panel (panel tabs). */
public abstract class AbsPanelFragmentContainerService extends MicroService {

    public abstract Fragment createFragment(Bundle bundle, OnLoadCallback callback);

    /** The panel's render ended: drawn, or failed with a code and message. */
    public interface OnLoadCallback {
        void onSuccess();

        void onError(String code, String msg);
    }
}

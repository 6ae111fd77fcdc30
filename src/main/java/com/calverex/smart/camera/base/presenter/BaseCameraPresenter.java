package com.calverex.smart.camera.base.presenter;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;

/** A camera page's presenter: told when its page pauses and resumes, besides its end (onDestroy). */
public abstract class BaseCameraPresenter extends BasePresenter {
    public BaseCameraPresenter(Context context) {
        super(context);
    }

    public void onPause() {
    }

    public void onResume() {
    }
}

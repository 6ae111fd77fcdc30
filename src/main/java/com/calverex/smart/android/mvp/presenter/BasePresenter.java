package com.calverex.smart.android.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calverex.smart.android.common.utils.SafeHandler;

/** A presenter with a main-thread handler it can message itself through. */
public class BasePresenter implements Handler.Callback {
    protected final SafeHandler mHandler = new SafeHandler(Looper.getMainLooper(), this);
    protected Context mContext;

    public BasePresenter() {
    }

    /** A presenter of a screen: context is that screen. */
    public BasePresenter(Context context) {
        mContext = context;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}

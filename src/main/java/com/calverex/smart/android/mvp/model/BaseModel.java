package com.calverex.smart.android.mvp.model;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;

/** A model of the MVP screens: it works for its context until it is destroyed. */
public abstract class BaseModel {
    protected final Context mContext;

    /** Where resultSuccess and resultError post their messages; null for a model without one. */
    protected SafeHandler mHandler;

    public BaseModel(Context context) {
        mContext = context;
    }

    public BaseModel(Context context, SafeHandler handler) {
        mContext = context;
        mHandler = handler;
    }

    /** Posts message what with a Result holding obj. */
    protected void resultSuccess(int what, Object obj) {
        if (mHandler != null) {
            Message.obtain(mHandler, what, new Result(obj)).sendToTarget();
        }
    }

    /** Posts message what with a Result holding the error code and message. */
    protected void resultError(int what, String errorCode, String error) {
        if (mHandler != null) {
            Message.obtain(mHandler, what, new Result(errorCode, error)).sendToTarget();
        }
    }

    public void onDestroy() {
    }
}

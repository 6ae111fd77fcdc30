package com.calverex.smart.android.mvp.model;

import android.content.Context;

/** A model of the MVP screens: it works for its context until it is destroyed. */
public abstract class BaseModel {
    protected final Context mContext;

    public BaseModel(Context context) {
        mContext = context;
    }

    public void onDestroy() {
    }
}

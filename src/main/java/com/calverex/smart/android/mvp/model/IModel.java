package com.calverex.smart.android.mvp.model;

/** A model of the MVP screens, released with its presenter. */
public interface IModel {
    void onDestroy();
}

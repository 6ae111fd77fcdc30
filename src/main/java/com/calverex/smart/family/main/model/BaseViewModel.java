package com.calverex.smart.family.main.model;

import android.app.Application;

import androidx.annotation.NonNull;

/** The family screens' view models (the join page's name for {@link com.calverex.smart.family.base.BaseViewModel}). */
public class BaseViewModel extends com.calverex.smart.family.base.BaseViewModel {
    public BaseViewModel(@NonNull Application application) {
        super(application);
    }
}

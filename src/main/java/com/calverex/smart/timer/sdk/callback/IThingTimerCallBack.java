package com.calverex.smart.timer.sdk.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.device.bean.AlarmTimerBean;

import java.util.List;

/** A timer request's answer: the timers it concerns (none for a change), or the cloud's error. */
public interface IThingTimerCallBack {
    void successful(@Nullable List<? extends AlarmTimerBean> list);

    void fail(int code, @NonNull String errorMsg);
}

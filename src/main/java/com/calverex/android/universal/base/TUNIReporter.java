package com.calverex.android.universal.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public interface TUNIReporter {

    /**
     * The map may be null when an event has no parameters.
     */
    void reportEvent(@NonNull String eventName, @Nullable Map<String, Object> map);
}

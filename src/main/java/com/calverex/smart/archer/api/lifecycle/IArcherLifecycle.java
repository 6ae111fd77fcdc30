package com.calverex.smart.archer.api.lifecycle;

import android.content.Context;

/** The page lifecycle the container hands to each cell. */
public interface IArcherLifecycle {
    default void onCreate(Context context) {}

    default void onResume() {}

    default void onPause() {}

    default void onStop() {}

    default void onDestroy() {}
}

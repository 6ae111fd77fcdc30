package com.calverex.smart.uispecs.component.util;

import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;

/** View helpers of the UI specs. */
public final class ViewUtil {
    private ViewUtil() {
    }

    /** Sets a click listener that ignores further clicks within a second of the last one it passed on. */
    public static void preventRepeatedClick(@NonNull final View view, @NonNull final View.OnClickListener listener) {
        preventRepeatedClick(view, 1000, listener);
    }

    /** Sets a click listener that ignores further clicks within interval milliseconds of the last one it passed on. */
    public static void preventRepeatedClick(@NonNull final View view, final long interval, @NonNull final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long last;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (last != 0 && now - last < interval) {
                    return;
                }
                last = now;
                listener.onClick(v);
            }
        });
    }
}

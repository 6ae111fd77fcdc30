package com.calverex.smart.camera.utils;

import android.os.SystemClock;
import android.view.View;

/** Clicks on a view handed to a callback, at most one each half second (a double tap acts once). */
public class RXClickUtils {
    private static final long WINDOW_MS = 500;

    public interface IRxCallback {
        void rxOnClick(View v);
    }

    public interface IViewClick {
        void onClick();
    }

    private static long lastClick;

    /** Runs the click unless another ran within the half second before. */
    public static synchronized void clickView(IViewClick click) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < WINDOW_MS) return;
        lastClick = now;
        if (click != null) click.onClick();
    }

    public static void clickView(View view, IRxCallback callback) {
        if (view == null) return;
        final long[] last = {0};
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            if (last[0] != 0 && now - last[0] < WINDOW_MS) return;
            last[0] = now;
            if (callback != null) callback.rxOnClick(v);
        });
    }
}

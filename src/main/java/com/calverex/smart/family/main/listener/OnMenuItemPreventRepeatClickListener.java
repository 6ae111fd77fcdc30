package com.calverex.smart.family.main.listener;

import android.os.SystemClock;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

/** A menu item listener that lets one click through a second; the clicks between are dropped. */
public abstract class OnMenuItemPreventRepeatClickListener implements Toolbar.OnMenuItemClickListener {
    private static final long INTERVAL_MS = 1000;
    private long lastClick = -INTERVAL_MS;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < INTERVAL_MS) {
            return false;
        }
        lastClick = now;
        return onMenuItemPreventRepeatClick(item);
    }

    public abstract boolean onMenuItemPreventRepeatClick(MenuItem item);
}

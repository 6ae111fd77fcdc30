package com.calverex.smart.camera.base.utils;

import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The camera screens' theme: 1 dark, 2 light. A screen opened with a theme pushes it and pops it when it
 * closes, so the screen under it gets its own back; with none pushed the current id set last is in force.
 */
public class CameraUIThemeUtils {
    public static final int THEME_DARK = 1;
    public static final int THEME_LIGHT = 2;

    private static final CameraUIThemeUtils INSTANCE = new CameraUIThemeUtils();
    private static int currentThemeId = THEME_LIGHT;

    private final Deque<Integer> themes = new ArrayDeque<>();

    public static CameraUIThemeUtils getInstance() {
        return INSTANCE;
    }

    public static synchronized int getCurrentThemeId() {
        Integer top = INSTANCE.themes.peek();
        return top != null ? top : currentThemeId;
    }

    public static synchronized void setCurrentThemeId(int themeId) {
        currentThemeId = themeId;
    }

    public static int getCurrentThemeResId() {
        return getCurrentThemeId() == THEME_DARK ? R.style.camera_theme_dark : R.style.camera_theme_light;
    }

    public void pushTheme(int themeId) {
        synchronized (CameraUIThemeUtils.class) {
            themes.push(themeId);
        }
    }

    public void popTopTheme() {
        synchronized (CameraUIThemeUtils.class) {
            themes.poll();
        }
    }
}

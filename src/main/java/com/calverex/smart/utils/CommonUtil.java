package com.calverex.smart.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import java.text.DateFormatSymbols;
import java.util.Locale;

/** System bar colours of a screen. */
public final class CommonUtil {
    private CommonUtil() {
    }

    public static void initSystemBarColor(Activity activity, int color) {
        initSystemBarColor(activity, color, true, isLight(color));
    }

    /** Colours the status bar; lightStatusBar asks for dark icons over a light colour. */
    public static void initSystemBarColor(Activity activity, int color, boolean translucent, boolean lightStatusBar) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = lightStatusBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /** The number of a mobile kept as "code-number" (e.g. "86-13800000000"): the part after the code; null for none. */
    public static String getPhoneNumberFormMobile(String mobile) {
        if (mobile == null) return null;
        int dash = mobile.indexOf('-');
        return dash < 0 ? mobile : mobile.substring(dash + 1);
    }

    /** Whether the phone's language is Chinese. */
    public static boolean isChineseLang() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    private static boolean isLight(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000 > 186;
    }

    /** Whether times are shown in the 12-hour form (the phone's setting). */
    public static boolean isTimeMode12Hour(Context context) {
        return com.calverex.smart.base.utils.ThingTimeUtils.isTimeMode12Hour();
    }

    /** A time field as two digits, e.g. 7 as "07". */
    /** The text with its format placeholders (%s, %1$s) filled in with the arguments. */
    public static String formatString(String format, Object... args) {
        return String.format(format, args);
    }

    public static String formatTimer(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** The days a repeat string ("0111110": one flag a day, Sunday first) sets, as short day names. */
    public static String getRepeatString(Context context, String loops) {
        StringBuilder days = new StringBuilder();
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = 0; loops != null && i < loops.length() && i < 7; i++) {
            if (loops.charAt(i) == '1') {
                days.append(days.length() > 0 ? " " : "").append(names[i + 1]);
            }
        }
        return days.toString();
    }

    /** Whether url is an address a web view can load (a scheme and what follows it). */
    public static boolean checkUrl(String url) {
        if (url == null) return false;
        android.net.Uri uri = android.net.Uri.parse(url.trim());
        return uri.getScheme() != null && uri.getSchemeSpecificPart() != null && !uri.getSchemeSpecificPart().isEmpty();
    }

    /** Lets the page draw under a see-through status bar (or takes that back). */
    public static void setTranslucentStatus(Activity activity, boolean on) {
        Window window = activity.getWindow();
        if (on) {
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Colours the status bar with a colour string ("#RRGGBB"); a colour that does not parse changes nothing. */
    public static void initSystemBarColor(Activity activity, String color, boolean translucent) {
        if (activity == null || color == null) return;
        try {
            initSystemBarColor(activity, android.graphics.Color.parseColor(color), translucent, false);
        } catch (IllegalArgumentException ignored) {
        }
    }

    /** The languages of the settings' language list (R.array.setting_lang_list), in its order. */
    private static final String[] LANGUAGE_TAGS = {"en", "zh", "es"};

    /** Gives the app the language at this index of the settings' language list. */
    public static void switchLanguage(Context context, int index) {
        if (index < 0 || index >= LANGUAGE_TAGS.length) return;
        Locale locale = Locale.forLanguageTag(LANGUAGE_TAGS[index]);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    /** Starts the app's launcher screen afresh, in a new task. */
    public static void restartApplication(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}

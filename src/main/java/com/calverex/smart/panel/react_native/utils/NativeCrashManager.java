/*
 * Singleton that registers a native crash callback when first created. It sends a crash event when
 * the crash file mentions libv8android. The payload is whatever reportDevInfo last stored: the
 * launch bundle as strings plus the activity hash. reportDevInfo must therefore run before a crash
 * for the event to carry those details. Separately, writeCrashFile appends error text to
 * minute-stamped files under a "Crash" folder in the app's external downloads directory.
 */
package com.calverex.smart.panel.react_native.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import com.calverex.smart.android.common.utils.FileUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.crashcaught.ICrashCallback;
import com.calverex.smart.crashcaught.ThingCrash;
import com.calverex.smart.statapi.StatService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class NativeCrashManager {

    /**
     * Stays null until reportDevInfo runs. Each call replaces it entirely, so only the latest
     * launch is sent.
     */
    private Map<String, Object> mDevInfo;

    public static class Holder {
        public static NativeCrashManager instance = new NativeCrashManager();
    }

    private NativeCrashManager() {
        // Registered from the constructor, so the callback is added once per instance created by
        // Holder.
        ThingCrash.registerNativeCrashCallback(new ICrashCallback() {
            @Override
            public void onResult(String path, String type, String content) {
                try {
                    File crashFile = new File(path);
                    if (!crashFile.exists()) {
                        return;
                    }
                    // Reads the whole file, using its length cast to int.
                    byte[] bytes = FileUtil.readFile(crashFile, 0, (int) crashFile.length());
                    // 若 soName 中包含 libv8android，则为 RN 库崩溃
                    String crashStr = new String(bytes);
                    // Lowercasing makes the match case-insensitive. Every failure, read errors
                    // included, is caught, so the crash callback never throws.
                    if (crashStr.toLowerCase().contains("libv8android")) {
                        // RN 库 so 崩溃 上报
                        reportRnNativeCrash();
                    }
                } catch (Throwable throwable) {
                }
            }
        });
    }

    public static NativeCrashManager getInstance() {
        return NativeCrashManager.Holder.instance;
    }

    /**
     * Each non-null value is stored as its toString and null values are dropped. A null bundle
     * yields an empty, non-null map, so the put in reportDevInfo has a map to write into.
     */
    private Map<String, Object> convert(Bundle bundle) {
        Map<String, Object> hashMap = new HashMap<>();
        if (bundle != null) {
            Iterator<String> itar = bundle.keySet().iterator();
            for (; itar.hasNext(); ) {
                String key = itar.next();
                Object value = bundle.get(key);
                if (null != value) {
                    hashMap.put(key, value.toString());
                }
            }
        }
        return hashMap;
    }

    public void reportDevInfo(Activity activity, Bundle launchBundle) {
        try {
            mDevInfo = convert(launchBundle);
            // Ties the report to one activity instance. A null activity throws and the exception
            // is caught, leaving mDevInfo set but without this key.
            mDevInfo.put("rnActivityHash", String.valueOf(activity.hashCode()));
        } catch (Throwable throwable) {
        }
    }

    public void reportRnNativeCrash() {
        try {
            StatService statService = (StatService) MicroContext.getServiceManager()
                    .findServiceByInterface(StatService.class.getName());
            if (statService != null) {
                statService.reportEventSync("ThingSmartRnNativeCrash", "Event", mDevInfo);
            }
        } catch (Throwable throwable) {
        }
    }

    private String formatDate(long date) {
        // Minute resolution with a US locale, giving names such as "hash-yyyy-MM-dd-HH:mm.txt". On
        // an exception it returns null, which becomes the text "null" in the file name.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm", Locale.US);
        try {
            return dateFormat.format(new Date(date));
        } catch (Exception e) {
            return null;
        }
    }

    public void writeCrashFile(Context context, String error) {
        // The name is the context's hash code plus the minute stamp. Writes for the same context
        // within one minute go to the same file and are appended.
        File rnErr = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/Crash/", context.hashCode() + "-" + formatDate(System.currentTimeMillis()) + ".txt");
        if (rnErr.exists()) {
            writeFile(rnErr, error);
        } else {
            try {
                // The mkdirs result is ignored; a failing createNewFile throws an IOException,
                // which is caught below.
                rnErr.getParentFile().mkdirs();
                rnErr.createNewFile();
                writeFile(rnErr, error);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void writeFile(File file, String content) {
        OutputStream os = null;
        try {
            // Opens in append mode and writes the content's bytes in the platform default charset.
            os = new FileOutputStream(file , true);
            os.write(content.getBytes());
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

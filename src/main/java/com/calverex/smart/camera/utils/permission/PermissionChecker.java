/*
 * Checks and requests Android runtime permissions for audio recording and external storage.
 * hasRecordPermission and hasStoragePermission test access by actually opening the microphone or
 * creating a file. lacksPermission, lacksPermissions and permissionState query the system grant
 * state instead. requestPermission combines a grant check, a rationale toast and the system
 * request, and notes in shared preferences which PERMISSIONS entry was requested; the outcome
 * arrives later through the activity's permission callback with the given request code.
 */
package com.calverex.smart.camera.utils.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.utils.ToastUtil;

import java.io.File;

@SuppressLint({"all"})
public final class PermissionChecker {
    public static final int EXTERNAL_AUDIO_REQ_CODE = 11;
    public static final int EXTERNAL_STORAGE_REQ_CODE = 10;
    private static final String TAG = "PermissionChecker";
    // Index 0 is audio and index 1 is storage; requestPermission relies on this order to pick the
    // preference key.
    public static final String[] PERMISSIONS = {"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};

    public static boolean hasRecordPermission() {
        // 8 kHz, mono, 16-bit PCM
        int minBufferSize = AudioRecord.getMinBufferSize(8000, 16, 2);
        // 640 bytes is 320 16-bit samples, which is 40 ms of audio at 8 kHz.
        byte[] buffer = new byte[640];
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(0, 8000, 16, 2, minBufferSize);
            audioRecord.startRecording();
        } catch (Exception e) {
            if (audioRecord != null) {
                audioRecord.release();
            }
            return false;
        }
        // 3 is AudioRecord.RECORDSTATE_RECORDING; any other state means recording did not start,
        // so access is reported as missing.
        if (audioRecord.getRecordingState() != 3) {
            audioRecord.stop();
            audioRecord.release();
            return false;
        }
        int read = audioRecord.read(buffer, 0, 640);
        audioRecord.stop();
        audioRecord.release();
        return read > 0;
    }

    public static synchronized boolean hasStoragePermission() {
        // On API 29 and above with scoped storage active, the probe is skipped and access is
        // assumed.
        if (Build.VERSION.SDK_INT >= 29 && !Environment.isExternalStorageLegacy()) {
            return true;
        }
        // Probe write access by creating a temporary file in external storage
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "a.log";
        try {
            File file = new File(path);
            if (!file.exists()) {
                if (file.createNewFile()) {
                    if (!file.delete()) {
                        L.e("PermissionChecker", "hasStoragePermission method, file not exists, delete fail, path: " + path);
                    }
                    return true;
                }
                return false;
            }
            // A file that already exists is deleted, but the call still returns false. Only a
            // fresh create returns true, so the next call can succeed once the leftover file is
            // gone.
            if (!file.delete()) {
                L.e("PermissionChecker", "hasStoragePermission method, file exists, delete fail, path: " + path);
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == -1;
    }

    // Returns true as soon as any one permission is denied, and false when no permissions are
    // passed.
    public static boolean lacksPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    public static int permissionState(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    // Returns true only when the permission is already granted. Otherwise it returns false after
    // either a rationale toast or launching the system request. The context must be an Activity,
    // or the casts below throw ClassCastException.
    public static synchronized boolean requestPermission(Context context, String permission, int requestCode, int rationaleResId) {
        int targetSdkVersion;
        try {
            targetSdkVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            targetSdkVersion = 0;
        }
        // Apps targeting below API 23 use the androidx PermissionChecker, which also checks app-op
        // state, and 0 means granted in both branches. A failed package lookup sets the target to
        // 0, so it takes the legacy branch.
        if ((targetSdkVersion >= 23 ? ContextCompat.checkSelfPermission(context, permission) == 0 : androidx.core.content.PermissionChecker.checkSelfPermission(context, permission) == 0)) {
            return true;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
            ToastUtil.showToast(context, context.getResources().getString(rationaleResId));
            return false;
        }
        // The flags record that a request was issued for audio or storage; other permissions are
        // requested without setting any flag.
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(AppUtils.getContext(), "ipc_permission");
        if (PERMISSIONS[0].equals(permission)) {
            sharedPreferencesUtil.putBooleanValue("audio_permisson", true);
        } else if (PERMISSIONS[1].equals(permission)) {
            sharedPreferencesUtil.putBooleanValue("storage_permisson", true);
        }
        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        return false;
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    private PermissionChecker() {
    }
}

package com.calverex.smart.nearunlock.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.calverex.smart.nearunlock.manager.NearUnlockBusinessLogic;

/**
 * Near-unlock work handed over from the beacon receiver: "findDevice" looks the lock up and starts
 * its unlock session. The session's timers need a looper, so the work runs on the main thread.
 */
public class BleNearUnlockService extends JobIntentService {
    private static final int JOB_ID = 12002;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, BleNearUnlockService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        String devId = intent.getStringExtra("devId");
        if (TextUtils.equals(intent.getStringExtra("type"), "findDevice")) {
            new Handler(Looper.getMainLooper()).post(() -> NearUnlockBusinessLogic.INSTANCE.findDevice(devId));
        }
    }
}

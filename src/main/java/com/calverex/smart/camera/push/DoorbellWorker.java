/*
 * Rebuilds the doorbell call start intent from WorkManager input data and starts
 * DoorBellCallService as a foreground service. startDoorBellCallService enqueues this worker only
 * on Android 13+, so the Android 12 check always passes on that path.
 */
package com.calverex.smart.camera.push;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.calverex.smart.camera.utils.AppUtils;

public class DoorbellWorker extends Worker {

    public DoorbellWorker(
            @NonNull Context appContext,
            @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {

        // Keys mirror those written by startDoorBellCallService; a missing start time becomes 0.
        Bundle bundle = new Bundle();
        bundle.putString("devId", getInputData().getString("devId"));
        bundle.putString("extra_camera_uuid", getInputData().getString("extra_camera_uuid"));
        bundle.putString("extra_camera_type", getInputData().getString("extra_camera_type"));
        bundle.putString("msgid", getInputData().getString("msgid"));
        bundle.putString("title", getInputData().getString("title"));
        bundle.putString("content", getInputData().getString("content"));
        bundle.putLong("doorbell_start_time", getInputData().getLong("doorbell_start_time", 0));

        Intent intent = new Intent(AppUtils.getContext(), DoorBellCallService.class);
        intent.setAction("com.calverex.smart.action.router");
        intent.putExtra("url", getInputData().getString("url"));
        intent.putExtra("params",bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AppUtils.getContext().startForegroundService(intent);
        }
        // Success is returned even when no service was started, so WorkManager never retries.
        return ListenableWorker.Result.success();
    }
}

package com.calverex.loguploader.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/** The log-upload module's service: custom log lines it uploads with the app's logs, and the upload itself. */
public abstract class LogUploaderService extends MicroService {
    public abstract void customLog(Context context, String content);

    public abstract void upload(Context context, UploadCallback callback);
}

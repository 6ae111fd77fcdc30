package com.calverex.loguploader.api;

import androidx.annotation.Nullable;

/** How an upload of the app's logs goes: started, done, or failed with the uploader's code and message. */
public interface UploadCallback {
    void onStart();

    void onSuccess();

    void onFailed(@Nullable String code, @Nullable String message);
}

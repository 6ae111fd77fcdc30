package com.calverex.smart.multilingual.bean;

/** Told when the app language's upload has ended, with or without success. */
public interface UploadAppLanguageCallback {
    void onFinish();
}

package com.calverex.smart.ipc.panel.api.recognition;

import com.alibaba.fastjson.JSONObject;

/** A page that shows a bird identification: its start, its end (an error code, or 2 with the result) and its messages. */
public interface IRecognitionView {
    void finishActivity();

    void onRecognitionStart();

    /** The identification service is not bought or has run out. */
    void onServiceExpire();

    void onRecognitionEnd(int errorCode, JSONObject birdIdentity);

    void showToast(int resId);

    void showToast(String tip);

    void showLoading(int resId);

    void showLoading();

    void hideLoading();
}

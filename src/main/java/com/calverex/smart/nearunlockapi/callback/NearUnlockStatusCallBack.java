package com.calverex.smart.nearunlockapi.callback;

/** The answer to a near-unlock request: success with a flag, or a failure code and message. */
public interface NearUnlockStatusCallBack {
    void onSuc(boolean result);

    void onFail(int code, String msg);
}

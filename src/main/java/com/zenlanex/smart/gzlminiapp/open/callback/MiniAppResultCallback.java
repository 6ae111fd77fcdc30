package com.zenlanex.smart.gzlminiapp.open.callback;

import androidx.annotation.Nullable;

import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

/** The answer of a mini-app container call: its result, or the plugin error it failed with. */
public interface MiniAppResultCallback {
    void onSuccess(@Nullable Object result);

    void onFail(TUNIPluginError error);
}

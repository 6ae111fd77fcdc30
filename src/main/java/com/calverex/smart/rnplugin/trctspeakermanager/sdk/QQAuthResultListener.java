package com.calverex.smart.rnplugin.trctspeakermanager.sdk;

import java.util.Map;

/** The end of a QQ Music authorisation: whether it was given (and what came with it), or an unbinding. */
public interface QQAuthResultListener {
    void onResult(boolean isSuccess, Map<String, Object> extraInfo);

    void onUnbind(boolean result, Map<String, Object> extraInfo);
}

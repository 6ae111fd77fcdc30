/*
 * Passes a reboot action's result code unchanged to the wrapped listener, and does nothing when
 * that listener is null.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.sdk.listener.OnActionResultListener;

class RebootResultForwarder implements OnActionResultListener {
    public OnActionResultListener listener;

    @Override
    public void onResult(int resultValue) {
        if (listener != null) {
            listener.onResult(resultValue);
        }
    }
}

/*
 * Forwards each action result code to the settable listener field, and drops the result while that
 * field is null.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.sdk.listener.OnActionResultListener;

class DelegatingResultListener implements OnActionResultListener {
    public OnActionResultListener listener;

    @Override
    public void onResult(int resultCode) {
        if (listener != null) {
            listener.onResult(resultCode);
        }
    }
}

/*
 * Callback interface whose single method takes an integer result code.
 */
package com.dorbevo.sdk.listener;


public interface OnActionResultListener {
    void onResult(int code);
}

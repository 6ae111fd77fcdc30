package com.dorbevo.sdk.listener;

/**
 * Callback that receives an int result code and an array of message id strings.
 */
public interface OnGetQuickReplyMsgListResultListener {
    void onResult(int result, String[] msgIds);
}

/*
 * Callback for a sync result code; UpdateShareDataReceiver implements it and receives 1 or 2.
 */
package com.dorbevo.sdk.receiver.listener;

public interface IUpdateShareDataListener {
    void onShareDataUpdated(int result);
}

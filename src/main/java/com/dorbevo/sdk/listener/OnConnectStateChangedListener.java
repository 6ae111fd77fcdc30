/*
 * Callback for connection lifecycle events, each tagged with a bid string. Besides connect and
 * disconnect it reports each connection attempt's start and result, plus connection counts and
 * indices for live view and SD-card playback.
 */
package com.dorbevo.sdk.listener;

public interface OnConnectStateChangedListener {
    void onConnected(String bid);
    void onDisconnected(String bid);
    void onChangeServer(String bid);
    void onConnLoopExit(String bid);
    void onEveryConnectTimeStart(String bid, int connectIndex);
    void onEveryConnectTimeResult(String bid, int result, int connectType);
    void onStartLiveConnectionInfo(String bid, int totalConnNum, int connIndex);
    void onStartLiveResult(String bid, int result, String from);
    void onStartSDCardPlaybackConnectionInfo(String bid, int totalConnNum, int connIndex);
}

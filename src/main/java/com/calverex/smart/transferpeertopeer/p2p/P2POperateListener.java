package com.calverex.smart.transferpeertopeer.p2p;

/** What the P2P file transfer tells of the file being sent (on P2PSdkManager's dispatch thread). */
public interface P2POperateListener {
    void cancel();

    void onFail(Exception e, int errorCode);

    void onProgress(int progress);

    void onSuccess();
}

package com.calverex.smart.sweepe.p2p.callback;

/** The answer to a sweeper P2P step (connect, the first look at the robot's files, stop). */
public interface SweeperP2PCallback {
    void onSuccess();

    void onFailure(int code);
}

package com.calverex.smart.sweepe.p2p.callback;

import com.calverex.smart.sweepe.p2p.bean.SweeperP2PBean;

/** Each file downloaded from the robot, or the download's failure. */
public interface SweeperP2PDataCallback {
    void receiveData(int dataType, SweeperP2PBean bean);

    void onFailure(int code);
}

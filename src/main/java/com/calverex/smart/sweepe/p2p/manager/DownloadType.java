package com.calverex.smart.sweepe.p2p.manager;

/** How the robot's files are fetched: once, or again whenever the robot rewrites one ("still" watching). */
public enum DownloadType {
    P2PDownloadTypeOnce(0),
    P2PDownloadTypeStill(1);

    private final int type;

    DownloadType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

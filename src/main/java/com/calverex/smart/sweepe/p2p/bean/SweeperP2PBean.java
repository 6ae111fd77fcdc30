package com.calverex.smart.sweepe.p2p.bean;

/** A file the robot sent over P2P: its type (0 map, 1 clean path, 3 navigation path, -1 other) and its bytes as hex. */
public class SweeperP2PBean {
    private final int type;
    private final String data;

    public SweeperP2PBean(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}

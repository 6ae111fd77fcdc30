package com.calverex.smart.android.base.event;

/** Posted on the event bus when the network comes or goes. */
public class NetWorkStatusEventModel {
    private final boolean available;

    public NetWorkStatusEventModel(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }
}

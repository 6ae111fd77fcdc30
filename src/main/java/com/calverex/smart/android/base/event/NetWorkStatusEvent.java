package com.calverex.smart.android.base.event;

/** A subscriber of the event bus that hears when the network comes or goes. */
public interface NetWorkStatusEvent {
    void onEvent(NetWorkStatusEventModel model);
}

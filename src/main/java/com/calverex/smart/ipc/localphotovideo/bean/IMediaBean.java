package com.calverex.smart.ipc.localphotovideo.bean;

/** An entry of a device album's list: a day's header (type 0) or a file on the device (1). */
public interface IMediaBean {
    int getItemType();
}

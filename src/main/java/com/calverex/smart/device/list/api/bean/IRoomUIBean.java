package com.calverex.smart.device.list.api.bean;

/** A room as the device list shows it. */
public interface IRoomUIBean {
}

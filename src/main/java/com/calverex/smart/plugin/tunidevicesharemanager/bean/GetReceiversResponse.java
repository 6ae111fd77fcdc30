package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import java.util.List;

/** One page of the users a device or group is shared with, and how many there are. */
public class GetReceiversResponse {
    public List<Receiver> receivers;
    public int total;
}

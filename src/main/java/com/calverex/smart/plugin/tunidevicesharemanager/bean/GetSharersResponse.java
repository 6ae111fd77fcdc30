package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import java.util.List;

/** The users who share with this one. */
public class GetSharersResponse {
    public List<Sharer> sharers;
}

package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** A share link to make: what is shared, of which home, from where and how many times. */
public class CreateShareInfoParams {
    public String resId;
    public int resType;
    public Long spaceId;
    public int shareType;
    public int shareCount;
}

package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** A user whose shares this one gives back. */
public class RemoveSharerParams {
    public Long memberId;
}

package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** A sharer's new remark name. */
public class UpdateSharerParams {
    public Long memberId;
    public String name;
}

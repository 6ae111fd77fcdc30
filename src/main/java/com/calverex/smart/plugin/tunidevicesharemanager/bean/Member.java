/*
 * Plain contact record with public fields, matching Receiver's field names and types one for one.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** A contact of the user. */
public class Member {
    public int endTime;
    public String iconUrl;
    public String uid;
    public int shareMode;
    public int memberId;
    public String nickName;
    public String userName;
}

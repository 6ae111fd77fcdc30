/*
 * Describes one upgrade entry by five strings, including a version and an MD5.
 */
package com.dorbevo.sdk.device.bean.hub;

public class UpgradeInfo {
    public String uuid;
    public String version;
    public String pkt;
    public String md5;
    public String model;
}

package com.dorbevo.sdk.device.bean;

/** The SD card information a camera answers: its status (0 normal, 4 no card ...), free and total size. */
public class SDCardInfo {
    public int formatStatus;
    public int free;
    public int total;
}

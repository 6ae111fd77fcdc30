package com.calverex.smart.camera.devicecontrol.bean;

/**
 * A storage card's space as the device reports it: "total|used|free" in KB (its sd_storge data point).
 * The used part is the space its recordings take.
 */
public class CameraSDInfoBean {
    private final String totalSpace;
    private final String videoSpace;
    private final String freeSpace;

    public CameraSDInfoBean(String totalSpace, String videoSpace, String freeSpace) {
        this.totalSpace = totalSpace;
        this.videoSpace = videoSpace;
        this.freeSpace = freeSpace;
    }

    /** The report "total|used|free"; null when it does not have the three parts. */
    public static CameraSDInfoBean parse(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split("\\|");
        if (parts.length < 3) {
            return null;
        }
        return new CameraSDInfoBean(parts[0].trim(), parts[1].trim(), parts[2].trim());
    }

    public String getTotalSpace() {
        return totalSpace;
    }

    public String getVideoSpace() {
        return videoSpace;
    }

    public String getFreeSpace() {
        return freeSpace;
    }
}

/*
 * Value holder for one page of the add-face pager; all six fields are final and set once by the
 * constructor, so a page's data cannot change after it is built, and each getter returns a field
 * as given.
 */
package com.calverex.smart.ipc.recognition.adapter.item;

/** One page of the add-face pager: the scene picture, the face, when (seconds, as text) and where (the camera's name). */
public class FaceViewPagerItem {
    private final String backGround;
    private final String profile;
    private final String time;
    private final String location;
    private final String id;
    /**
     * Kept as an untyped object: WidgetUtil.setDecryptImage reads a "key" from it only when it is
     * a Map, and otherwise shows the picture path as it is.
     */
    private final Object encryption;

    public FaceViewPagerItem(String backGround, String profile, String time, String location, String id, Object encryption) {
        this.backGround = backGround;
        this.profile = profile;
        this.time = time;
        this.location = location;
        this.id = id;
        this.encryption = encryption;
    }

    public String getBackGround() {
        return backGround;
    }

    public String getProfile() {
        return profile;
    }

    public String getTime() {
        return time;
    }

    public String getLocation() {
        return location;
    }

    public String getId() {
        return id;
    }

    public Object getEncryption() {
        return encryption;
    }
}

package com.calverex.smart.ipc.localphotovideo.bean;

/** The header of one day in a device album's list. */
public class MediaTimeBean implements IMediaBean {
    private final String title;

    public MediaTimeBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}

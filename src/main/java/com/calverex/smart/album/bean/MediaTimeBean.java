package com.calverex.smart.album.bean;

/** The header of one day in the album's list. */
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

package com.calverex.smart.album.bean;

/** An entry of the album's list: a day's header (type 0) or a photo/video. */
public interface IMediaBean {
    int getItemType();
}

package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** saveVideoToPhotosAlbum's answer: the saved file's path in the album. */
public class VideoSaveAlbumResponse {
    public String localIdentifier;
}

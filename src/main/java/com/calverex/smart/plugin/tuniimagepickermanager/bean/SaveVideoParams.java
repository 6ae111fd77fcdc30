package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** saveVideoToPhotosAlbum's parameters: the video and whether the album entry takes the current time. */
public class SaveVideoParams {
    public String filePath;
    public boolean modifyCreationDate;
}

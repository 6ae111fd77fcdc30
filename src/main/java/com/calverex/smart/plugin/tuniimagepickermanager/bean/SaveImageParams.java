package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** saveImageToPhotosAlbum's parameters: the picture and whether the album entry takes the current time. */
public class SaveImageParams {
    public String filePath;
    public boolean modifyCreationDate;
}

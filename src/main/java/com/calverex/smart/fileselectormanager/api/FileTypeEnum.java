package com.calverex.smart.fileselectormanager.api;

/** The kinds of file the picker offers: the bundle's code for each (2 audio, 4 image, 8 video) and its MIME filter. */
public enum FileTypeEnum {
    ALL(1, "*/*"),
    AUDIO(2, "audio/*"),
    IMAGE(4, "image/*"),
    VIDEO(8, "video/*");

    private final int fileTypeKey;
    private final String fileTypeValue;

    FileTypeEnum(int fileTypeKey, String fileTypeValue) {
        this.fileTypeKey = fileTypeKey;
        this.fileTypeValue = fileTypeValue;
    }

    public int getFileTypeKey() {
        return fileTypeKey;
    }

    public String getFileTypeValue() {
        return fileTypeValue;
    }
}

package com.calverex.smart.file.download.manager;

import java.util.List;

/** What the download cache knows of its files, by key. */
public abstract class FilesBaseManager {
    /** 0 the key's file is there and valid, 1 it is being downloaded, 2 neither. */
    public abstract int filesStatus(String key);

    /** The key's file was downloaded; it stays valid for timeOut ms (forever when negative). */
    public abstract void saveFileInfo(String key, long timeOut);

    /** The keys being downloaded. */
    public abstract void setDownList(List<String> keys);
}

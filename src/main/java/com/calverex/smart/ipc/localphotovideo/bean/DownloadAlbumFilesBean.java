package com.calverex.smart.ipc.localphotovideo.bean;

import java.util.List;

/** The files of a device album an album call names, sent as JSON {"files":[name, ...]}. */
public class DownloadAlbumFilesBean {
    private List<String> files;

    public DownloadAlbumFilesBean() {
    }

    public DownloadAlbumFilesBean(List<String> files) {
        this.files = files;
    }

    public List<String> getFiles() {
        return files;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }
}

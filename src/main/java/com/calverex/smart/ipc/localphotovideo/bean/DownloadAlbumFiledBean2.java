package com.calverex.smart.ipc.localphotovideo.bean;

import java.util.List;

/** The files of a device album an album call names, sent as JSON {"files":[name, ...]}. */
public class DownloadAlbumFiledBean2 {
    private List<String> files;

    public DownloadAlbumFiledBean2() {
    }

    public DownloadAlbumFiledBean2(List<String> files) {
        this.files = files;
    }

    public List<String> getFiles() {
        return files;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }
}

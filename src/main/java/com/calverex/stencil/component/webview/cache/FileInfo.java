package com.calverex.stencil.component.webview.cache;

/** A cached web resource's file and HTTP metadata. */
public class FileInfo {
    public String etag;
    public long expireTime;
    public String lastModified;
    public String fileName;
    public String mimeType;
    public String encoding;
}

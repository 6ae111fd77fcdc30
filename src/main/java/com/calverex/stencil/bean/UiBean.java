/*
 * A plain holder filled from the cloud's reply when GwUpdateBussiness.updateGWUI asks for
 * UiBean.class; it has no logic of its own.
 */
package com.calverex.stencil.bean;

/** Where a panel's package is downloaded from (content), its size and MD5. */
public class UiBean {
    private String content;
    /**
     * The size is held as text, not a number, so a caller must parse it before comparing.
     */
    private String fileSize;
    private String fileMd5;
    private String rnBizPack;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getFileSize() { return fileSize; }
    public void setFileSize(String fileSize) { this.fileSize = fileSize; }
    public String getFileMd5() { return fileMd5; }
    public void setFileMd5(String fileMd5) { this.fileMd5 = fileMd5; }
    public String getRnBizPack() { return rnBizPack; }
    public void setRnBizPack(String rnBizPack) { this.rnBizPack = rnBizPack; }
}

/*
 * Describes one state of a panel download for a given downloader bean: success, progress with a
 * value, or failure with an error. Each constructor fixes status to match the fields it sets, so
 * the choice of constructor decides the status.
 */
package com.calverex.stencil.event.type;

import com.calverex.stencil.global.model.ThingUIDownloadManager;

public class PanelDownloadEventModel {
    public static final int STATUS_DOWNLOAD_SUCCESS = 1;
    public static final int STATUS_DOWNLOAD_PROGRESS = 2;
    public static final int STATUS_DOWNLOAD_FAILURE = 3;

    public static final int FROM_DEVICE_LIST = 1;
    public static final int FROM_TASTE_CENTER = 2;
    public static final int FROM_OTHER = 3;
    /**
     * Final, so each event stays tied to the bean it was built for; status is the only field with
     * a setter.
     */
    private final ThingUIDownloadManager.UIDownloaderBean downloaderBean;

    /**
     * spec: @STATUS_DOWNLOAD_SUCCESS
     *        @STATUS_DOWNLOAD_PROGRESS
     *        @STATUS_DOWNLOAD_FAILURE
     */
    private int status;
    private int progress;
    private String error;
    private String errorCode;



    /**
     * Failure event; progress keeps its default of 0.
     */
    public PanelDownloadEventModel(ThingUIDownloadManager.UIDownloaderBean downloaderBean, String errorCode, String error) {
        this.downloaderBean = downloaderBean;
        this.error = error;
        this.errorCode = errorCode;
        this.status = STATUS_DOWNLOAD_FAILURE;
    }

    /**
     * Progress event; error and errorCode stay null, and the value is stored as given with no
     * range check.
     */
    public PanelDownloadEventModel(ThingUIDownloadManager.UIDownloaderBean downloaderBean, int progress) {
        this.downloaderBean = downloaderBean;
        this.progress = progress;
        this.status = STATUS_DOWNLOAD_PROGRESS;

    }

    /**
     * Success event; progress stays 0 and the error fields stay null.
     */
    public PanelDownloadEventModel( ThingUIDownloadManager.UIDownloaderBean downloaderBean) {
        this.downloaderBean = downloaderBean;
        this.status = STATUS_DOWNLOAD_SUCCESS;
    }

    public ThingUIDownloadManager.UIDownloaderBean getDownloaderBean() {
        return downloaderBean;
    }

    public String getError() {
        return error;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Replaces the status chosen by the constructor without touching progress or the error fields.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}

/*
 * Carries one camera message as plain fields, each with a getter and setter. It does no checking
 * or conversion, so every field stays null, zero or false until a caller sets it.
 */
package com.calverex.smart.ipc.messagecenter.bean;

import java.util.Map;

/**
 * One message (alarm) of a camera as the cloud lists it: when (seconds), its kind (msgCode), texts,
 * its pictures (attachPics; a picture's key after '@'), clips and sounds, the AI tags that raised it
 * (sourceIds), and whether the user marked it to delete.
 */
public class CameraMessageBean {
    private String id;
    /**
     * This is seconds, not milliseconds: a value of 90 stands for 90000 ms when given to Java's
     * millisecond time APIs.
     */
    private long time;
    private String msgCode;
    private String msgTitle;
    private String msgContent;
    private String msgTypeContent;
    /**
     * The pictures are held as one string, unlike the video and audio arrays below.
     */
    private String attachPics;
    /**
     * The getters return the stored arrays themselves, so a caller's change to an element shows up
     * in this bean.
     */
    private String[] attachVideos;
    private String[] attachAudios;
    private String[] sourceIds;
    /**
     * The values are untyped Objects, so a reader must check or cast each one, and the map is null
     * until it is set.
     */
    private Map<String, Object> extendParams;
    /**
     * This is only the user's mark, set through setDelete, and it is false for a new bean.
     */
    private boolean delete;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgTypeContent() {
        return msgTypeContent;
    }

    public void setMsgTypeContent(String msgTypeContent) {
        this.msgTypeContent = msgTypeContent;
    }

    public String getAttachPics() {
        return attachPics;
    }

    public void setAttachPics(String attachPics) {
        this.attachPics = attachPics;
    }

    public String[] getAttachVideos() {
        return attachVideos;
    }

    public void setAttachVideos(String[] attachVideos) {
        this.attachVideos = attachVideos;
    }

    public String[] getAttachAudios() {
        return attachAudios;
    }

    public void setAttachAudios(String[] attachAudios) {
        this.attachAudios = attachAudios;
    }

    public String[] getSourceIds() {
        return sourceIds;
    }

    public void setSourceIds(String[] sourceIds) {
        this.sourceIds = sourceIds;
    }

    public Map<String, Object> getExtendParams() {
        return extendParams;
    }

    public void setExtendParams(Map<String, Object> extendParams) {
        this.extendParams = extendParams;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}

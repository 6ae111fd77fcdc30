/*
 * Describes one marketing message: title, abstract, preview image and content url strings, int ids
 * for the entry, the message and its group, an owner uid, a creation time and a read flag. Each
 * field has a getter and setter that pass the value through unchanged, and MarketingMessageResult
 * carries lists of these.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class MarketingMessage {
    private String content_url;
    /**
     * The field is spelled creat_time, and its accessors getCreat_time and setCreat_time follow
     * that spelling, so callers and any by-name mapping must use it exactly as written.
     */
    private int creat_time;
    private int id;
    /**
     * is_read is an int, not a boolean, so any value is kept without complaint, and an object that
     * was never set reads 0.
     */
    private int is_read;
    private String message_abstract;
    private int message_group_id;
    private int message_id;
    private String preview_img;
    private String title;
    private int uid;

    public String getContent_url() {
        return content_url;
    }

    public int getCreat_time() {
        return creat_time;
    }

    public int getId() {
        return id;
    }

    public int getIs_read() {
        return is_read;
    }

    public String getMessage_abstract() {
        return message_abstract;
    }

    public int getMessage_group_id() {
        return message_group_id;
    }

    public int getMessage_id() {
        return message_id;
    }

    public String getPreview_img() {
        return preview_img;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public void setCreat_time(int creat_time) {
        this.creat_time = creat_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setMessage_abstract(String message_abstract) {
        this.message_abstract = message_abstract;
    }

    public void setMessage_group_id(int message_group_id) {
        this.message_group_id = message_group_id;
    }

    public void setMessage_id(int message_id) {
        this.message_id = message_id;
    }

    public void setPreview_img(String preview_img) {
        this.preview_img = preview_img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}

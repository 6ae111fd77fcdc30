/*
 * Holds six feedback fields as filled from the flat message record, with plain getters and setters
 * and no validation.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class MsgFeedbackInfo {

    /**
     * content and msg are separate texts, and the flat record copies each into its own field here
     * rather than merging them.
     */
    private String content;

    private String feed_type_name;

    /**
     * feedback_status is an int, so a value that was never set reads as 0.
     */
    private int feedback_status;

    private String msg;

    private String pro_model;

    private int uid;


    public String getContent() {
        return this.content;
    }

    public String getFeed_type_name() {
        return this.feed_type_name;
    }

    public int getFeedback_status() {
        return this.feedback_status;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getPro_model() {
        return this.pro_model;
    }

    public int getUid() {
        return this.uid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFeed_type_name(String feed_type_name) {
        this.feed_type_name = feed_type_name;
    }

    public void setFeedback_status(int feedback_status) {
        this.feedback_status = feedback_status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPro_model(String pro_model) {
        this.pro_model = pro_model;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}

/*
 * Holds the values a spec's parser produces for one push's notification as plain mutable fields
 * with no checks; every field starts null, and each getter returns exactly what its setter stored.
 */
package com.calverex.smart.pushcenter.meta;

import android.content.Intent;

import com.calverex.smart.pushcenter.bean.Media;

/**
 * What a spec makes of a push for its notification: title, text, the intent it opens, how it is
 * played, its time, message type and id.
 */
public class CommonMeta {
    private String title;
    private String content;
    /**
     * Kept by reference, so changing the Intent after setIntent also changes what getIntent
     * returns.
     */
    private Intent intent;
    private Media playMedia;
    /**
     * The time is stored as text; nothing here parses or checks its format.
     */
    private String ts;
    private String type;
    private String messageId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public Media getPlayMedia() {
        return playMedia;
    }

    public void setPlayMedia(Media playMedia) {
        this.playMedia = playMedia;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}

package com.calverex.smart.plugin.tuniaudiomanager.bean;

import android.media.MediaPlayer;

/** The player of one of the mini-app's audio contexts. */
public class MediaRecord {
    public final String contextId;
    public MediaPlayer mediaPlayer;

    public MediaRecord(String contextId, MediaPlayer mediaPlayer) {
        this.contextId = contextId;
        this.mediaPlayer = mediaPlayer;
    }
}

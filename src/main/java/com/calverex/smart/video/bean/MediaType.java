package com.calverex.smart.video.bean;

/** What a message's media is, as the media viewer (VideoActivity) takes it by name. */
public enum MediaType {
    PIC, ENCRYPT_PIC, PICS, VIDEO, ENCRYPT_VIDEO, AUDIO
}

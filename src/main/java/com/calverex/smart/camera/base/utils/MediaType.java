package com.calverex.smart.camera.base.utils;

/** What a camera message carries to show: a clip (video or sound), a picture, or nothing. */
public enum MediaType {
    NA,
    PIC,
    VIDEO
}

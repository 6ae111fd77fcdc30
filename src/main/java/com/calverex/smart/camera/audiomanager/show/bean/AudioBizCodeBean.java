package com.calverex.smart.camera.audiomanager.show.bean;

/** The cloud's answer naming a device's audio business code (no caller reads a field of it yet). */
public class AudioBizCodeBean {
}

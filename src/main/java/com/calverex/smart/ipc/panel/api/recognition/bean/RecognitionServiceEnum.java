package com.calverex.smart.ipc.panel.api.recognition.bean;

/** The state of a camera's identification service: not known, never bought, running, run out. */
public enum RecognitionServiceEnum {
    DEFAULT, NEVER, RUNNING, EXPIRE
}

package com.calverex.smart.sdk.bean;

/** A pairing the device paused: its uuid, the stage it stopped at and why. */
public class PauseStateData {
    public String uuid;
    public int configStage;
    public int status;
}

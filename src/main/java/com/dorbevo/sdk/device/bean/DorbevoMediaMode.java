/*
 * Holds three ints, mode, picNum and vidDur, which the constructor sets together and the setters
 * can change one at a time.
 */
package com.dorbevo.sdk.device.bean;

public class DorbevoMediaMode {
    public int mode;
    public int picNum;
    public int vidDur;

    /**
     * There is no no-argument constructor, so every instance must be given all three values up
     * front.
     */
    public DorbevoMediaMode(int mode, int picNum, int vidDur) {
        this.mode = mode;
        this.picNum = picNum;
        this.vidDur = vidDur;
    }

    public int getMode() {
        return mode;
    }

    public int getPicNum() {
        return picNum;
    }

    public int getVidDur() {
        return vidDur;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }

    public void setVidDur(int vidDur) {
        this.vidDur = vidDur;
    }
}

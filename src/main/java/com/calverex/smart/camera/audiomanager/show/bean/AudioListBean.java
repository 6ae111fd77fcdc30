/*
 * Wraps the list of a device's audio clips on the cloud; the list is null until set.
 */
package com.calverex.smart.camera.audiomanager.show.bean;

import java.util.List;

/** A device's audio clips on the cloud. */
public class AudioListBean {
    private List<AudioBean> audioInfoVOList;

    public List<AudioBean> getAudioInfoVOList() {
        return audioInfoVOList;
    }

    public void setAudioInfoVOList(List<AudioBean> audioInfoVOList) {
        this.audioInfoVOList = audioInfoVOList;
    }
}

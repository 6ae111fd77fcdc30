/*
 * Single-method callback that receives recorded audio as one byte buffer per call.
 */
package com.dorbevo.sdk.audio.record;


public interface OnAudioRecordDataListener {
    void onAudioData(byte[] buffer);
}

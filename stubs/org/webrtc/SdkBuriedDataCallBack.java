package org.webrtc;

/**
 * Stand-in for the callback an in-house WebRTC build adds (no registry serves it): the renderer
 * hands it its tracking data ("buried data") as text with a type number.
 */
public interface SdkBuriedDataCallBack {
    void onBuriedDataCallBack(String buriedData, int dataType);
}

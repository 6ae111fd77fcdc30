/*
 * Most methods take a reactTag, the tag of the RTSPMediaPlayerView that TRCTRTSPMediaPlayerManager
 * created, and report through a Promise that is resolved or rejected once. setProperty and the two
 * device events take only a ReadableMap and send nothing back.
 */
package com.calverex.smart.rnplugin.trctrtspmediamanager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;

/** What the panel bundle calls on TRCTRTSPMediaManager (the module's interface), and the events it hears. */
public interface ITRCTRTSPMediaManagerSpec {

    void forceMirror(int reactTag, boolean mirror, Promise promise);

    void initStream(int reactTag, Promise callback);

    void onDeviceDisconnect(ReadableMap params);

    void onDeviceStreamStart(ReadableMap params);

    void openAlbum(Promise state);

    void openStream(int reactTag, Promise callback);

    void setProperty(ReadableMap params);

    void snapshot(int reactTag, Promise callback);

    /**
     * Unlike snapshot, this variant also takes a float scale.
     */
    void snapshotWithScale(int reactTag, float scale, Promise callback);

    void startPlay(int reactTag, Promise callback);

    void startPlayWithGyro(int reactTag, boolean gyro, Promise callback);

    void startRecord(int reactTag, Promise promise);

    void stopPlay(int reactTag, Promise promise);

    void stopRecord(int reactTag, Promise promise);

    void transformPlayerWithScale(int reactTag, float scale, Promise promise);
}

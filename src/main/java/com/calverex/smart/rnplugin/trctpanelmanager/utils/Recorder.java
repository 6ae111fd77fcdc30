/*
 * Keeps at most one LightRecorder per Recorder. Each of its colour readings becomes an
 * "audioRgbChange" event map with the keys R, G, B, C, L, dB and index.
 */
package com.calverex.smart.rnplugin.trctpanelmanager.utils;

import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.rnplugin.trctmusicmanager.LightRecorder;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;

/**
 * The panel's microphone listening: the sound's colours (LightRecorder) told to the bundle as "audioRgbChange",
 * as the music module tells them, until stopped.
 */
public class Recorder {
    private LightRecorder mRecorder;

    public synchronized void startListening(ReactContext context) {
        // Stopping first means a repeated start replaces the old recorder instead of leaving it
        // running with its listener still attached.
        stopListening();
        mRecorder = new LightRecorder();
        mRecorder.setRgbChangeListener((r, g, b, c, l, db, index) -> {
            // Readings that arrive after the React instance is gone are dropped rather than sent.
            if (!context.hasActiveCatalystInstance()) return;
            WritableMap map = Arguments.createMap();
            map.putInt("R", r);
            map.putInt("G", g);
            map.putInt("B", b);
            map.putInt("C", c);
            map.putInt("L", l);
            map.putInt("dB", db);
            map.putInt("index", index);
            TRCTCommonUtil.sendEvent(context, "audioRgbChange", map);
        });
        mRecorder.init();
        mRecorder.resume();
    }

    public synchronized void stopListening() {
        if (mRecorder != null) {
            // The listener is removed before release, and the field is then cleared, so calling
            // stopListening twice does nothing the second time.
            mRecorder.removeRgbChangeListener();
            mRecorder.release();
            mRecorder = null;
        }
    }
}

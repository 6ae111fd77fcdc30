package com.calverex.smart.rnplugin.trctrtspmediaplayermanager;

import androidx.annotation.NonNull;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.calverex.smart.rnplugin.trctrtspmediaplayermanager.view.RTSPMediaPlayerView;

/**
 * The panel's RTSP player view: an RTSPMediaPlayerView per view the bundle renders; the module TRCTRTSPMediaManager
 * finds it by its reactTag and plays the stream into it.
 */
public class TRCTRTSPMediaPlayerManager extends SimpleViewManager<RTSPMediaPlayerView> {

    @NonNull
    @Override
    public String getName() {
        return "TYRCTRTSPMediaPlayerManager";
    }

    @NonNull
    @Override
    protected RTSPMediaPlayerView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new RTSPMediaPlayerView(reactContext);
    }
}

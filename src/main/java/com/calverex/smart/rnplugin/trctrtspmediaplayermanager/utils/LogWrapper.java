/*
 * Adapts the FFmpeg toolkit's ILog interface to the app's L logger by forwarding each level's tag
 * and message unchanged. The TRTSMediaPlayer constructor hands an instance to FFmpegManager.
 */
package com.calverex.smart.rnplugin.trctrtspmediaplayermanager.utils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.camera.ffmpeg.toolkit.api.ILog;

public class LogWrapper implements ILog {
    @Override
    public void d(String tag, String msg) {
        L.d(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        L.e(tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable e) {
        L.e(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        L.i(tag, msg);
    }

    @Override
    public void v(String tag, String msg) {
        L.v(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        L.w(tag, msg);
    }
}

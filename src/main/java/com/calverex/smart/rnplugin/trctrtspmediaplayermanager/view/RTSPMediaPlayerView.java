/*
 * Wraps a YUV monitor texture view in a LinearLayout so that it fills the layout, and reports
 * window visibility changes to one registered callback. Every constructor runs the same setup,
 * which builds the monitor with scaling on and double-click support off. getmMonitor hands that
 * monitor to callers so they can drive playback on it.
 */
package com.calverex.smart.rnplugin.trctrtspmediaplayermanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calverex.smart.ipc.yuv.monitor.YUVMonitorTextureView;
import com.calverex.smart.ipc.yuv.monitor.api.MonitorConfig;

public class RTSPMediaPlayerView extends LinearLayout {

    private com.calverex.smart.ipc.yuv.monitor.YUVMonitorTextureView mMonitor;

    public RTSPMediaPlayerView(Context context) {
        super(context);
        init(context);
    }

    public RTSPMediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RTSPMediaPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The config is applied before the view is attached, and MATCH_PARENT in both directions makes
     * the monitor take up the whole layout.
     */
    private void init(Context context) {

            mMonitor = new YUVMonitorTextureView(context);
            MonitorConfig config = new MonitorConfig();
            config.setScalable(true);
            config.setSupportDoubleClick(false);
            mMonitor.setConfig(config);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mMonitor.setLayoutParams(layoutParams);
            this.addView(mMonitor);
    }

    private VisibilityCallback visibilityCallback;

    /**
     * Holds a single callback: a second call replaces the first, and passing null stops
     * notifications.
     */
    public void addVisibilityCallback(VisibilityCallback visibilityCallback) {
        this.visibilityCallback = visibilityCallback;
    }

    public YUVMonitorTextureView getmMonitor() {
        return mMonitor;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // The super call runs first, so the view's own handling is done before the callback
        // receives the value (View.VISIBLE, INVISIBLE or GONE).
        super.onWindowVisibilityChanged(visibility);
        if (visibilityCallback != null) {
            visibilityCallback.run(visibility);
        }

    }


    public interface VisibilityCallback {
        void run(int visibility);
    }
}

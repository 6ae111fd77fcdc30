package com.calverex.smart.ipc.yuv.monitor;

import android.content.Context;
import android.util.AttributeSet;

import com.calverex.smart.ipc.yuv.monitor.texture.GLESTextureView;

/** The view one camera of the multi-camera view plays on (its P2P object draws on it). */
public class MutliMonitor extends GLESTextureView {
    public MutliMonitor(Context context) {
        super(context);
    }

    public MutliMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Holds two control layouts, one for live and one for playback, stacked in this frame. Every
 * constructor calls init, which inflates both layouts without a parent, sizes them to fill the
 * frame and adds live first, then playback. Playback therefore draws above live when both are
 * visible. Both start hidden, so a caller has to set a layout visible before any controls appear.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.ipc.camera.ui.R;

public class CameraVideoController extends FrameLayout {

    private View mPlaybackLayout;
    private View mLiveLayout;

    public CameraVideoController(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CameraVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One params object is shared by both layouts, so changing it changes both.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        // Inflating with a null parent drops the root's XML layout attributes, so the size is set
        // here in code.
        mPlaybackLayout = inflater.inflate(R.layout.video_playback_newui_controller_layout, null);
        mPlaybackLayout.setLayoutParams(layoutParams);

        mLiveLayout = inflater.inflate(R.layout.video_live_newui_controller_layout, null);
        mLiveLayout.setLayoutParams(layoutParams);
        addView(mLiveLayout);
        addView(mPlaybackLayout);
        mLiveLayout.setVisibility(GONE);
        mPlaybackLayout.setVisibility(GONE);
    }


}

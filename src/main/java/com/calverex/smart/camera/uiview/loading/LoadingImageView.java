package com.calverex.smart.camera.uiview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * The cover over a camera's video while it is not playing: a state and its message. States:
 * 0 the camera sleeps (wake-up button tv_wake_up), 1 loading, 2 playing (the cover hides),
 * 3 failed (retry button tv_error), 4 offline.
 */
public class LoadingImageView extends FrameLayout {
    private final View progress;
    private final TextView message;
    private final TextView errorButton;
    private final TextView wakeUpButton;

    public LoadingImageView(@NonNull Context context) {
        this(context, null);
    }

    /** A loading view over one cell of a grid of cameras (its text then follows the cells' size, setViewSize). */
    public LoadingImageView(@NonNull Context context, boolean inGrid) {
        this(context, null);
    }

    public LoadingImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.camera_loading_image_view, this, true);
        progress = findViewById(R.id.pb_camera_loading);
        message = findViewById(R.id.tv_camera_loading_msg);
        errorButton = findViewById(R.id.tv_error);
        wakeUpButton = findViewById(R.id.tv_wake_up);
    }

    public void setState(int state, String msg) {
        setVisibility(state == 2 ? GONE : VISIBLE);
        progress.setVisibility(state == 1 ? VISIBLE : GONE);
        errorButton.setVisibility(state == 3 ? VISIBLE : GONE);
        wakeUpButton.setVisibility(state == 0 ? VISIBLE : GONE);
        message.setText(msg);
    }

    /** The failed state with its message and the retry button's text. */
    public void setErrorState(String msg, String action) {
        setState(3, msg);
        errorButton.setText(action);
    }

    public View getChildView(int id) {
        return findViewById(id);
    }

    /** The cells a page shows (1, 4, 9 or 16): the more, the smaller the message. */
    public void setViewSize(int viewSize) {
        message.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, viewSize <= 4 ? 14 : 10);
    }
}

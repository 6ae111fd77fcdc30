package com.calverex.smart.camera.uiview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * What covers a camera's video while it is not shown: a spinner with a message while it loads, an error message with a
 * retry text (its tap calls the refresh listener) when it failed, nothing once the video shows.
 * States: 1 the video shows (the view is gone), 2 an error, any other a loading.
 */
public class CameraLoadingView extends LinearLayout {
    public static final int STATE_SHOWN = 1;
    public static final int STATE_ERROR = 2;

    public interface OnRefreshListener {
        void refresh();
    }

    private final ProgressBar progress;
    private final TextView message;
    private final TextView retry;
    private String loadingMsg = "";
    private String errorMsg = "";
    private int state = 0;
    private int errorTextBtnVisibility = View.VISIBLE;
    private boolean flag;
    private OnRefreshListener refreshListener;

    public CameraLoadingView(Context context) {
        this(context, null);
    }

    public CameraLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        message = new TextView(context);
        retry = new TextView(context);
        retry.setText(android.R.string.ok);
        retry.setOnClickListener(v -> {
            if (refreshListener != null) {
                refreshListener.refresh();
            }
        });
        addView(progress);
        addView(message);
        addView(retry);
        show();
    }

    public void setState(int state) {
        this.state = state;
        show();
    }

    public int getState() {
        return state;
    }

    public void setLoadingMsg(String msg) {
        loadingMsg = msg == null ? "" : msg;
        show();
    }

    public void setErrorMsg(String msg) {
        errorMsg = msg == null ? "" : msg;
        show();
    }

    /** Whether the error shows its retry text (View.VISIBLE / GONE). */
    public void setErrorTextBtnVisibility(int visibility) {
        errorTextBtnVisibility = visibility;
        show();
    }

    public void setRefrechListener(OnRefreshListener listener) {
        refreshListener = listener;
        show();
    }

    /** Marks the view as the playback page's (its touches then go to the page's own listener). */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }

    private void show() {
        setVisibility(state == STATE_SHOWN ? GONE : VISIBLE);
        boolean error = state == STATE_ERROR;
        progress.setVisibility(error ? GONE : VISIBLE);
        message.setText(error ? errorMsg : loadingMsg);
        retry.setVisibility(error && refreshListener != null ? errorTextBtnVisibility : GONE);
    }
}

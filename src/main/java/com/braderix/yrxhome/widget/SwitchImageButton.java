package com.braderix.yrxhome.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageButton;

/**
 * An on/off image button: shows the "on" or "off" image given by {@link #setStateImages}, flips on
 * a tap ({@link #toggleState}) and tells its {@link OnStateChangeListener} the new state.
 */
public class SwitchImageButton extends AppCompatImageButton {

    public interface OnStateChangeListener {
        void onStateChanged(boolean isOn);
    }

    private boolean on = false;
    private int onImage = 0;
    private int offImage = 0;
    private OnStateChangeListener listener;

    public SwitchImageButton(Context context) {
        this(context, null);
    }

    public SwitchImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> toggleState());
    }

    public void setStateImages(int onImage, int offImage) {
        this.onImage = onImage;
        this.offImage = offImage;
        showState();
    }

    public boolean isOn() {
        return on;
    }

    public void toggleState() {
        on = !on;
        showState();
        if (listener != null) {
            listener.onStateChanged(on);
        }
    }

    public void setListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    private void showState() {
        int image = on ? onImage : offImage;
        if (image != 0) {
            setImageResource(image);
        }
    }
}

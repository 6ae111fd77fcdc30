/*
 * Builds a horizontal row of six equal-width image buttons, one per id in BUTTONS, and reports a
 * tap on any of them to one listener by the button's id. The constructor sets images and
 * descriptions for five ids. The speaker button gets none there and instead takes long-press and
 * touch listeners from setLongClickLisener. Visibility and enabled state are changed per id, and
 * disabled buttons are drawn at half opacity.
 */
package com.calverex.smart.camera.uiview.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * The camera page's row of tool buttons (mute, snapshot, talk, record, full screen, settings), each an image
 * button under its own id; a tap tells the listener the button's id, the talk button is held down.
 */
public class TabViewLayout extends LinearLayout {
    /**
     * This order is the left-to-right order of the buttons; isEnabledButton passes the same array
     * to change them all.
     */
    private static final int[] BUTTONS = {R.id.camera_iv_mute, R.id.camera_iv_snapshot, R.id.camera_iv_speaker,
            R.id.camera_iv_record, R.id.camera_iv_fullscreen, R.id.camera_iv_setting};
    private OnItemButtonClickListener mListener;

    public interface OnItemButtonClickListener {
        void onItemButtonClick(int id);
    }

    public TabViewLayout(Context context) {
        this(context, null);
    }

    public TabViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Each button takes its id from the array, which is how findViewById in the other methods
        // finds it.
        for (int id : BUTTONS) {
            ImageView button = new ImageView(context);
            button.setId(id);
            button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // One listener serves every button, and the id tells the receiver which was tapped.
            // Taps before addItemOnclickListener is called are dropped.
            button.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemButtonClick(v.getId());
                }
            });
            // Width 0 with weight 1 splits the row evenly, and a gone button gives its share to
            // the others.
            addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setImage(R.id.camera_iv_mute, R.drawable.camera_mute, "thing_ipc_mute");
        setImage(R.id.camera_iv_snapshot, R.drawable.camera_snapshot, "thing_ipc_snapshot");
        setImage(R.id.camera_iv_record, R.drawable.camera_record_video, "thing_ipc_record_off");
        setImage(R.id.camera_iv_fullscreen, R.drawable.camera_fullscreen, "thing_ipc_fullscreen");
        setImage(R.id.camera_iv_setting, R.drawable.camera_setting, "thing_ipc_setting");
    }

    public void addItemOnclickListener(OnItemButtonClickListener listener) {
        mListener = listener;
    }

    public void setVisible(int id, boolean visible) {
        View view = findViewById(id);
        if (view != null) {
            // Uses GONE rather than INVISIBLE, so the remaining buttons widen to fill the row.
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setImage(int id, int drawable, String description) {
        ImageView view = findViewById(id);
        if (view != null) {
            view.setImageResource(drawable);
            // The description text is set as given, not looked up as a resource.
            view.setContentDescription(description);
        }
    }

    /** The talk button: a long press starts talking, its touches tell when it is let go. */
    public void setLongClickLisener(OnLongClickListener longClickListener, OnTouchListener touchListener) {
        View speaker = findViewById(R.id.camera_iv_speaker);
        // Both listeners sit on the same view. A touch listener that returns true consumes the
        // events, and the long press then never fires.
        speaker.setOnLongClickListener(longClickListener);
        speaker.setOnTouchListener(touchListener);
    }

    public void setEnabledButton(boolean enabled, int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            // Ids not in this row are skipped.
            if (view != null) {
                view.setEnabled(enabled);
                view.setAlpha(enabled ? 1.0f : 0.5f);
            }
        }
    }

    public void isEnabledButton(boolean enabled) {
        // Changes all six buttons together, including any that are currently gone.
        setEnabledButton(enabled, BUTTONS);
    }
}

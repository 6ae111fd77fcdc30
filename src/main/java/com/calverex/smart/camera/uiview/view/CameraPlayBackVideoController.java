/*
 * Inflates a playback control bar into this frame and reports taps on its buttons to one listener
 * as the id of the tapped view. init registers each button with RXClickUtils and passes this class
 * as the callback, so every tap ends in rxOnClick, which forwards the id to onChildClickListener.
 * The caller decides what each id means. The other public methods look up child views by id inside
 * the inflated layout and change their icon, alpha, enabled state, visibility or animation. They
 * need init to have run and the ids to exist in that layout, because a failed lookup returns null
 * and the next call on it throws.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;

public class CameraPlayBackVideoController extends FrameLayout implements RXClickUtils.IRxCallback {

    private View mCloudLayout;
    private ImageView mIvRecord;
    private ImageView VFullScreen;
    private boolean isHFullScreenClicked = false;

    public CameraPlayBackVideoController(@NonNull Context context) {
        this(context, null);
    }

    public CameraPlayBackVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPlayBackVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With a non-null root, inflate attaches the layout to this frame and returns the root.
        // mCloudLayout is therefore this controller itself, and later lookups search everything it
        // holds.
        mCloudLayout = inflater.inflate(R.layout.video_playback_controller_layout, this);
        mIvRecord = mCloudLayout.findViewById(R.id.iv_cloud_record);
        VFullScreen = mCloudLayout.findViewById(R.id.iv_vertical_full_screen);
        // Only views registered here reach rxOnClick, so a new button needs its own clickView line
        // before its taps are reported.
        RXClickUtils.clickView(getChildView(R.id.iv_cloud_snapshot), this);
        RXClickUtils.clickView(getChildView(R.id.iv_cloud_record), this);
        RXClickUtils.clickView(getChildView(R.id.iv_cloud_delete), this);
        RXClickUtils.clickView(getChildView(R.id.iv_cloud_download), this);
        RXClickUtils.clickView(getChildView(R.id.iv_full_screen), this);
        RXClickUtils.clickView(getChildView(R.id.iv_vertical_full_screen), this);
    }

    public View getChildView(@IdRes int id) {
        return mCloudLayout.findViewById(id);
    }

    /**
     * When isStop is true the fixed camera_recording drawable is shown. Otherwise the icon comes
     * from the current theme.
     */
    public void recordState(boolean isStop) {
        if (isStop) {
            mIvRecord.setImageResource(R.drawable.camera_recording);
        } else {
            // Resolves the camera_record_video theme attribute and uses its resourceId, so the
            // icon follows whichever theme the context carries.
            TypedValue type = ThemeUtils.getTypedValueByAttribute(getContext(), R.attr.camera_record_video);
            mIvRecord.setImageResource(type.resourceId);
        }
    }

    @Override
    public void rxOnClick(View v) {
        // Taps made before setOnChildClickListener is called are dropped.
        if (onChildClickListener != null) {
            onChildClickListener.onCameraVideoControllerChildClick(v.getId());
        }

    }

    private OnChildClickListener onChildClickListener;

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    public interface OnChildClickListener {

        void onCameraVideoControllerChildClick(@IdRes int id);
    }

    public void setChildAlpha(float alpha, @IdRes int... ids) {
        for (int key : ids) {
            mCloudLayout.findViewById(key).setAlpha(alpha);
        }
    }

    /**
     * Besides toggling enabled, each child gets alpha 1 when enabled and 0.5 when disabled. A
     * later setChildAlpha call overrides that alpha without changing the enabled state.
     */
    public void setChildEnabled(boolean enable, @IdRes int... ids) {
        for (int key : ids) {
            View child = mCloudLayout.findViewById(key);
            child.setEnabled(enable);
            child.setAlpha(enable ? 1f : 0.5f);
        }
    }

    public void setChildGone(@IdRes int... ids) {
        for (int key : ids) {
            mCloudLayout.findViewById(key).setVisibility(GONE);
        }
    }

    public void setChildVisible(@IdRes int... ids) {
        for (int key : ids) {
            mCloudLayout.findViewById(key).setVisibility(VISIBLE);
        }
    }

    public void setHFullScreenEnable(boolean enable) {
        int childId = R.id.iv_full_screen;
        setChildEnabled(enable, childId);
        // Sets the same alpha that setChildEnabled has just applied.
        setChildAlpha(enable ? 1f : 0.5f, childId);
    }

    /**
     * Hiding the horizontal full-screen button also disables it, and showing it also re-enables
     * it, so visibility and enabled state stay paired.
     */
    public void setHFullScreenVisibility(boolean enable) {
        if (enable) {
            int childId = R.id.iv_full_screen;
            setChildVisible(childId);
            setHFullScreenEnable(true);
        } else {
            int childId = R.id.iv_full_screen;
            setChildGone(childId);
            setHFullScreenEnable(false);
        }
    }

    /**
     * Stores the flag, then plays the down animation on the vertical full-screen icon when it is
     * true and the up animation when it is false.
     */
    public void setVFullScreenClicked(boolean vFullScreenClicked){
        isHFullScreenClicked = vFullScreenClicked;
        Animation animation = isHFullScreenClicked ? AnimationUtils.loadAnimation(getContext(),R.anim.camera_full_down_anim) : AnimationUtils.loadAnimation(getContext(),R.anim.camera_full_up_anim);
        VFullScreen.startAnimation(animation);
    }

    public void setVFullScreenVisibility(boolean enable) {
        if (enable) {
            int childId = R.id.iv_vertical_full_screen;
            setChildVisible(childId);
            setChildEnabled(true, childId);
        } else {
            int childId = R.id.iv_vertical_full_screen;
            setChildGone(childId);
            setChildEnabled(false, childId);
        }
    }

}

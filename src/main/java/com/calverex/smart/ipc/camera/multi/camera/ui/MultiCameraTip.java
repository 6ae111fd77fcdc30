/*
 * Talk-ripple and recording-timer overlays for one camera tile, each created on first use and
 * added at the high level of the given container. prepareTalking shows the indicator and makes the
 * ripple view visible, startTalking starts the wave, stopTalking clears both and hides the view,
 * and realStopTalking only hides it. The stop methods return quietly when their view was never
 * created.
 */
package com.calverex.smart.ipc.camera.multi.camera.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.RippleGroupView;
import com.calverex.smart.ipc.camera.multi.utils.ViewUtil;
import com.calverex.smart.ipc.camera.ui.R;

public class MultiCameraTip implements IMultiCameraTip {

    private Context mContext;
    private ViewGroup mViewGroup;
    private RippleGroupView mRippleView;
    private ChronometerLayout mChronometerLayout;
    private int mSize;

    public MultiCameraTip(Context context, ViewGroup viewGroup) {
        mContext = context;
        mViewGroup = viewGroup;
    }

    @Override
    public void startTalking() {
        checkRippleGroup();
        // Creates the ripple view if needed but does not make it visible; prepareTalking is the
        // call that does.
        mRippleView.showWaveAnimation();
    }

    @Override
    public void stopTalking() {
        if (mRippleView == null) {
            return;
        }
        mRippleView.clearWaveAnimation();
        mRippleView.dismissMonidicator();
        mRippleView.setVisibility(View.GONE);
    }

    @Override
    public void prepareTalking() {
        checkRippleGroup();
        mRippleView.showMonidicator();
        mRippleView.setVisibility(View.VISIBLE);
    }


    @Override
    public void realStopTalking() {
        if (mRippleView == null) {
            return;
        }
        mRippleView.setVisibility(View.GONE);
    }

    @Override
    public void startRecord() {
        checkChronometer();
        mChronometerLayout.startRecordRefresh(mContext);
    }

    @Override
    public void stopRecord() {
        // Does nothing if recording was never started, since only startRecord creates the
        // chronometer.
        if (mChronometerLayout == null) {
            return;
        }
        mChronometerLayout.stopRecordRefresh();
    }

    private void checkChronometer() {
        if (mChronometerLayout == null) {
            mChronometerLayout = new ChronometerLayout(mContext);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            // A 16dp top margin with horizontal centring places the timer at the top centre of the
            // tile, and 10dp horizontal padding sits inside its background.
            layoutParams.topMargin = (int) mContext.getResources().getDimension(R.dimen.thing_dp_16);
            mChronometerLayout.setLayoutParams(layoutParams);
            mChronometerLayout.setBackgroundResource(R.drawable.camera_record_point_bg);
            mChronometerLayout.setGravity(Gravity.CENTER);
            int padding = (int) mContext.getResources().getDimension(R.dimen.thing_dp_10);
            mChronometerLayout.setPadding(padding, 0, padding, 0);

            ViewUtil.addView(mViewGroup, mChronometerLayout, ViewUtil.ViewLevel.HIGH);
        }
    }

    private void checkRippleGroup() {
        if (mRippleView == null) {
            mRippleView = new RippleGroupView(mContext);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            mRippleView.setLayoutParams(layoutParams);
            mRippleView.setClipChildren(false);
            mRippleView.setClipToPadding(false);
            // mSize is read only here at creation, so setSize after the first prepareTalking or
            // startTalking does not resize the existing ripple view.
            mRippleView.setSize(mSize);
            ViewUtil.addView(mViewGroup, mRippleView, ViewUtil.ViewLevel.HIGH);
        }
    }

    @Override
    public void setSize(int size) {
        // Must be called before the first talking call for the size to reach the ripple view.
        mSize = size;
    }
}

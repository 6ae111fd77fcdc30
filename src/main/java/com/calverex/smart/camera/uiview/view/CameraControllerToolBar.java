package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bar under a camera's video: the battery (its text and level) when the camera has one, and the recording's running
 * time while a clip is recorded. The play mode (ICameraP2P.PLAYMODE's value) says which video it belongs to.
 */
public class CameraControllerToolBar extends LinearLayout {
    private final TextView electric;
    private final TextView recordTime;
    private int playMode;
    private int electricLevel;
    private boolean supportElectric;

    public CameraControllerToolBar(Context context) {
        this(context, null);
    }

    public CameraControllerToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        electric = new TextView(context);
        recordTime = new TextView(context);
        electric.setVisibility(GONE);
        recordTime.setVisibility(GONE);
        addView(electric);
        addView(recordTime);
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void isSupportElectric(boolean support) {
        supportElectric = support;
        if (!support) {
            electric.setVisibility(GONE);
        }
    }

    /** Shows the battery's text; elec is its level in percent. */
    public void showElectric(String text, int elec) {
        electricLevel = elec;
        electric.setText(text);
        electric.setVisibility(supportElectric ? VISIBLE : GONE);
    }

    public int getElectricLevel() {
        return electricLevel;
    }

    public void hideElectric() {
        electric.setVisibility(GONE);
    }

    public void startRecordRefresh() {
        recordTime.setText("");
        recordTime.setVisibility(VISIBLE);
    }

    public void updateRecordTime(String time) {
        recordTime.setText(time);
    }

    public void stopRecordRefresh() {
        recordTime.setVisibility(GONE);
    }
}

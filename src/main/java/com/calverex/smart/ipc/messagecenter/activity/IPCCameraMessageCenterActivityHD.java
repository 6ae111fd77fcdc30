/*
 * Pad variant of the message-center activity, reached by the router's reflective HD lookup. It
 * hands its layout, orientation and screen-size queries to a CameraPanelStyleDelegator. The
 * delegator is created and given the saved state before the superclass onCreate runs, since nearly
 * every override here calls through it.
 */
package com.calverex.smart.ipc.messagecenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.base.pad.CameraPanelStyleDelegator;
import com.calverex.smart.camera.base.pad.FakeConfigurator;
import com.calverex.smart.camera.base.pad.FakeConfiguratorGetter;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;
import com.calverex.stencil.base.activity.PadStyleAdapter;

import org.jetbrains.annotations.NotNull;

public class IPCCameraMessageCenterActivityHD extends IPCCameraMessageCenterActivity implements
        FakeConfiguratorGetter, FakeConfigurator {

    private CameraPanelStyleDelegator delegator;

    @Override
    public RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean b) {
        delegator.getLayoutParamsForVideoView(b);
        return super.getLayoutParamsForVideoView(b);
    }

    @NonNull
    @Override
    public int[] getSafeAreaSize(@NotNull Context context) {
        int[] padSafeArea = LargeScreenUtil.getPadSafeArea(context);
        // In landscape, swaps the first two entries only when the array holds at least four:
        // length 4 gives 4/2-1 = 1 > 0, while length 2 or 3 gives 0 and no swap. The array
        // returned by LargeScreenUtil is itself modified and returned.
        if (delegator.isPadLandscape() && padSafeArea.length / 2 - 1 > 0) {
            final int safeWidth = padSafeArea[0];
            padSafeArea[0] = padSafeArea[1];
            padSafeArea[1] = safeWidth;
        }
        return padSafeArea;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passes this activity as both constructor arguments; it must come before super.onCreate
        // so the delegator already exists when setup runs.
        delegator = new CameraPanelStyleDelegator(this, this);
        delegator.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

    }

    @Override
    public PadStyleAdapter getCustomPadStyleAdapter() {
        return delegator.getCustomPadStyleAdapter();
    }

    @Override
    public FakeConfigurator getFakeConfigurator() {
        // The activity is its own FakeConfigurator, and its orientation and screen methods forward
        // to the delegator.
        return this;
    }

    @Override
    public boolean isPadLandscape() {
        return delegator.isPadLandscape();
    }

    @Override
    public int getScreenWidth() {
        return delegator.getScreenWidth();
    }

    @Override
    public int getScreenHeight() {
        return delegator.getScreenHeight();
    }

    @Override
    public boolean operateWindowFullScreenFlag() {
        return delegator.operateWindowFullScreenFlag();
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        return delegator.isDefaultScreenOrientation();
    }

    @Override
    public void fakeConfigurationChanged(boolean b) {

    }

    @Override
    public void switchToLandscape() {
        delegator.switchToLandscape();
    }

    @Override
    public void switchToPortrait() {
        delegator.switchToPortrait();
    }
}

package com.calverex.smart.camera.base.pad;

import android.content.Context;

import com.calverex.stencil.base.activity.PadStyleAdapter;

/** A camera page laid out for tablets: its layout switcher, whether it shows in landscape, its adapter and area. */
public interface FakeConfiguratorGetter {
    FakeConfigurator getFakeConfigurator();

    boolean isPadLandscape();

    PadStyleAdapter getCustomPadStyleAdapter();

    /** The area the page takes ({width, height}). */
    int[] getSafeAreaSize(Context context);
}

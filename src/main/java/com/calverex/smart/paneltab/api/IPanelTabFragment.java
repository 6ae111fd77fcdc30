/*
 * Contract for panel tab providers: getPanelType reports the panel type served for a device or
 * group, createOrGetPanelFragment supplies its container.
 */
package com.calverex.smart.paneltab.api;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.sdk.bean.UiInfo;

public interface IPanelTabFragment {
    @Nullable
    IContainerFragment createOrGetPanelFragment(@Nullable String devId,long groupId, UiInfo uiInfo, @Nullable Bundle arguments,IPanelTabFragLifecycle lifecycle);
    String getPanelType(@Nullable String devId,long groupId);
}

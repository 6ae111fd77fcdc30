package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.PauseStateData;

/** Hears a multi-mode pairing, and the device pausing it. */
public interface IExtMultiModeActivatorListener extends IMultiModeActivatorListener {
    void onActivatorStatePauseCallback(PauseStateData stateData);
}

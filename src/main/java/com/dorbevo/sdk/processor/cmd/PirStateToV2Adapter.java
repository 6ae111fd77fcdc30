/*
 * Adapts a PIR state callback into the V2 listener form by copying six fields into a new
 * PirStateV2.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.sdk.device.bean.PirStateV2;
import com.dorbevo.sdk.device.bean.hub.PirState;
import com.dorbevo.sdk.listener.OnGetPirStateListener;
import com.dorbevo.sdk.listener.OnGetPirStateV2Listener;

class PirStateToV2Adapter implements OnGetPirStateListener {
    public OnGetPirStateV2Listener listener;

    @Override
    public void onGetPirState(int resultValue, PirState pirState) {
        PirStateV2 pirState2 = null;
        // A PirStateV2 is built only on code zero. A null PirState with code zero still gives an
        // object with default fields, while any other code passes null.
        if (resultValue == 0) {
            pirState2 = new PirStateV2();
            if (pirState != null) {
                pirState2.enable = pirState.enable;
                pirState2.duration = pirState.duration;
                pirState2.sensitivityLevel = pirState.sensitivityLevel;
                pirState2.delay = pirState.delay;
                pirState2.pd = pirState.pd;
                pirState2.siren = pirState.siren;
            }
        }
        if (listener != null) {
            listener.onGetPirStateV2(resultValue, pirState2);
        }
    }
}

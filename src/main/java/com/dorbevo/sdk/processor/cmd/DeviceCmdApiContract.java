/*
 * Pairs a presenter that loads or refreshes settings by a string key with a view that receives a
 * code, a string and a combined result.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.sdk.bean.DeviceComplexResult;

public interface DeviceCmdApiContract {

    public interface Presenter {
        void loadDeviceSettings(String str);

        void refreshDeviceSettings(String str);
    }

    public interface View {
        void setPresenter(Presenter presenter);

        void showDeviceResult(int i, String str, DeviceComplexResult deviceComplexResult);
    }
}

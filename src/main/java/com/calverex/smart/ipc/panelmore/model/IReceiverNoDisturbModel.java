package com.calverex.smart.ipc.panelmore.model;

import java.util.List;

/**
 * The indoor receiver's no-disturb: its switch (answer 1411: arg1 0 and the new state, 1 refused), its periods
 * (1412: arg1 1101 and the list, 1102 none to be had), removing one (1414: arg1 1101 removed, 1102 refused) and
 * adding or editing one (1413: arg1 1101 kept, 1102 refused).
 */
public interface IReceiverNoDisturbModel {

    /** period: its repeat days (loops) and its interval ("HH:mm-HH:mm"). */
    void removeNoDisturbPeriod(List<String> period);

    /** Adds the period, or puts it in place of the one with its start and end ids. */
    void saveNoDisturbPeriod(com.calverex.smart.ipc.panelmore.bean.CameraReceiverNotDisturbPeriodBean period);

    void switchNoDisturb(boolean isOpen);

    void getNoDisturbPeriod(String devId);

    boolean isNoDisturbOpen();

    boolean isNoDisturbSupport();

    void onDestroy();
}

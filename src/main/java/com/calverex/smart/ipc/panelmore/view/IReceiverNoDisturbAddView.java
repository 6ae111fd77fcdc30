package com.calverex.smart.ipc.panelmore.view;

/** The page that adds or edits one no-disturb period of the indoor receiver, as its presenter drives it. */
public interface IReceiverNoDisturbAddView {

    /** Shows the days the period repeats on (seven 0/1 flags, Sunday first). */
    void setRepeatTime(String loop);

    /** The period is kept on the device: the page closes. */
    void saveAlarmSuccess();
}

package com.calverex.smart.ipc.panelmore.model;

/** The camera's alarm period: whether it alarms in a time window only (DP 135) and the window "HH:mm|HH:mm" (DP 114). */
public interface ICameraAlarmOpenTimeModel {
    boolean isMotionAllTimeOpen();

    String getMotionMonitorTimePieceValue();

    void setMotionMonitorTimePieceValue(String timePiece);

    void setMotionAlarmModelAll(boolean isAll);

    boolean isSupportDp114();

    boolean isSupportDp135();
}

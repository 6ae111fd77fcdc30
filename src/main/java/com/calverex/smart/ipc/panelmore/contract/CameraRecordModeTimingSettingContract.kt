package com.calverex.smart.ipc.panelmore.contract

/** The record mode's weekly schedule page: the page only hands its plan over; the presenter reads and saves it. */
interface CameraRecordModeTimingSettingContract {

    interface View
}

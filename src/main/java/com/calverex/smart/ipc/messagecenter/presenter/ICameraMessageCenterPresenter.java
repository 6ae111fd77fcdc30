/*
 * Declares what the message center page calls on its presenter: calendar and message-list queries
 * by date, category and AI tag, paging for more messages, and the edit mode with multi-delete. It
 * also has getters that read back cached lists and device traits. Many methods share names with
 * ICameraMessageCenterModel, whose SelectModeEnum it reuses for the edit state. onDestroy ends the
 * presenter.
 */
package com.calverex.smart.ipc.messagecenter.presenter;

import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.calverex.smart.ipc.messagecenter.model.ICameraMessageCenterModel;

import java.util.List;
import java.util.Map;

/** What the message center page asks of its presenter. */
public interface ICameraMessageCenterPresenter {
    void queryCalendarData(int year, int month);

    /** The messages of the chosen day (yyyyMMdd); all of it, or the first page again (pull to refresh). */
    void queryMessageDataList(String selectDate, boolean isQueryAllData);

    void queryMessageListBySelectedDate(boolean isQueryAllData);

    void queryMoreMessageDataList();

    void setSelectClassify(CameraMessageClassifyBean selectClassify);

    void setSelectMode(ICameraMessageCenterModel.SelectModeEnum selectMode);

    void queryMessageDataList();

    boolean checkCameraInit();

    void deleteChooseMessages();

    boolean disableClickSeeMore();

    /**
     * Same shape as the model's getCacheDateMap: each month key maps to the days that hold
     * messages.
     */
    Map<String, List<String>> getCacheDateMap();

    List<CameraMessageBean> getCameraMessageList();

    int[] getDeviceCustomResolution();

    ICameraMessageCenterModel.SelectModeEnum getSelectMode();

    boolean getSupportOSDByDevice();

    int getWaitingDeleteMessageCount();

    void queryAITags(String devId);

    void setSelectAiTags(String[] aiTags);

    void showMessageDetails(CameraMessageBean messageBean);

    void switchDeleteMessageToList(CameraMessageBean cameraMessageBean);

    void onDestroy();
}

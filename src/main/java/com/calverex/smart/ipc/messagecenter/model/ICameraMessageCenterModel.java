package com.calverex.smart.ipc.messagecenter.model;

import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.List;
import java.util.Map;

/** The message center's model: a camera's messages by day, category and AI tag, the days that hold some, deleting them. */
public interface ICameraMessageCenterModel extends IPanelModel {

    /** The list's edit state: not editing (0), editing with none (1) or all (2) marked to delete. */
    enum SelectModeEnum {
        UN_EDIT(0),
        SELECT_NONE(1),
        SELECT_ALL(2),
        EDIT(3);

        private final int state;

        SelectModeEnum(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    boolean isInitCamera();

    void addAllDeleteMessageList();

    void clearDeleteMessageList();

    int getWaitingDeleteMessageCount();

    void deleteChooseMessages();

    void queryCameraMessageClassify(String devId);

    void queryAITags(String devId, boolean isRefresh);

    boolean queryCameraMessageList(int startTime, int endTime, String[] entityIds);

    boolean queryCameraMessageList(int startTime, int endTime, String[] entityIds, String[] messageTypes);

    void queryOtherDayMessageList(int start, int end, String[] entityIds);

    void queryOtherDayMessageList(int start, int end, String[] entityIds, String[] messageTypes);

    boolean getSupportOSDByDevice();

    boolean disableClickSeeMore();

    void queryDatesByMonth(int year, int month);

    void showMessageDetails(CameraMessageBean cameraMessageBean);

    void switchDeleteMessageToList(CameraMessageBean cameraMessageBean);

    List<AITagBean> getMessageAiTags();

    List<CameraMessageBean> getCameraMessageList();

    /** The days holding messages by month (yyyyMM). */
    Map<String, List<String>> getCacheDateMap();

    List<CameraMessageClassifyBean> getCameraMessageClassify();

    void setSelectMode(SelectModeEnum selectMode);

    SelectModeEnum getSelectMode();
}

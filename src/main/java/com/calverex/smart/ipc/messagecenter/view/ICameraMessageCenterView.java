package com.calverex.smart.ipc.messagecenter.view;

import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.List;
import java.util.Map;

/** The message center page: categories, the days that hold messages, the messages, AI tags, a delete's outcome. */
public interface ICameraMessageCenterView {
    void updateClassifyData(List<CameraMessageClassifyBean> list);

    void updateCalendarData(Map<String, List<String>> map);

    void updateMessageList(List<CameraMessageBean> list);

    void deleteCallback(boolean isSuccess);

    void updateAITags(List<AITagBean> list, boolean show);

    void showLoading();

    void hideLoading();
}

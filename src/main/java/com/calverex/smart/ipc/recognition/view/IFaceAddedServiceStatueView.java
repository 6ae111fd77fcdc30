package com.calverex.smart.ipc.recognition.view;

import com.calverex.smart.ipc.recognition.bean.FaceServiceStatueBean;

/** The AI service page: the plan's state (null: none). */
public interface IFaceAddedServiceStatueView {
    void updateServiceState(FaceServiceStatueBean serviceStatueBean);
}

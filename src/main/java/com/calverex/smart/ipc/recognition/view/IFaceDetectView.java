package com.calverex.smart.ipc.recognition.view;

import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem;
import com.calverex.smart.ipc.recognition.bean.FaceServiceStatueBean;

import java.util.List;

/** The face list page as its presenter drives it. */
public interface IFaceDetectView {
    /** The faces left after a delete. */
    void deleteFace(List<FaceDetectItem> list);

    /** The list anew after a merge. */
    void finishMerge(List<FaceDetectItem> list);

    /** A merge is done (its result dialog shows). */
    void finishTransform();

    /** faceNum faces wait for confirmation. */
    void showAddFaceListDialog(int faceNum);

    void updateFaceList(List<FaceDetectItem> faceList);

    void updateServiceState(FaceServiceStatueBean bean);
}

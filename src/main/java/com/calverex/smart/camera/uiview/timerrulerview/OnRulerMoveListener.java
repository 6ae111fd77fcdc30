package com.calverex.smart.camera.uiview.timerrulerview;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

/** Hears a time ruler (TimeRulerView) moved by the user. */
public interface OnRulerMoveListener {
    /** The ruler shows timeInMillis at its middle line. */
    void onRulerMoving(long timeInMillis);

    /** A drag moved the ruler to startPlayTimeInMillis (stop: the drag ended). */
    void onDragRuler(boolean stop, long startPlayTimeInMillis);

    /** The drag ended in (or was moved on to) the recording pieceBean, to play from startPlayTimeInMillis. */
    void onRulerMoveFinish(long startPlayTimeInMillis, TimePieceBean pieceBean);

    void onActionUp();

    /** The drag ended before the first recording. */
    void onMoveExceedStartTime();

    /** The drag ended after the last recording. */
    void onMoveExceedEndTime();

    void onMinScale();

    void onMaxScale();
}

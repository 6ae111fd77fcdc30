/*
 * Loads and edits one camera's motion-alarm time window. The constructor builds the model on the
 * shared handler. It then shows the all-day panel and pushes the stored start and end times to the
 * view. Writes go through setMotionMonitorTimePiece or setMotionAlarmModelAll. The model replies
 * as handler messages, which either close the screen, show a failure toast or redraw the panel.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.model.CameraLocalAlarmOpenTimeModel;
import com.calverex.smart.ipc.panelmore.model.ICameraAlarmOpenTimeModel;
import com.calverex.smart.ipc.panelmore.view.ILocalAlarmOpenTimeView;

public class CameraLocalAlarmOpenTimePresenter extends BasePanelMorePresenter {
    private Context mContext;
    private ILocalAlarmOpenTimeView mView;
    private ICameraAlarmOpenTimeModel mModel;

    public CameraLocalAlarmOpenTimePresenter(Context context, ILocalAlarmOpenTimeView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        // The model gets the base presenter's mHandler, so its results come back through
        // handleMessage below.
        mModel = new CameraLocalAlarmOpenTimeModel(mContext, devId, mHandler);
        // mModel must be assigned before these two calls, because both skip all work when mModel
        // is null.
        panelShow();
        getMotionMonitorTimePieceValue();
    }

    /**
     * Reads the stored "start|end" string and sends the view exactly two times, filling any empty
     * part with "00:00". For example, "|18:00" splits into ["", "18:00"] and becomes ["00:00",
     * "18:00"].
     */
    private void getMotionMonitorTimePieceValue() {
        if (null != mModel) {
            String timePiece = mModel.getMotionMonitorTimePieceValue();
            if (!TextUtils.isEmpty(timePiece)) {
                // keep trailing empty parts so an unset end time stays addressable
                String[] timePieces = timePiece.split("\\|", -1);
                if (TextUtils.isEmpty(timePieces[0])){
                    timePieces[0] = "00:00";
                }
                if (TextUtils.isEmpty(timePieces[1])){
                    timePieces[1] = "00:00";
                }
                mView.setMitionTimePiece(timePieces);
            } else {
                // A null or empty stored value falls back to a full "00:00" to "00:00" pair.
                String[] timePieces = new String[]{"00:00","00:00"};
                mView.setMitionTimePiece(timePieces);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Code 10003 closes the screen, 10002 and 10004 show a failure toast, and 1203 redraws the
        // all-day panel. Every message is then passed to the base presenter.
        switch (msg.what) {
            case 10003:
                mView.finishActivity();
                break;
            case 10002:
            case 10004:
                CameraToastUtil.showToast(mContext, R.string.fail);
                break;
            case 1203:
                panelShow();
                break;
        }
        return super.handleMessage(msg);
    }

    public boolean isMotionAlarmModelAll() {
        if (null != mModel) {
            return mModel.isMotionAllTimeOpen();
        }

        // With no model, the all-day mode reads as off.
        return false;
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        // The model, cast to BaseModel, is released before the base presenter.
        super.onDestroy();
    }

    public void panelShow() {
        // The panel is updated only when the device supports both dp114 and dp135. Otherwise the
        // view is left as it is.
        if (null != mModel && mModel.isSupportDp114() && mModel.isSupportDp135()) {
            mView.showAllPanelView(mModel.isMotionAllTimeOpen());
        }
    }

    public void setMotionAlarmModelAll(boolean isAll) {
        if (null != mModel) {
            mModel.setMotionAlarmModelAll(isAll);
        }
    }

    public void setMotionMonitorTimePiece(String startTime,String endTime) {
        if (mModel != null) {
            // Both times are parsed as "HH:mm". When compareDate returns false, the value is
            // stored as "start|end" (for example "08:00|18:00"), the same format
            // getMotionMonitorTimePieceValue splits. When it returns true, only the error dialog
            // is shown.
            boolean compareResult = CameraTimeUtil.compareDate(CameraTimeUtil.parse(startTime,"HH:mm"),CameraTimeUtil.parse(endTime,"HH:mm"));
            if (!compareResult){
                mModel.setMotionMonitorTimePieceValue(startTime+"|"+endTime);
            }else {
                mView.showErrorDialog();
            }
        }
    }
}

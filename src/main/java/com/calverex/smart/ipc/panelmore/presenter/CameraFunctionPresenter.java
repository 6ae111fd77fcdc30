/*
 * Presenter for the camera function list. Taps and switches look up an ICameraFunc by id in the
 * model and let it act, and the outcome comes back to this presenter's handler. handleMessage
 * hides loading for every message, then either handles a known code and returns true or passes an
 * unknown code to the parent. currentOpera records that the user started an operation, so the 119
 * and 120 result toasts appear only after a tap or switch and not after onPause has cleared the
 * flag. Some codes open other pages or the calibration confirm dialog.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panelmore.activity.CameraAntiFlickerActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraReversalActivity;
import com.calverex.smart.ipc.panelmore.model.CameraFuncModel;
import com.calverex.smart.ipc.panelmore.model.ICameraFuncModel;

public class CameraFunctionPresenter extends BasePanelMorePresenter {
    private IBaseListView mView;
    private ICameraFuncModel mModel;
    private Context mContext;
    private boolean currentOpera;

    public CameraFunctionPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new CameraFuncModel(context, mHandler, devId);
        setmModel(mModel);
    }

    @Override
    public boolean handleMessage(Message msg) {
        mView.hideLoading();
        switch (msg.what) {
            // 110 needs nothing beyond the hideLoading above, but it is still consumed.
            case 110:
                break;
            case 112:
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 2093:
                handleBasicCalibrate();
                break;
            // 119 and 120 show the failure and success toasts only while currentOpera is set, and
            // both clear the flag, so a second result for the same operation shows no toast.
            case 119:
                if (currentOpera) {
                    CameraToastUtil.shortToast(mContext, R.string.fail);
                }
                currentOpera = false;
                break;
            case 120:
                if (currentOpera) {
                    CameraToastUtil.shortToast(mContext, R.string.success);
                }
                currentOpera = false;
                break;
            case 121:
                // Opens the talk-mode page through the router, using its path name and the device
                // id.
                UrlRouterUtils.gotoActivityWithDevId(mContext, mModel.getDevId(), "camera_talk_mode");
                break;
            case 123:
                mView.gotoActivity(CameraAntiFlickerActivity.getGotoAntiFlickerActivityIntent(mModel.getDevId(), mContext));
                break;
            case 124:
                mView.gotoActivity(CameraReversalActivity.getGotoCameraReversalActivityIntent(mModel.getDevId(), mContext));
                break;
            // Opens the same page as 124, with the extra true flag.
            case 125:
                mView.gotoActivity(CameraReversalActivity.getGotoCameraReversalActivityIntent(mModel.getDevId(), mContext, true));
                break;
            // Only unknown codes reach the parent, so its choice-list handling never sees the
            // codes above.
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    public void onClick(String id) {
        // An id with no matching function is ignored, and neither loading nor currentOpera is set.
        ICameraFunc cameraFunc = mModel.getCameraFuncById(id);
        if (cameraFunc != null) {
            mView.showLoading();
            cameraFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
            currentOpera = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        currentOpera = false;
    }

    /**
     * Unlike onClick, a switch shows no loading.
     */
    public void onSwitched(String id, boolean isChecked) {
        ICameraFunc cameraFunc = mModel.getCameraFuncById(id);
        if (cameraFunc != null) {
            cameraFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isChecked, mHandler);
            currentOpera = true;
        }
    }

    private void handleBasicCalibrate() {
        // Confirm starts calibration in the model, and cancel hides loading.
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(mContext, mContext.getString(R.string.ipc_basic_calibration), mContext.getString(R.string.ipc_basic_calibration_text),
                mContext.getString(R.string.thing_confirm), mContext.getString(R.string.thing_cancel), true, false,
                new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK click) {
                        switch (click) {
                            case TYPE_CONFIRM:
                                mModel.startCalibrate();
                                break;
                            case TYPE_CANCEL:
                                mView.hideLoading();
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                }).show();
    }


    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }

    /**
     * Rebuilds the rows from the model and shows them without waiting for a message.
     */
    public void updateSettingList() {
        mView.updateSettingList(mModel.getListShowData());
    }
}

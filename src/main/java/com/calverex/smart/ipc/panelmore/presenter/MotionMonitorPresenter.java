/*
 * Runs the motion-detection settings screen: the constructor builds a MotionMonitorModel bound to
 * the shared mHandler, shows its list at once and starts the model's bird-identity setup. User
 * actions (onClick, onSwitched, onChecked) show a loading indicator and hand the key to the model
 * or to a camera function. Results come back as handler messages, and handleMessage turns each
 * message code into a list refresh, a toast or a jump to another screen. onResume redraws the list
 * so changes made on child screens appear on return.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.CameraLocalAlarmOpenTimeActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraMotionAlarmInterValActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraMultiScreenNapShotActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraOutOffBoundsActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraPIRAlarmIntervalActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraRecordingTimeActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraScreenNapShotActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraSoundSensitivityActivity;
import com.calverex.smart.ipc.panelmore.model.IMotionMonitorModel;
import com.calverex.smart.ipc.panelmore.model.MotionMonitorModel;
import com.calverex.smart.ipc.panelmore.utils.PanelMoreUtils;

import java.util.ArrayList;
import java.util.List;

public class MotionMonitorPresenter extends BasePanelMorePresenter {
    private IMotionMonitorModel mModel;
    private IBaseListView mView;
    private Context mContext;

    /**
     * The list is drawn before initBirdIdentity runs, so the first render uses whatever the model
     * holds at construction, and later changes arrive as message 1678.
     */
    public MotionMonitorPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new MotionMonitorModel(context, mHandler, devId);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
        mModel.initBirdIdentity();
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }

    /**
     * Every message, known or not, first hides the loading indicator, then goes through the
     * switch, and finally reaches the base presenter through super.handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        mView.hideLoading();
        switch (msg.what) {
            case 1682:
                UrlRouterUtils.gotoActivityWithDevId(mContext, mModel.getDevId(),"camera_motion_sensitivity");
                break;
            case 1692:
                gotoSmartFrame();
                break;
            case 1685:
                mView.gotoActivity(CameraMotionAlarmInterValActivity.getCameraMotionAlarmInterValActivityIntent(mModel.getDevId(), mContext));
                break;
            case 1684:
                mView.gotoActivity(CameraLocalAlarmOpenTimeActivity.gotoCameraLocalAlarmOpenTimeActivity(mModel.getDevId(), mContext));
                break;
            case 1689:
                mView.gotoActivity(CameraOutOffBoundsActivity.getCameraOutOffBoundsActivityIntent(mModel.getDevId(), mContext));
                break;
            case 1683:
                gotoScreenNapShotActivity();
                break;
            case 1677:
                // Depending on the model state, this either redraws the list or opens the snapshot
                // editor; see handleMsgMotionScreenSetting.
                handleMsgMotionScreenSetting(msg);
                break;
            case 1678:
                mView.updateSettingList(mModel.getListShowData());
                break;
            // Builds the alarm settings screen's input: one entry per supported detection, motion
            // under "134" and sound under "139", each with a title, open and close labels and a
            // state of 1 for open or 0 for closed. For example, motion supported and on with sound
            // unsupported gives a one-entry list with state 1.
            case 1681:
                mView.hideLoading();
                List<Object> alarmParams = new ArrayList<>();
                if (mModel.isSupportMotionMonitor()) {
                    Object motionMonitorParams = PanelMoreUtils.alarmParam("134",
                            mContext.getResources().getString(R.string.ipc_motion_detected_switch_settings),
                            mContext.getResources().getString(R.string.open),
                            mContext.getResources().getString(R.string.close),
                            mModel.isMotionMonitorOpen() ? 1 : 0);
                    alarmParams.add(motionMonitorParams);
                }
                if (mModel.isSupportSoundCheck()) {
                    Object soundCheckParams = PanelMoreUtils.alarmParam("139",
                            mContext.getResources().getString(R.string.ipc_sound_detected_switch_settings),
                            mContext.getResources().getString(R.string.open),
                            mContext.getResources().getString(R.string.close),
                            mModel.isSoundOpen() ? 1 : 0);
                    alarmParams.add(soundCheckParams);
                }
                // With neither detection supported, the list is empty and fastjson writes "[]", so
                // the screen is still started.
                String alarmParamSetting = JSON.toJSONString(alarmParams);
                PanelMoreUtils.startAlarmActivity(mContext, mModel.getDevId(), alarmParamSetting, "movement");
                break;
            case 1679:
                CameraToastUtil.shortToast(mContext, R.string.success);
                mView.hideLoading();
                break;
            case 1680:
                mView.hideLoading();
                CameraToastUtil.shortToast(mContext, R.string.fail);
                break;
            case 1690:
                mView.updateSettingList(mModel.getListShowData());
                CameraToastUtil.shortToast(mContext, R.string.success);
                mView.hideLoading();
                break;
            case 1691:
                mView.updateSettingList(mModel.getListShowData());
                mView.hideLoading();
                CameraToastUtil.shortToast(mContext, R.string.fail);
                break;
            case 1688:
                mView.gotoActivity(CameraPIRAlarmIntervalActivity.Companion.getActivityIntent(mModel.getDevId(), mContext));
                break;
            case 1687:
                mView.gotoActivity(CameraRecordingTimeActivity.Companion.getActivityIntent(mModel.getDevId(), mContext));
                break;
            case 1693:
                switchPackageDetection(msg.obj);
                break;
            case 1218:
                mView.gotoActivity(CameraSoundSensitivityActivity.getCameraSoundSensitivityActivityIntent(mModel.getDevId(), mContext));
                break;
            default:
                break;
        }

        return super.handleMessage(msg);
    }

    /**
     * Anything other than a Boolean in msg.obj, including null, is ignored, so the model is never
     * called with an unknown value.
     */
    private void switchPackageDetection(Object obj) {
        if (!(obj instanceof Boolean)) {
            return;
        }
        mModel.switchPackageDetection((Boolean) obj);
    }


    private void gotoSmartFrame() {
        UrlRouterUtils.gotoActivityWithDevId(mContext, mModel.getDevId(), "camera_smart_frame");
    }

    /**
     * The editor opens only when motion screen is supported, switched on and getScreenNapShot
     * returns false; for example, supported and on with no saved snapshot opens it, while any
     * other mix just redraws the list.
     */
    private void handleMsgMotionScreenSetting(Message msg) {
        if (!mModel.isSupportMotionScreen()
                || !mModel.isMotionScreenOpen()
                || mModel.getScreenNapShot()) {
            mView.updateSettingList(mModel.getListShowData());
        } else {
            gotoScreenNapShotActivity();
        }
    }

    /**
     * Devices that support polygon detection areas get the multi-area editor; the rest get the
     * single-rectangle editor.
     */
    private void gotoScreenNapShotActivity() {
        if (mModel.isSupportDetectionPolygonArea()) {
            mView.gotoActivity(CameraMultiScreenNapShotActivity.Companion.getScreenNapShotActivityIntent(mModel.getDevId(), mContext));
        } else {
            mView.gotoActivity(CameraScreenNapShotActivity.getScreenNapShotActivityIntent(mModel.getDevId(), mContext));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check guards a resume that comes before the model is assigned.
        if (mModel != null) {
            mView.updateSettingList(mModel.getListShowData());
        }
    }

    /**
     * An unknown key finds no function, so nothing happens and no loading indicator is shown. A
     * found function reports back through mHandler, whose handler then hides the indicator.
     */
    public void onClick(String k) {
        ICameraFunc cameraFunc = mModel.getFuncById(k);
        if (cameraFunc != null) {
            mView.showLoading();
            cameraFunc.onOperate(k, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
        }
    }

    /**
     * The loading indicator is shown whatever the key; it is cleared by the next message the model
     * posts to mHandler.
     */
    public void onSwitched(String k, boolean status) {
        mView.showLoading();
        mModel.onOperate(k, ICameraFunc.OPERATE_TYPE.SWITCH, status);
    }

    public void onChecked(String k, boolean status) {
        mView.showLoading();
        mModel.onOperate(k, ICameraFunc.OPERATE_TYPE.CHECK, status);
    }
}

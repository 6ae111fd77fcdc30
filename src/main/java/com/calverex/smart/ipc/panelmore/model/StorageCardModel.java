/*
 * Storage-card settings model that turns camera SD-card events and user operations into handler
 * messages for its presenter. Camera events arrive in onEventMainThread and are sorted by action
 * and sub-action; each result goes to mHandler as a message code, often with 0 or 1 as the second
 * argument for success or failure. initList rebuilds mAllFuncList and then mData from the
 * supported functions, and the onOperate methods search mAllFuncList, so they do nothing until
 * getListShowData has run once. Requests such as format, storage and unmount go to mMQTTCamera and
 * are skipped when it is null.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.panelmore.func.FuncSDCardFormat;
import com.calverex.smart.ipc.panelmore.func.FuncSDCardStorage;
import com.calverex.smart.ipc.panelmore.func.FuncSDCardUMount;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class StorageCardModel extends BasePanelMoreModel implements IStorageCardModel {

    public static final int MSG_MOTION_MONITOR_RECORD_SUCC = 111;
    public static final int MSG_MOTION_MONITOR_RECORD_FAIL = 112;

    /**
     * The unmount result codes come from the UMOUNT sub-action. MSG_SDCARD_UMOUNT is the code
     * handed to the unmount function row, and MSG_SDCARD_UMOUNT_SUCC is sent once the unmount data
     * point is published.
     */
    public static final int MSG_UMOUNT_SUCC = 113;
    public static final int MSG_UMOUNT_FAIL = 114;
    public static final int MSG_FORMAT_SUCC = 115;
    public static final int MSG_FORMAT_FAIL = 116;
    public static final int MSG_SDCARD_IS_NONE = 117;
    public static final int MSG_SDCARD_UMOUNT = 120;
    public static final int MSG_SDCARD_UMOUNT_SUCC = 121;

    public static final int MSG_OPERATE_SUCC = 1679;
    public static final int MSG_OPERATE_FAIL = 1680;

    /**
     * getListShowData returns mData itself. It is cleared and refilled in place, so a caller
     * holding the list sees each rebuild.
     */
    protected List<IDisplayableItem> mData = new ArrayList<>();
    protected List<ICameraFunc> mAllFuncList = new ArrayList<>();

    public StorageCardModel(Context context,SafeHandler mHandler, String mDeviceId){
        super(context,mDeviceId,mHandler);
    }

    /**
     * Dispatches one SD-card event by sub-action. PROGRESS, REQUEST_STORAGE and FORMAT share one
     * pattern: status 1 sends their code (2062, 2060, 2063) with 0, status 2 sends it with 1 and
     * the error message, and any other status sends nothing. For example, a PROGRESS event with
     * status 2 becomes message 2062 with 1 and getErrorMsg().
     */
    private void sdcardEventDeal(CameraNotifyModel model) {
        switch (model.getSubAction()) {
            case SDCARD_STATUS:
                handleSDCardStatusEvent(model);
                break;
            case PROGRESS:
                switch (model.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2062, 0, model.getObj()));
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(2062, 1, model.getErrorMsg()));
                        break;
                    default:
                        break;
                }
                break;
            case REQUEST_STORAGE:
                switch (model.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2060, 0, model.getObj()));
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(2060, 1, model.getErrorMsg()));
                        break;
                    default:
                        break;
                }
                break;
            // Unlike the other sub-actions, UMOUNT treats every status other than 1 as failure. It
            // expects getObj() to be a String, since it is cast for resultError.
            case UMOUNT:
                if(model.getStatus() == 1){
                    resultSuccess(MSG_UMOUNT_SUCC, null);
                } else {
                    resultError(MSG_UMOUNT_FAIL, model.getErrorCode(), (String) model.getObj());
                }
                break;
            case FORMAT:
                switch (model.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2063, 0));
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(2063, 1, model.getErrorMsg()));
                        break;
                    default:
                        break;
                }
            default:
                break;
        }
    }

    /**
     * Status 1 sends 2061 with 0 and status 2 sends 2061 with 1, and both carry getObj() rather
     * than the error message; other statuses are dropped. This is the answer path for the status
     * request made by isExistSDCard.
     */
    public void handleSDCardStatusEvent(CameraNotifyModel model) {
        switch (model.getStatus()) {
            case 1:
                mHandler.sendMessage(MessageUtil.getMessage(2061, 0, model.getObj()));
                break;
            case 2:
                mHandler.sendMessage(MessageUtil.getMessage(2061, 1, model.getObj()));
                break;
            default:
                break;
        }
    }

    @Override
    public String getDevId() {
        return mDeviceBean != null ? mDeviceBean.getDevId() : null;
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        // Each call rebuilds the functions and rows from the camera's current support, so the
        // result follows support changes.
        initList();
        return mData;
    }

    public void initData() {
        // The storage row is always added. Unmount support is read from the sd_umount data point
        // and counts as unsupported when there is no camera; the format function receives the
        // opposite flag.
        mAllFuncList.add(new FuncSDCardStorage(mMQTTCamera));
        boolean isSupportUnMount = mMQTTCamera != null && mMQTTCamera.querySupportByDPCode("sd_umount");
        mAllFuncList.add(new FuncSDCardUMount(MSG_SDCARD_UMOUNT, isSupportUnMount));
        mAllFuncList.add(new FuncSDCardFormat(mMQTTCamera,!isSupportUnMount));
    }

    public void initList() {
        // The function list is cleared first because initData only appends; without this, each
        // call would add another copy of every function.
        mAllFuncList.clear();
        initData();

        mData.clear();
        for (ICameraFunc iCameraFunc : mAllFuncList) {
            if (iCameraFunc.isSupport()) {
                mData.addAll(iCameraFunc.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public void isExistSDCard() {
        if (mMQTTCamera != null){
            // Nothing is requested when the camera lacks SD-card status support, so no reply
            // message follows in that case.
            if(mMQTTCamera.isSupportSDcardStatus()) {
                mMQTTCamera.requestSDStatus();
            }
        }
    }


    @Override
    public void onDeviceDpUpdate(String dpStr) {
        // A change of record_switch is announced as message 1203, the same code that is sent for
        // RECORD_MODEL events.
        if ("record_switch".equals(dpStr)) {
            mHandler.sendEmptyMessage(1203);
        }
    }

    @Override
    public void onOperateClick(String id) {
        ICameraFunc iCameraFunc;
        // The first function whose id equals the given id handles the click; when nothing matches,
        // nothing happens.
        for (int i = 0; i<mAllFuncList.size(); i++){
            iCameraFunc = mAllFuncList.get(i);
            if (iCameraFunc.getId().equals(id)) {
                iCameraFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
                break;
            }
        }
    }

    @Override
    public void onOperateCheck(String id, boolean isChecked) {
        ICameraFunc iCameraFunc;
        for (int i = 0; i<mAllFuncList.size(); i++){
            iCameraFunc = mAllFuncList.get(i);
            // Besides an exact match, a function also claims any id that starts with its own id,
            // so a function with id abc receives abc_1. The first such function in list order
            // wins.
            if (iCameraFunc.getId().equals(id)
                    ||id.startsWith(iCameraFunc.getId())) {
                iCameraFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked, mHandler);
                break;
            }
        }
    }

    @Override
    public void onOperateSwitch(String id, boolean isChecked) {
       ICameraFunc iCameraFunc;
        for (int i = 0; i<mAllFuncList.size(); i++){
            iCameraFunc = mAllFuncList.get(i);
            if (iCameraFunc.getId().equals(id)) {
                iCameraFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isChecked, mHandler);
                break;
            }
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel eventModel) {
        super.onEventMainThread(eventModel);
        switch (eventModel.getAction()) {
            case MOTION_MONITOR:
                // Only the native-recording sub-action of motion monitoring is answered; other
                // sub-actions are ignored.
                if (eventModel.getSubAction() == CameraNotifyModel.SUB_ACTION.RECORD_NATIVE) {
                    if(eventModel.getStatus() == 1){
                        resultSuccess(MSG_MOTION_MONITOR_RECORD_SUCC, null);
                    } else {
                        resultError(MSG_MOTION_MONITOR_RECORD_FAIL, eventModel.getErrorCode(), (String) eventModel.getObj());
                    }
                }
                break;
            case SDCARD:
                sdcardEventDeal(eventModel);
                break;
            case RECORD_MODEL:
                // 1203 is queued before the success or failure code, so it is handled first.
                mHandler.sendEmptyMessage(1203);
                if (eventModel.getStatus() == 1) {
                    mHandler.sendEmptyMessage(MSG_OPERATE_SUCC);
                } else {
                    mHandler.sendEmptyMessage(MSG_OPERATE_FAIL);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void formatSDCard() {
        if(mMQTTCamera != null){
            mMQTTCamera.formatSdcard();
        }
    }

    @Override
    public boolean isSDCardRecordSwitch() {
        return mMQTTCamera != null && mMQTTCamera.isSDCardRecordSwitch();
    }

    @Override
    public void requestSDCardUMount() {
        if(mMQTTCamera != null){
            // Sets the sd_umount data point to true. Success is reported as MSG_SDCARD_UMOUNT_SUCC
            // and failure as the general MSG_OPERATE_FAIL, with the error code and text dropped.
            mMQTTCamera.publishDP("sd_umount", Boolean.TRUE, new IPublishDpsCallback() {
                @Override
                public void onPublishDpsSuccess() {
                    mHandler.sendEmptyMessage(MSG_SDCARD_UMOUNT_SUCC);
                }

                @Override
                public void onPublishDpsFail(String code, String error) {
                    mHandler.sendEmptyMessage(MSG_OPERATE_FAIL);
                }
            });
        }
    }

    @Override
    public void requestSDFormatPercent() {
        if(mMQTTCamera != null){
            mMQTTCamera.requestFormatStatus();
        }
    }

    @Override
    public void requestSDStorage() {
        if (mMQTTCamera != null){
            mMQTTCamera.requestSDStorage();
        }
    }
}

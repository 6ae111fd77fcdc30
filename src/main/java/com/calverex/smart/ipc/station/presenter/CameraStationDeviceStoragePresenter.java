/*
 * Runs the storage page for one station storage of a given `storageType`: checking that the card
 * exists, loading its capacity, formatting it and unmounting it. The model answers on `mHandler`
 * with codes 9010, 9011, 9012, 9013 and 9021. The presenter queues its own poll (1025) and reload
 * (1026) messages on the same handler. Formatting proceeds in steps: `formatSDcard` opens a
 * non-cancelable progress dialog; a 9011 reply either toasts an error or schedules a percent query
 * 3 s later. Each 9012 answer updates the dialog and schedules the next query until the value
 * leaves 0–99; the page then reloads storage values. `queryTime` counts the queries sent and ends
 * the polling at 60.
 */
package com.calverex.smart.ipc.station.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.station.contract.CameraStationDeviceStorageContract;
import com.calverex.smart.ipc.station.model.CameraStationDeviceStorageModel;
import com.calverex.smart.uispecs.component.ProgressView;

public class CameraStationDeviceStoragePresenter extends BasePresenter {

    /**
     * The short delay spaces percent polls after a good answer; the long delay is used after a
     * failed percent answer.
     */
    private static final int MESSAGE_DELAY_SHORT = 3000;    // 双向通信延时时间 3s
    private static final int MESSAGE_DELAY_LONG = 5000;     // 双向通信延时时间 5s
    /**
     * These share `mHandler` with the model's reply codes, so they must stay distinct from
     * 9010–9021.
     */
    private static final int MSG_REQUEST_SD_FORMAT_PERCENT = 1025;
    private static final int MSG_REQUEST_SD_STORGE = 1026;

    private static final int TIME_SPACE = 150;
    private static final int FULL_PERCENT = 100;
    /**
     * Sixty queries at the 3000 ms spacing give at least 180 s of polling before the format is
     * reported as failed.
     */
    private static final int QUERY_TIME_OUT_COUNT = 60;

    /**
     * These are status values carried in `msg.obj` of a 9010 reply; any other value is treated as
     * a usable card.
     */
    private static final int ERROR_EXCEPTION_CODE = 2;   //异常
    private static final int ERROR_INSUFFICIENT_CODE = 3;///< sd 卡空间不足
    private static final int ERROR_FORMATTING_CODE = 4;///< sd 卡正在格式化中
    private static final int ERROR_NO_SD_CODE = 5;///< sd 卡不存在

    private CameraStationDeviceStorageContract.ICameraStationDeviceStorageView mView;
    private CameraStationDeviceStorageContract.ICameraStationDeviceStorageModel model;
    /**
     * Passed unchanged to every model request, so the whole page works on one storage.
     */
    private int storageType;
    private Context context;

    /**
     * Number of percent queries sent since the last format start, completion or timeout.
     */
    private int queryTime;
    /**
     * Non-null only while a format dialog is open. Percent answers that arrive while it is null
     * are dropped and stop the polling.
     */
    private ProgressView mProgressView;

    public CameraStationDeviceStoragePresenter(Context context, String stationID, CameraStationDeviceStorageContract.ICameraStationDeviceStorageView mView, int storageType) {
        super(context);
        this.context = context;
        this.mView = mView;
        this.storageType = storageType;
        this.model = new CameraStationDeviceStorageModel(context, stationID, mHandler);
    }

    /**
     * Handles model replies and the presenter's own delayed messages, then always defers to
     * `super`.
     */
    @Override
    public boolean handleMessage(Message msg) {// NOSONAR
        switch (msg.what) {
            case 9013:
                handleStorageValues(msg);
                break;
            case 9010:
                handleStorageStatus(storageType, msg);
                break;
            case 9012:
                updateFormatCallback(msg);
                break;
            case 9011:
                mView.hideLoading();
                // `arg1` 1 means the format request failed and `msg.obj` holds the text to toast.
                // Any other value starts polling. The pending poll is removed first so only one is
                // ever queued.
                if (msg.arg1 == 1) {
                    CameraToastUtil.shortToast(context, (String) msg.obj);
                } else {
                    if (mHandler.hasMessages(MSG_REQUEST_SD_FORMAT_PERCENT)) {
                        mHandler.removeMessages(MSG_REQUEST_SD_FORMAT_PERCENT);
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                }
                break;
            case 9021:
                handleStorageUninstall(msg);
                break;
            case MSG_REQUEST_SD_FORMAT_PERCENT:
                // The count rises when a query is sent and is checked when its answer arrives in
                // `updateFormatCallback`.
                queryTime++;
                model.requestFormatPercent(storageType);
                break;
            case MSG_REQUEST_SD_STORGE:
                getStorageValues();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * 拔出SD卡
     */
    private void handleStorageUninstall(Message msg) {
        // `arg1` 0 means the card was unmounted, so the page closes. Any other value only shows a
        // failure toast.
        if (msg.arg1 == 0) {
            CameraToastUtil.shortToast(context, R.string.ipc_sdcard_remove);
            mView.finish();
        } else {
            CameraToastUtil.shortToast(context, R.string.fail);
        }
    }

    /**
     * 更新存储格式化百分比
     */
    private void updateFormatCallback(Message msg) {
        // The check runs before the answer is read. After the 60th query is sent, `queryTime` is
        // 60, so that query's answer is discarded and the dialog is closed with a failure toast.
        if (queryTime >= QUERY_TIME_OUT_COUNT) {
            if (mProgressView != null) {
                CameraToastUtil.shortToast(context, R.string.fail);
                mProgressView.onDestroy();
                mProgressView = null;
            }
            queryTime = 0;
            return;
        }
        if (msg.arg1 == 0) {
            // Works on an `Integer` or numeric text in `obj`. Anything else makes
            // `Integer.parseInt` throw `NumberFormatException`.
            int percent = Integer.parseInt(String.valueOf(msg.obj));
            if (mProgressView != null) {
                if (percent >= 0 && percent <= FULL_PERCENT) {
                    mProgressView.showProgress(percent, TIME_SPACE);
                }
                // Only 0–99 schedules another poll. Every other value, including 100, closes the
                // dialog, toasts success, reloads the storage values 1 s later and resets the
                // count.
                if (percent >= 0 && percent < FULL_PERCENT) {
                    if (mHandler.hasMessages(MSG_REQUEST_SD_FORMAT_PERCENT)) {
                        mHandler.removeMessages(MSG_REQUEST_SD_FORMAT_PERCENT);
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                } else {
                    CameraToastUtil.shortToast(context, R.string.pps_format_succeed);
                    mProgressView.onDestroy();
                    mProgressView = null;
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_STORGE, 1000);
                    queryTime = 0;
                }
            }
        } else {
            // A failed percent answer is retried after 5 s instead of 3 s.
            if (mHandler.hasMessages(MSG_REQUEST_SD_FORMAT_PERCENT)) {
                mHandler.removeMessages(MSG_REQUEST_SD_FORMAT_PERCENT);
            }
            mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_LONG);
        }
    }

    /**
     * 处理存储状态
     */
    private void handleStorageStatus(int storageType, Message msg) {
        // Every 9010 reply ends the loading started by `isStorageExit`. `arg1` 1 means a timeout;
        // other nonzero values show nothing.
        mView.hideLoading();
        if (msg.arg1 != 0) {
            if (msg.arg1 == 1) {
                mView.showTimeOutDialog();
            }
        } else {
            if (msg.obj instanceof Integer) {
                int hasSD = (Integer) msg.obj;
                if (hasSD == ERROR_EXCEPTION_CODE) {
                    mView.showSDCardErrorDialog();
                } else if (hasSD == ERROR_INSUFFICIENT_CODE) {
                    mView.showSDCardMerroylessDialog();
                    getStorageValues();
                } else if (hasSD == ERROR_FORMATTING_CODE) {/** 正在格式化中 **/
                    // While this presenter's own format dialog is showing, a "formatting" status
                    // does not prompt again.
                    if (mProgressView != null && mProgressView.isShow()) {
                        return;
                    }
                    mView.showSDCardFormat();
                } else if (hasSD == ERROR_NO_SD_CODE) {
                    mView.showSDCardNoneDialog();
                } else {
                    mView.dismissSDCardNoneDialog();
                    getStorageValues();
                }
            } else {
                mView.showTimeOutDialog();
            }
        }
    }

    /**
     * 存储格式化
     */
    public void formatSDcard() {
        // `queryTime` is cleared after the request. Polling begins only when the 9011 reply
        // arrives with `arg1` other than 1.
        mProgressView = new ProgressView(context);
        mProgressView.setDialogCannotCancel();
        mProgressView.showTip(context.getString(R.string.pps_formate_sd));
        mProgressView.showDialog();
        model.format(storageType);
        queryTime = 0;
    }

    /**
     * 检测存储状态
     */
    public void isStorageExit() {
        // Loading is hidden again by `handleStorageStatus` when the 9010 reply comes.
        mView.showLoading();
        model.isExistStorage(storageType);
    }

    /**
     * 存储信息
     */
    public void getStorageValues() {
        mView.showLoading();
        model.requestStorage(storageType);
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }

    /**
     * 处理存储信息
     */
    private void handleStorageValues(Message msg) {
        mView.hideLoading();
        CameraSDInfoBean bean = (CameraSDInfoBean) msg.obj;
        // A missing bean, or a total space given as the text "0", is shown as "no card" rather
        // than as an empty capacity view.
        if (bean == null || ("0").equals(bean.getTotalSpace())) {
            mView.showSDCardNoneDialog();
        } else {
            mView.updateStorageView(bean);
        }
    }

    public boolean isSupportUmountSDCard(){
        return model.isSupportUmountSDCard();
    }

    public void umountSDCard() {
        model.requestUmountSDCard();
    }
}

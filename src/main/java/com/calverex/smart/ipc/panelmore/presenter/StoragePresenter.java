/*
 * Drives the storage card settings screen: the public methods show a loading state and forward
 * user actions to a StorageCardModel, and the results come back as messages on mHandler that
 * handleMessage turns into toasts, dialogs and list refreshes. initData must run before any
 * message is handled, because every case uses mModel and mView. Formatting is a loop: a progress
 * dialog is opened, then MSG_REQUEST_SD_FORMAT_PERCENT asks the model for the percentage, and each
 * reply (message 2062) updates mProgressView and posts the next query. The loop ends at 100
 * percent with a storage refresh, or with a failure toast on an out-of-range value.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.model.IStorageCardModel;
import com.calverex.smart.ipc.panelmore.model.StorageCardModel;
import com.calverex.smart.ipc.panelmore.view.IStorageCardView;
import com.calverex.smart.ipc.panelmore.view.ProgressTitleView;

public class StoragePresenter extends BasePanelMorePresenter {
    private static final String TAG = "StoragePresenter";
    protected Context mContext;
    protected IStorageCardModel mModel;
    protected IStorageCardView mView;
    private ProgressTitleView mProgressView;
    /**
     * Delays in milliseconds for self-posted messages; TIME_SPACE is passed as the second argument
     * to showProgress.
     */
    private static final int MESSAGE_DELAY_LONG = 2000;
    private static final int MESSAGE_DELAY_SHORT = 1000;
    private static final int TIME_SPACE = 150;
    private static final int FULL_PERCENT = 100;

    /**
     * Posted by this presenter to itself to start a format-percent query or a storage query on the
     * model.
     */
    private static final int MSG_REQUEST_SD_FORMAT_PERCENT = 1025;
    private static final int MSG_REQUEST_SD_STORGE = 1026;

    /**
     * 错误
     */
    private static final int DISPLAY_WRONG_CODE = 2;
    /**
     * 内存不足
     */
    private static final int DISPLAY_INSUFFICIENT_CODE = 3;

    /**
     * Like the codes above, compared against the Integer in msg.obj when message 2061 has arg1 ==
     * 0.
     */
    private static final int FORMAT_CODE = 4;

    private static final int NO_SD_CODE=5;

    /**
     * Builds the model and renders the first list right away, after the base class is set up.
     */
    public StoragePresenter(Context ctx, IBaseListView view, String devId) {
        super(ctx);
        initData(ctx, view, devId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message, matched here or not, is also passed to super.handleMessage, and its
        // return value is what this method returns.
        switch (msg.what) {
            case 2061:
                handleSDStatus(msg);
                break;

            case 2062:
                updateSDFormatCallback(msg);
                break;
            // 查询格式化进度
            case MSG_REQUEST_SD_FORMAT_PERCENT:

                // One step of the format polling loop; the reply arrives as message 2062.
                mModel.requestSDFormatPercent();
                break;
            case 2063:
                mView.hideLoading();
                // arg1 == 1 shows msg.obj as toast text and stops; any other value starts polling
                // one second later.
                if (msg.arg1 == 1) {
                    CameraToastUtil.shortToast(mContext, (String) msg.obj);
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                }
                break;
            case 2059:
                // Same split as 2063, but on success the progress dialog is opened before polling
                // starts, and the loading state is not hidden here.
                if (msg.arg1 == 1) {
                    CameraToastUtil.shortToast(mContext, (String) msg.obj);
                } else {
                    showFormatSdCard();
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                }
                break;
            case 2064:
                mView.hideLoading();
                mView.confirmSDCardFormatDialog();
                break;
            case MSG_REQUEST_SD_STORGE:
                mModel.requestSDStorage();
                break;
            case 2060:
                handleSDcardStatus(msg);
                break;
            // Message 116 is also posted by updateSDFormatCallback when the percentage is out of
            // range.
            case 114:
            case 116:
            case 1680:
                mView.hideLoading();
                CameraToastUtil.shortToast(mContext, R.string.fail);
                break;
            case 1203:
                mView.updateSettingList(mModel.getListShowData());
                break;
            // Also posted by handleSDcardStatus when the card reports a total space of "0".
            case 117:
                mView.showSDCardNoneDialog();
                break;
            case 113:
            case 115:
                mView.hideLoading();
                CameraToastUtil.shortToast(mContext, R.string.success);
                break;
            case 1679:
                CameraToastUtil.shortToast(mContext, R.string.success);
                mView.hideLoading();
                break;
            case 121:
                CameraToastUtil.shortToast(mContext, R.string.success);
                mView.hideLoading();
                // Unlike the other success cases, 121 also closes the screen.
                mView.finishActivity();
                break;
            case 111:
                mView.hideLoading();
                CameraToastUtil.shortToast(mContext, R.string.success);
                mView.updateSettingList(mModel.getListShowData());
                break;
            // 卸载SD卡。开始
            case 120:
                // Unmounting shows the loading state before asking the model.
                mView.showLoading();
                mModel.requestSDCardUMount();
                break;
            case 112:
                mView.hideLoading();
                CameraToastUtil.shortToast(mContext, R.string.fail);
                mView.updateSettingList(mModel.getListShowData());
                break;
        }
        return super.handleMessage(msg);
    }
    /**
     * 显示格式化中dialog
     */
    private void showFormatSdCard() {
        // A new ProgressTitleView is made on each call and replaces the field; the user cannot
        // cancel it, and it shows a keep-power tip.
        mProgressView = new ProgressTitleView(mContext);
        mProgressView.setDialogCannotCancel();
        mProgressView.setTipVisible(true);
        mProgressView.showTip(mContext.getString(R.string.thing_keep_power_working));
        mProgressView.setBarColor(Color.parseColor("#7ED321"));
        mProgressView.setBgBarColor(Color.parseColor("#337ED321"));
        mProgressView.showDialog();
    }

    /**
     * arg1 0 carries a return code in msg.obj: null shows the timeout dialog, 2 shows the error
     * dialog, 3 shows its dialog and re-reads storage, 4 shows the format view, 5 shows the
     * no-card dialog, and any other code dismisses that dialog and re-reads storage. arg1 1 means
     * timeout; other arg1 values only hide loading.
     */
    private void handleSDStatus(Message msg) {
        mView.hideLoading();
        switch (msg.arg1) {
            case 0://成功
                L.d(TAG, msg.obj + " ------------------------------------");
                if (msg.obj == null) {
                    mView.showTimeOutDialog();
                    return;
                }
                // msg.obj must be an Integer here, or the cast throws.
                int mReturnCode = (int) msg.obj;
                if (mReturnCode == DISPLAY_WRONG_CODE) {
                    mView.showSDCardErrorDialog();//错误
                } else if (mReturnCode == DISPLAY_INSUFFICIENT_CODE) {
                    mView.showSDCardMerroylessDialog();//内存不足
                    requestSDStorage();
                } else if (mReturnCode == FORMAT_CODE) {
                    mView.showSDCardFormat();
                }else if (mReturnCode == NO_SD_CODE){
                    mView.showSDCardNoneDialog();//无SD卡
                }else{
                    mView.dismissSDCardNoneDialog();
                    requestSDStorage();
                }
                break;
            case 1://超时
                mView.showTimeOutDialog();
                break;
        }
    }

    private void handleSDcardStatus(Message msg) {
        CameraSDInfoBean cameraSDInfoBean = (CameraSDInfoBean) msg.obj;
        // Exact string match, so only the literal "0" counts as no card; for example "0.0" takes
        // the refresh branch.
        if ("0".equals(cameraSDInfoBean.getTotalSpace())) {
            mHandler.sendEmptyMessage(117);
        } else {
            mView.updateSettingList(mModel.getListShowData());
            mView.showRecycleView();
        }
    }

    /**
     * Example: 40 draws 40 percent and polls again after 1000 ms; 100 draws it, toasts, drops the
     * dialog and queries storage after 1000 ms; -1 or 101 drops the dialog and posts 116. If
     * mProgressView is null, the value is ignored and polling stops. A nonzero arg1 retries after
     * 2000 ms.
     */
    private void updateSDFormatCallback(Message msg) {
        if (msg.arg1 == 0) {
            // String.valueOf lets msg.obj be an Integer or a numeric string; non-numeric text
            // throws NumberFormatException.
            int percent = Integer.parseInt(String.valueOf(msg.obj));
            if (mProgressView != null) {
                if (percent >= 0 && percent < FULL_PERCENT) {
                    mProgressView.showProgress(percent, TIME_SPACE);
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                } else if (percent == FULL_PERCENT) {
                    mProgressView.showProgress(percent, TIME_SPACE);
                    CameraToastUtil.shortToast(mContext, R.string.pps_format_succeed);
                    mProgressView.onDestroy();
                    mProgressView = null;
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_STORGE, MESSAGE_DELAY_SHORT);
                } else {
                    mProgressView.onDestroy();
                    mProgressView = null;
                    mHandler.sendEmptyMessage(116);
                }
            }
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_LONG);
        }
    }

    public void initData(Context ctx, IBaseListView view, String devId) {
        mContext = ctx;
        // The view passed in must also implement IStorageCardView, or this cast throws.
        mView = (IStorageCardView) view;
        // The model gets this presenter's mHandler, and setmModel hands the same model to the base
        // class.
        mModel = new StorageCardModel(ctx, mHandler, devId);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }


    public void requestSDStorage() {
        mModel.requestSDStorage();
    }

    public void requestIsExistSDcard() {
        mView.showLoading();
        mModel.isExistSDCard();
    }

    /**
     * The dialog is opened before formatting starts, so the 2062 replies find mProgressView
     * non-null.
     */
    public void formatSDcard() {
        showFormatSdCard();
        mModel.formatSDCard();
    }

    /**
     * Like onClick and onSwitch, this shows loading and forwards the item hint; one of the result
     * cases in handleMessage hides it later.
     */
    public void onChecked(String hint, boolean checked) {
        mView.showLoading();
        mModel.onOperateCheck(hint, checked);
    }

    public void onClick(String hint) {
        mView.showLoading();
        mModel.onOperateClick(hint);
    }

    public void onSwitch(String hint, boolean isChecked) {
        mView.showLoading();
        mModel.onOperateSwitch(hint, isChecked);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

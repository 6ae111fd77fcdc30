/*
 * Shows this view's dialogs and toasts and passes the user's choices back to the presenter given
 * at construction. In the certification dialog, confirm starts certification when a URL is
 * present, and cancel sends the user home. The recharge tip picks one of two dialogs from
 * isSharedInsufficient: in the shared-exhausted dialog, both buttons only close it; in the other,
 * confirm records a recharge-entrance stat and asks the presenter for a value-added URL. Error
 * codes go to the network error handler, and plain messages become short toasts.
 */
package com.calverex.smart.sim.view;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sim.R;
import com.calverex.smart.sim.api.util.ZalriVexStatUtils;
import com.calverex.smart.sim.contract.ZalriVexContract;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ToastUtil;

public class ZalriVexDataViewImpl implements ZalriVexContract.IZalriVexDataView {

    private final Context mContext;
    /**
     * Every dialog callback reaches the presenter through this field, so the presenter must
     * outlive any dialog this view shows.
     */
    private final ZalriVexContract.IZalriVexPresenter mPresenter;

    public ZalriVexDataViewImpl(Context context, ZalriVexContract.IZalriVexPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public void showCertificationTip(final String url) {
        FamilyDialogUtils.showConfirmAndCancelDialogWithCancleAble(
                mContext,
                "",
                mContext.getString(R.string.thing_iot_card_auth_tip),
                mContext.getString(R.string.thing_iot_card_go_auth),
                mContext.getString(R.string.thing_exit_panel),
                false,
                false,
                new BooleanConfirmAndCancelListener() {

                    @Override
                    public boolean onConfirm(Object p0) {
                        // An empty or null URL skips certification, but the dialog still closes
                        // without sending the user home.
                        if (!TextUtils.isEmpty(url)) {
                            mPresenter.gotoCertification(url);
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object p0) {
                        // Cancelling does not simply dismiss the dialog; it leaves for home, so
                        // the user cannot stay on the screen uncertified.
                        mPresenter.backToHome();
                        return true;
                    }
                }
        );
    }

    @Override
    public void showErrorTip(String code, String errMsg) {
        NetworkErrorHandler.showErrorTip(mContext, code, errMsg);
    }

    @Override
    public void showRechargeTip(final String devId, boolean isSharedInsufficient) {
        // True selects a dialog that only informs the user; false selects the dialog that offers
        // recharge.
        if (isSharedInsufficient) {
            FamilyDialogUtils.showConfirmAndCancelDialogWithCancleAble(
                    mContext,
                    mContext.getString(R.string.thing_iot_card_data_reminder),
                    mContext.getString(R.string.thing_iot_card_data_shared_exhausted_tip),
                    mContext.getString(R.string.thing_later),
                    "",
                    false,
                    false,
                    new BooleanConfirmAndCancelListener() {

                        @Override
                        public boolean onConfirm(Object p0) {
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object p0) {
                            return true;
                        }
                    }
            );
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialogWithCancleAble(
                    mContext,
                    mContext.getString(R.string.thing_iot_card_data_reminder),
                    mContext.getString(R.string.thing_iot_card_data_exhausted_tip),
                    mContext.getString(R.string.thing_iot_card_data_recharge),
                    mContext.getString(R.string.thing_later),
                    false,
                    false,
                    new BooleanConfirmAndCancelListener() {

                        @Override
                        public boolean onConfirm(Object p0) {
                            // The null check protects the second getDeviceInfo call on the next
                            // line; when the device is unknown, the stat upload is skipped and the
                            // URL request still runs.
                            if (mPresenter.getDeviceInfo(devId) != null) {
                                // The fixed source value "2" is sent with the device's product id.
                                ZalriVexStatUtils.uploadRechargeEntranceSource("2",
                                        mPresenter.getDeviceInfo(devId).getProductId());
                            }
                            // Runs whether or not the stat was uploaded.
                            mPresenter.requestValueAddedUrl(devId);
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object p0) {
                            return true;
                        }
                    }
            );
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.shortToast(mContext, msg);
    }
}

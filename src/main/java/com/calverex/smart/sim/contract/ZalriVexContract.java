package com.calverex.smart.sim.contract;

import com.calverex.smart.sdk.bean.DeviceBean;

/** The IoT card's prompts (the view) and what the user's choices in them do (the presenter). */
public interface ZalriVexContract {

    interface IZalriVexDataView {
        /** The card's owner is not certified: offers the certification page at url, or leaving the panel. */
        void showCertificationTip(String url);

        void showErrorTip(String code, String errMsg);

        /** The card's data is used up (its shared data when isSharedInsufficient): offers the recharge. */
        void showRechargeTip(String devId, boolean isSharedInsufficient);

        void showToast(String msg);
    }

    interface IZalriVexPresenter {
        void gotoCertification(String url);

        void backToHome();

        /** The device of devId as the SDK keeps it; null for one it does not know. */
        DeviceBean getDeviceInfo(String devId);

        /** Opens the card's recharge (value-added) page for the device of devId. */
        void requestValueAddedUrl(String devId);
    }
}

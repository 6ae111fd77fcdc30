package com.calverex.smart.panelcaller.family.api;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.panelcaller.api.OnPanelOpenListener;
import com.calverex.smart.panelcaller.bean.PanelUiBean;
import com.calverex.smart.panelcaller.check.BaseClickDeal;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.UiInfo;

/**
 * The panel caller of the family world, looked up by this class's name: the panel caller's ways to open a
 * panel, and opening a device's panel from outside its home (shifting to the device's home first, or saying
 * the device is gone).
 */
public abstract class AbsFamilyPanelCallerService extends MicroService {
    public abstract void cancel();

    public abstract void goMiniAppPanel(Activity activity, DeviceBean deviceBean, Bundle bundle, String miniAppId);

    public abstract void goMiniAppPanel(Activity activity, GroupBean bean, boolean needCheckPermission, Bundle bundle, String miniAppId);

    public abstract void goUniversalPanel(Activity activity, UiInfo uiInfo, String pid, long i18nTime, Bundle launchExtraData, Bundle contextExtraData);

    public abstract void goPanel(Activity activity, DeviceBean deviceBean);

    public abstract void goPanel(Activity activity, DeviceBean deviceBean, Bundle bundle);

    public abstract void goPanel(Activity activity, DeviceBean deviceBean, Bundle launchExtraData, Bundle contextExtraData);

    public abstract void goPanel(Activity activity, DeviceBean deviceBean, Bundle launchExtraData, Bundle contextExtraData, boolean needDetect);

    public abstract void goPanel(Activity context, GroupBean group, boolean needDetect);

    public abstract void goPanel(Activity context, GroupBean group, boolean needDetect, Bundle productData);

    public abstract void goPanel(Activity context, GroupBean group, boolean needDetect, Bundle launchExtraData, Bundle contextExtraData);

    public abstract void goPanel(Activity context, GroupBean group, boolean needDetect, Bundle launchExtraData, Bundle contextExtraData, boolean needSystemFlow);

    public abstract void goPanel(Activity context, String pid, PanelUiBean panelUiBean, Bundle launchExtraData, Bundle contextExtraData, boolean needSystemFlow);

    public abstract void goPanelWithCheckAndTip(Activity context, String devId);

    public abstract void goPanelWithCheckAndTip(Activity context, String devId, Bundle productData);

    public abstract void goPanelWithCheckAndTip(Activity context, String devId, int type);

    public abstract void goPanelWithCheckAndTip(@NonNull Activity context, long homeId, boolean checkTip);

    /** Opens device devId's panel; when it is not in the current home, shifts to ownerHomeId first or tells why not. */
    public abstract void goPanelWithCheckAndDialog(@NonNull Activity context, String devId, Long ownerHomeId, String ownHomeName, String shortcutHomeId);

    public abstract void insertFirstClickDeal(boolean cancelDefaultFlow, BaseClickDeal baseClickDeal);

    public abstract void insertLastClickDeal(boolean cancelDefaultFlow, BaseClickDeal baseClickDeal);

    public abstract void registerPanelOpenListener(OnPanelOpenListener listener);

    public abstract void unregisterPanelOpenListener(OnPanelOpenListener listener);
}

/*
 * Declares, all abstract, the entry points a host calls to open panels: by device id with checks
 * and a tip, by cached device or group bean, with optional panel and plugin bundles, with a
 * callback reporting the outcome, as a mini app, or as a universal panel from a UiInfo. Overloads
 * add parameters step by step, and how the shorter ones fill in the rest is left to the
 * implementation. Extra checks can be inserted into the check chains, listeners hear each panel
 * opening, and cancel stops the request that is running.
 */
package com.calverex.smart.panelcaller.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.panelcaller.bean.PanelUiBean;
import com.calverex.smart.panelcaller.check.BaseClickDeal;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.UiInfo;

/** Opens a device's, group's or universal panel after the checks of the panel caller (see PanelCallerServiceImpl). */
public abstract class AbsPanelCallerService extends MicroService {
    /** Opens the panel of device devId, telling the user when it can't be opened. */
    public abstract void goPanelWithCheckAndTip(Activity currentActivity, String devId);

    /**
     * Same as above, with a plugin bundle passed along to the panel.
     */
    public abstract void goPanelWithCheckAndTip(Activity currentActivity, String devId, Bundle pluginBundle);

    public abstract void goPanelWithCheckAndTip(Activity currentActivity, String devId, int strNotExist);

    /**
     * Group form: opens a group's panel by its id, with isAdmin passed through.
     */
    public abstract void goPanelWithCheckAndTip(Activity currentActivity, long groupId, boolean isAdmin);

    /** Opens the panel of a device already in the cache. */
    public abstract void goPanel(Activity currentActivity, DeviceBean bean);

    /** Opens the panel of a device already in the cache, with the panel's launch bundle. */
    public abstract void goPanel(Activity currentActivity, DeviceBean bean, Bundle panelBundle);

    /**
     * panelBundle and pluginBundle stay separate bundles all the way down the overloads.
     */
    public abstract void goPanel(Activity currentActivity, DeviceBean bean, Bundle panelBundle, Bundle pluginBundle);

    /**
     * isIgnoreDuplicateCheck set to true asks to skip the duplicate-request check.
     */
    public abstract void goPanel(Activity currentActivity, DeviceBean bean, Bundle panelBundle, Bundle pluginBundle, boolean isIgnoreDuplicateCheck);

    /**
     * The PanelUiBean follows PanelBean's rules: with both UiInfo and pid it replaces the
     * product's panel UI, while a missing UiInfo or pid makes PanelBean.deformPanelUiParams report
     * it as malformed.
     */
    public abstract void goPanel(Activity currentActivity, String devId, PanelUiBean panelUiBean, Bundle panelBundle, Bundle pluginBundle, boolean isIgnoreDuplicateCheck);

    public abstract void goPanel(Activity currentActivity, GroupBean bean, boolean isAdmin);

    public abstract void goPanel(Activity currentActivity, GroupBean bean, boolean isAdmin, Bundle pluginBundle);

    public abstract void goPanel(Activity currentActivity, GroupBean bean, boolean isAdmin, Bundle panelBundle, Bundle pluginBundle);

    public abstract void goPanel(Activity currentActivity, GroupBean bean, boolean isAdmin, Bundle panelBundle, Bundle pluginBundle, boolean isIgnoreDuplicateCheck);

    /**
     * Callback forms: the IPanelCallerCallback hears the PanelType that opened with its bundle, or
     * an error code and message.
     */
    public abstract void goPanelWithCallback(Activity activity, DeviceBean bean, IPanelCallerCallback callback);

    public abstract void goPanelWithCallback(Activity activity, DeviceBean bean, Bundle bundle, IPanelCallerCallback callback);

    public abstract void goPanelWithCallback(Activity activity, DeviceBean bean, Bundle panelBundle, Bundle pluginBundle, IPanelCallerCallback callback);

    public abstract void goPanelWithCallback(Activity currentActivity, DeviceBean bean, Bundle panelBundle, Bundle pluginBundle, boolean isIgnoreDuplicateCheck, IPanelCallerCallback callback);

    public abstract void goPanelWithCallback(Activity activity, String devId, Bundle bundle, Bundle pluginBundle, IPanelCallerCallback callback);

    public abstract void goPanelWithCallback(Activity activity, String devId, PanelUiBean panelUiBean, Bundle panelBundle, Bundle pluginBundle, boolean isIgnoreDuplicateCheck, IPanelCallerCallback callback);

    public abstract void goPanelWithCallback(Activity activity, GroupBean bean, boolean isAdmin, IPanelCallerCallback callback);

    public abstract void goPanelWithCallback(Activity activity, GroupBean bean, boolean isAdmin, Bundle bundle, IPanelCallerCallback callback);

    public abstract void goPanelWithCallback(Activity activity, GroupBean bean, boolean isAdmin, Bundle panelBundle, Bundle pluginBundle, IPanelCallerCallback callback);

    public abstract void goPanelWithCallback(Activity activity, GroupBean bean, boolean isAdmin, Bundle panelBundle, Bundle pluginBundle, boolean isIgnoreDuplicateCheck, IPanelCallerCallback callback);

    /**
     * Group form that needs only the group id, not a GroupBean.
     */
    public abstract void goPanelWithCallback(Activity activity, long groupId, Bundle bundle, Bundle pluginBundle, IPanelCallerCallback callback);

    /**
     * Mini app forms; source is passed along with the request.
     */
    public abstract void goMiniAppPanel(Activity currentActivity, DeviceBean bean, Bundle panelBundle, String source);

    public abstract void goMiniAppPanel(Activity currentActivity, GroupBean bean, boolean isAdmin, Bundle panelBundle, String source);

    public abstract void goUniversalPanel(Activity activity, UiInfo uiInfo, String uiSource, long sourceId, Bundle panelBundle, Bundle pluginBundle);

    public abstract void goUniversalPanelWithCallback(Activity activity, UiInfo uiInfo, String uiSource, long sourceId, Bundle panelBundle, Bundle pluginBundle, IPanelCallerCallback callback);

    /**
     * ByContext forms take any Context instead of an Activity.
     */
    public abstract void goUniversalPanelByContext(Context context, UiInfo uiInfo, String uiSource, long sourceId, Bundle panelBundle, Bundle pluginBundle);

    public abstract void goUniversalPanelByContextWithCallback(Context context, UiInfo uiInfo, String uiSource, long sourceId, Bundle panelBundle, Bundle pluginBundle, IPanelCallerCallback callback);

    /** A check run before (first) or after (last) the built-in checks of every later request. */
    public abstract void insertFirstClickDeal(boolean isDevice, BaseClickDeal clickDeal);

    /**
     * isDevice chooses whether the inserted check joins the device chain or the group chain.
     */
    public abstract void insertLastClickDeal(boolean isDevice, BaseClickDeal clickDeal);

    /**
     * Registered listeners hear onOpenPanel with the device id and group id of each panel that
     * opens; unregister to stop.
     */
    public abstract void registerPanelOpenListener(OnPanelOpenListener listener);

    public abstract void unregisterPanelOpenListener(OnPanelOpenListener listener);

    /** Stops the request running. */
    public abstract void cancel();
}

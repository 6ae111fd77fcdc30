/*
 * Declares what a mini-program manager must offer the mini-app. Each call but widgetDismiss
 * reports back through a pair of ThingPluginResult callbacks, the first for success and the second
 * for failure. Dialogs are matched by dialogId, which MiniWidgetDeploysBean inherits from
 * MiniWidgetDialogBean.
 */
package com.calverex.smart.plugin.tunibaseminiprogrammanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunibaseminiprogrammanager.bean.MiniWidgetDeploysBean;
import com.calverex.smart.plugin.tunibaseminiprogrammanager.bean.MiniWidgetDialogBean;
import com.calverex.smart.plugin.tunibaseminiprogrammanager.bean.ToMiniProgramBean;

/** Opens another mini-app, or a mini widget in a dialog, and tells when such a dialog closes. */
public interface ITUNIBaseMiniProgramManagerSpec {

    void dismissMiniWidget(@NonNull MiniWidgetDialogBean dialogBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void navigateToMiniProgram(@NonNull ToMiniProgramBean toMiniProgramBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void offWidgetDismiss(@NonNull MiniWidgetDialogBean dialogBean, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Registers for the close of the dialog with this dialogId; offWidgetDismiss takes the same
     * kind of bean to remove that registration.
     */
    void onWidgetDismiss(@NonNull MiniWidgetDialogBean dialogBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void openMiniWidget(@NonNull MiniWidgetDeploysBean miniWidgetBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes no callbacks, so its caller learns nothing of the outcome.
     */
    void widgetDismiss(MiniWidgetDialogBean miniWidgetBean);
}

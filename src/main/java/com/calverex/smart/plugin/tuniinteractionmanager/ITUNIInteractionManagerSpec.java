/*
 * Declares the six dialog calls a mini-app can make: a loading indicator and a toast, each shown
 * and hidden, an action sheet and a modal. Each answers through a success and a fail callback.
 * Only showActionSheet and showModal type their success result, with ActionSheetCallback and
 * ModalCallback, while the rest succeed with an untyped result. Only showLoading marks its bean
 * @NonNull.
 */
package com.calverex.smart.plugin.tuniinteractionmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.ActionSheet;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.ActionSheetCallback;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.LoadingBean;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.ModalBean;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.ModalCallback;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.ToastBean;

/**
 * define {@link TUNIInteractionManager} facade methods
 */
public interface ITUNIInteractionManagerSpec {

    /**
     * Takes no argument, so it cannot name which loading indicator to hide.
     */
    void hideLoading(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * The ActionSheetCallback is the typed result that success carries.
     */
    void showActionSheet(ActionSheet actionSheet, ITUNIChannelCallback<ThingPluginResult<ActionSheetCallback>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void showLoading(@NonNull LoadingBean loadingBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void showModal(ModalBean modalBean, ITUNIChannelCallback<ThingPluginResult<ModalCallback>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void showToast(ToastBean toastBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Like hideLoading, it takes no argument naming which toast to hide.
     */
    void hideToast(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
}

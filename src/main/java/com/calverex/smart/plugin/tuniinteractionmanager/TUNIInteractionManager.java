/*
 * Turns the plugin's interaction requests into on-screen widgets: a loading indicator, an action
 * sheet, a modal dialog and toasts. Each request bean is mapped onto a platform widget builder on
 * the UI thread, and the result goes back through the success or fail channel callback. The action
 * sheet, modal and toast methods first resolve an Activity and report ACTIVITY_IS_INVALID through
 * fail if there is none. The only state kept between calls is the loading controller field, which
 * showLoading creates and hideLoading dismisses and clears. Caller-supplied color strings that
 * fail to parse fall back to a theme color or the widget default instead of failing the call.
 */
package com.calverex.smart.plugin.tuniinteractionmanager;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.zenlanex.smart.gzlminiapp.core.api.utils.AbsMiniAppUtilService;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.ActionSheet;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.ActionSheetCallback;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.InputBean;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.LoadingBean;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.ModalBean;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.ModalCallback;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.ToastBean;
import com.calverex.smart.plugin.tuniinteractionmanager.widget.ThingActionSheet;
import com.calverex.smart.utils.ActivityStackUtil;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog;
import com.calverex.smart.widget.common.toast.ThingCommonToastManager;
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum;
import com.calverex.smart.widget.loading.ThingLoadingToastController;
import com.calverex.smart.widget.loading.api.IThingLoadingToastController;
import com.calverex.smart.widget.toast.ThingToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 交互 api
 */
public class TUNIInteractionManager extends ThingBaseUniPlugin implements ITUNIInteractionManagerSpec {

    /**
     * Holds the loading indicator that showLoading created, and null when none is held. Both
     * showLoading and hideLoading read and write it only inside tasks posted to ThreadEnv.ui(), so
     * the show/hide pairing depends on that ordering.
     */
    IThingLoadingToastController loadingToastController;

    public TUNIInteractionManager(TUNIContext uniContext) {
        super(uniContext);
    }

    /**
     * Colors the whole text, from index 0 to its length. A null or unparseable color string throws
     * inside parseColor; the exception is caught here, so the button keeps the dialog's default
     * text color and the modal still opens.
     */
    private void setModalButtonColor(SpannableString span, String color) {
        try {
            span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void hideLoading(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Success is reported even when no controller was held, so calling hideLoading twice, or
        // before any showLoading, is harmless. The fail callback is never invoked.
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                if (loadingToastController != null) {
                    loadingToastController.dismiss();
                    // Clearing the field forces the next showLoading to build a new controller, so
                    // that call's title and mask take effect.
                    loadingToastController = null;
                }
                TUNIResultUtil.success(success);
            }
        });
    }

    /**
     * 显示 Action Sheet 组件
     *
     * @param actionSheet bean 配置参数类
     * @param success     回调类
     * @param fail        回调类
     */
    @Override
    public void showActionSheet(ActionSheet actionSheet,
                                ITUNIChannelCallback<ThingPluginResult<ActionSheetCallback>> success,
                                ITUNIChannelCallback<ThingPluginResult> fail) {
        // This check runs on the calling thread; the posted task calls getActivity() again when it
        // builds the sheet.
        if (this.getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int itemColor;
                try {
                    // This color applies to every item. A missing or invalid itemColor (null also
                    // throws here) falls back to the theme color thing_theme_color_b1_n1.
                    itemColor = Color.parseColor(actionSheet.itemColor);
                } catch (Exception exception) {
                    itemColor = ContextCompat.getColor(getActivity(), com.calverex.smart.theme.R.color.thing_theme_color_b1_n1);
                }

                // The service is optional. When it is registered, each per-item color string is
                // first passed through getGZLColorHexString before parsing. When it is absent, the
                // strings are parsed as given.
                AbsMiniAppUtilService absMiniAppUtilService = (AbsMiniAppUtilService) MicroContext.findServiceByInterface(AbsMiniAppUtilService.class.getName());

                // One entry is added per itemColors element, in order, and invalid entries get the
                // theme color so positions stay aligned. For example ["#FF0000", "bad"] becomes
                // [red, theme color]. A null itemColors leaves the list empty.
                List<Integer> list = new ArrayList<>();
                if (actionSheet.itemColors != null) {
                    for (String itemColor1 : actionSheet.itemColors) {
                        if (absMiniAppUtilService != null) {
                            itemColor1 = absMiniAppUtilService.getGZLColorHexString(itemColor1);
                        }
                        try {
                            list.add(Color.parseColor(itemColor1));
                        } catch (Exception e) {
                            list.add(ContextCompat.getColor(getActivity(), com.calverex.smart.theme.R.color.thing_theme_color_b1_n1));
                        }
                    }
                }
                // Stays -1 when there is no window env or it reports a width of 0; otherwise the
                // host window width is passed to setWidth.
                int width = -1;
                if (getUniContext().getWindowEnv() != null && getUniContext().getWindowEnv().getWindowWidth() != 0) {
                    width = getUniContext().getWindowEnv().getWindowWidth();
                }

                ThingActionSheet thingActionSheet = new ThingActionSheet(getActivity())
                        .setAlertText(actionSheet.alertText)
                        .setItems(actionSheet.itemList)
                        .setItemTextColor(itemColor)
                        .setItemTextColors(list)
                        .setWidth(width)
                        .setOnTapListener(new ThingActionSheet.OnTapListener() {
                            // Reports the tapped position as tapIndex through success.
                            @Override
                            public void onTap(int index) {
                                ActionSheetCallback callback = new ActionSheetCallback();
                                callback.tapIndex = index;
                                TUNIResultUtil.success(success, callback);
                            }
                        });
                thingActionSheet.show();
            }
        });
    }


    /**
     * 显示 Loading 组件
     *
     * @param loadingBean bean 配置参数类
     * @param success     回调类
     * @param fail        回调类
     */
    @Override
    public void showLoading(@NonNull LoadingBean loadingBean,
                            ITUNIChannelCallback<ThingPluginResult> success,
                            ITUNIChannelCallback<ThingPluginResult> fail) {
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                // An existing controller is reused, so while one is held a later call's title and
                // mask are ignored and the first ones stay.
                if (loadingToastController == null) {
                    loadingToastController = ThingLoadingToastController.newBuilder()
                            .setTips(loadingBean.title)
                            .setDismissTime(0)
                            .setDimBehind(loadingBean.mask)
                            .setCancelable(false);
                }
                // With no activity nothing is shown, but the controller stays in the field and
                // success is still reported.
                if (getActivity() != null) {
                    loadingToastController.show(getActivity());
                }
                TUNIResultUtil.success(success);
            }
        });
    }

    /**
     * 显示 Modal 组件
     *
     * @param modalBean bean 配置参数类
     * @param success   回调类
     * @param fail      回调类
     */
    @Override
    public void showModal(ModalBean modalBean,
                          ITUNIChannelCallback<ThingPluginResult<ModalCallback>> success,
                          ITUNIChannelCallback<ThingPluginResult> fail) {
        Activity activity;
        // A global modal attaches to the foreground activity from the activity stack instead of
        // the plugin's own activity, so it can appear over a different screen.
        if (modalBean.isShowGlobal) {
            activity = ActivityStackUtil.getForeActivity();
        } else {
            activity = getActivity();
        }

        if (activity == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        // The input view and its EditText are built before the UI task is posted. The custom-view
        // setup and the confirm handler below then share the same EditText instance.
        LinearLayout inputLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.thing_action_input, null);
        EditText inputEdit = (EditText) inputLayout.findViewById(R.id.inputEdit);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The confirm label becomes a span colored with confirmColor; an invalid color
                // leaves the default color.
                SpannableString spannableString = new SpannableString(modalBean.confirmText);
                setModalButtonColor(spannableString, modalBean.confirmColor);

                ThingCommonDialog.Builder builder = new ThingCommonDialog.Builder(activity)
                        .setTitle(modalBean.title)
                        .setDialogType(0)
                        .setPositiveButton(spannableString, new IThingCommonDialog.OnClickListener() {
                            @Override
                            public void onClick(IThingCommonDialog dialog, int which) {
                                // Confirm always sets confirm = true. Only modalStyle 1 adds
                                // inputContent.
                                ModalCallback callback = new ModalCallback();
                                callback.confirm = true;
                                // modalStyle 1: modal with an input field
                                if (modalBean.modalStyle == 1) {
                                    // Leading and trailing spaces are trimmed, so an input of "
                                    // abc " is returned as "abc".
                                    callback.inputContent = inputEdit.getText().toString().trim();
                                    // Restores the resize behavior that was switched off when the
                                    // input modal opened.
                                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                }
                                TUNIResultUtil.success(success, callback);
                            }
                        });

                if (modalBean.modalStyle == 1) {
                    // Stops the activity window from resizing when the keyboard opens for the
                    // input field. The confirm handler switches it back.
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    InputBean inputAttr = modalBean.inputAttr;
                    if (inputAttr != null) {
                        // All four settings share one try block. The first color that fails to
                        // parse skips the rest: a bad placeHolderColor leaves the hint set but the
                        // background and text colors unapplied.
                        try {
                            if (!TextUtils.isEmpty(inputAttr.placeholder)) {
                                inputEdit.setHint(modalBean.inputAttr.placeholder);
                            }
                            if (!TextUtils.isEmpty(modalBean.inputAttr.placeHolderColor)) {
                                inputEdit.setHintTextColor(Color.parseColor(modalBean.inputAttr.placeHolderColor));
                            }
                            if (!TextUtils.isEmpty(modalBean.inputAttr.backgroundColor)) {
                                inputEdit.setBackgroundColor(Color.parseColor(modalBean.inputAttr.backgroundColor));
                            }
                            if (!TextUtils.isEmpty(modalBean.inputAttr.textColor)) {
                                inputEdit.setTextColor(Color.parseColor(modalBean.inputAttr.textColor));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    builder.setCustomView(inputLayout);
                } else {
                    // Non-input styles show content as plain message text instead of the custom
                    // view.
                    builder.setMessage(modalBean.content);
                }

                // The cancel button is added only when showCancel is set. Its result carries
                // cancel = true, with no inputContent.
                if (modalBean.showCancel) {
                    SpannableString cancelSpannableString = new SpannableString(modalBean.cancelText);
                    setModalButtonColor(cancelSpannableString, modalBean.cancelColor);
                    builder.setNegativeButton(cancelSpannableString, new IThingCommonDialog.OnClickListener() {
                        @Override
                        public void onClick(IThingCommonDialog dialog, int which) {
                            ModalCallback callback = new ModalCallback();
                            callback.cancel = true;
                            TUNIResultUtil.success(success, callback);
                        }
                    });
                }
                // Shown from the resolved activity's UI thread, which was chosen above according
                // to isShowGlobal.
                builder.show();
            }
        });
    }

    /**
     * 显示 Toast 组件
     *
     * @param toastBean bean 配置参数类
     * @param success   回调类
     * @param fail      回调类
     */
    @Override
    public void showToast(ToastBean toastBean,
                          ITUNIChannelCallback<ThingPluginResult> success,
                          ITUNIChannelCallback<ThingPluginResult> fail) {
        // Fails fast on the calling thread. The task checks again, because the activity can be
        // gone by the time the task runs.
        if (getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Re-fetches the activity inside the task so the toast is never built on a stale
                // reference.
                Activity activity = getActivity();
                if (activity == null) {
                    TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
                    return;
                }

                String message = toastBean.title;
                int duration = toastBean.duration;
                // A custom image takes precedence over icon. The path is the assets directory and
                // the image name joined with no separator added. For example "/a/assets/" +
                // "ok.png" gives "/a/assets/ok.png". Without an extra env the path stays empty.
                if (toastBean.image != null) {
                    StringBuilder imagePath = new StringBuilder();
                    if (getUniContext().getExtraEnv() != null) {
                        imagePath.append(getUniContext().getExtraEnv().getAssetsDir());
                        imagePath.append(toastBean.image);
                    }
                    ThingToastManager.newBuilder(activity)
                            .icon(Uri.fromFile(new File(imagePath.toString())))
                            .duration(duration).content(message)
                            .show();
                } else {
                    // Maps icon names to widgets: "success" gives the success style, "error" and
                    // "fail" the error style, "loading" a loading toast, and any other value a
                    // plain toast.
                    switch (toastBean.icon) {
                        case "success":
                            ThingCommonToastManager.newBuilder(activity)
                                    .style(ThingCommonToastStyleEnum.SUCCESS)
                                    .content(message)
                                    .duration(duration)
                                    .show();
                            break;
                        case "error":
                        case "fail":
                            ThingCommonToastManager.newBuilder(activity)
                                    .style(ThingCommonToastStyleEnum.ERROR)
                                    .content(message)
                                    .duration(duration)
                                    .show();
                            break;
                        case "loading":
                            // This loading toast is not stored in loadingToastController, so
                            // hideLoading cannot dismiss it. It is given duration as its dismiss
                            // time.
                            ThingLoadingToastController.newBuilder()
                                    .setTips(message)
                                    .setDismissTime(duration)
                                    .show(activity);
                            break;
                        default:
                            ThingToastManager.newBuilder(activity)
                                    .content(message)
                                    .duration(duration)
                                    .show();
                            break;
                    }
                }
                // Success is reported once the chosen toast has been shown, in every branch.
                TUNIResultUtil.success(success);
            }
        });
    }

    /**
     * 隐藏 toast
     *
     * @param success 回调类
     * @param fail    回调类
     */
    @Override
    public void hideToast(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
    }
}

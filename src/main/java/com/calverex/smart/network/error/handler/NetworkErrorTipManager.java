/*
 * Builds and shows error tips and tracks the ones on screen. showErrorTip maps a code to a type
 * through BusinessErrorHelper, builds an ErrorTipBean with the matching UI and texts, refuses a
 * typed tip whose type is already showing, and records shown typed tips in one shared list. Each
 * tip's dismiss listener takes it back out, and removeCurrentErrorTip dismisses the most recently
 * recorded one. Type -1 marks a code with no general handling; such tips need caller text and are
 * never recorded.
 */
package com.calverex.smart.network.error.handler;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.network.util.BusinessErrorHelper;
import com.calverex.smart.network.error.handler.bean.ErrorTipBean;
import com.calverex.smart.network.error.handler.listener.OnErrorTipDismissListener;
import com.calverex.smart.network.error.handler.view.impl.CertificateErrorTip;
import com.calverex.smart.network.error.handler.view.impl.CloudErrorTip;
import com.calverex.smart.network.error.handler.view.impl.NetworkUnavailableTip;
import com.calverex.smart.network.error.handler.view.impl.UnusualErrorTip;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 异常提示管理
 */
public class NetworkErrorTipManager {
    private static final String TAG = "NetworkErrorHandler";

    /**
     * Typed tips currently shown, in show order; the copy-on-write list lets dismiss callbacks
     * remove entries while other calls iterate over it.
     */
    private List<ErrorTipBean> mShowingTips = new CopyOnWriteArrayList<>();

    private NetworkErrorTipManager() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, when this holder class is first initialized,
     * normally through getInstance.
     */
    public static class InstanceHolder {
        static final NetworkErrorTipManager INSTANCE = new NetworkErrorTipManager();

        private InstanceHolder() {
        }
    }

    public static NetworkErrorTipManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /*
     * 检查错误码是否有对应的处理方式
     * @param errorCode
     */
    public boolean isGeneralErrorType(String errorCode) {
        return getErrorTypeByCode(errorCode) != -1;
    }

    /*
     * 获取配置的异常码对应的异常提示文案
     * @param context
     * @param errorCode
     * return 对应的异常提示文案
     */
    public String getErrorMessage(Context context, String errorCode) {
        // A type of -1, or any type other than 1, 2 and 3, falls through the switch and yields the
        // empty string.
        String message = "";

        int errorType = getErrorTypeByCode(errorCode);
        switch (errorType) {
            case 3:
                message = context.getString(R.string.thing_network_certificate_dialog_tip);
                break;
            case 1:
                message = context.getString(R.string.thing_network_unavailable_dialog_tip);
                break;
            case 2:
                message = context.getString(R.string.thing_network_request_fail_dialog_tip);
                break;
        }

        return message;
    }

    /*
     * 展示对应的异常提示
     * @param context
     * @param errorCode
     */
    public boolean showErrorTip(Context context, String errorCode) {
        return showErrorTip(context, errorCode, "");
    }

    /*
     * 展示对应的异常提示
     * @param context
     * @param errorCode
     * @param errorTip
     */
    public boolean showErrorTip(Context context, String errorCode, String errorTip) {
        ErrorTipBean tipBean = createErrorTipBean(context, errorCode, errorTip);
        int currentType = getErrorTypeByCode(errorCode);

        if (canShow(tipBean)) {
            // An untyped code has no built-in text, so without caller text there is nothing to
            // display.
            if (currentType == -1 && TextUtils.isEmpty(errorTip)) {
                return false;
            }

            // Lets a tip closed from its UI leave the list, so a later tip of the same type can
            // show; for a -1 tip, which is never added, the removal just returns false.
            tipBean.setOnDismissListener(new OnErrorTipDismissListener() {
                @Override
                public void onDismiss() {
                    removeErrorTip(tipBean);
                }
            });
            // The showing flag and list change only if the UI reports success. Example: after a
            // type-1 code is shown, a second type-1 call returns false until the first is
            // dismissed.
            if (tipBean.getErrorUI().show(context, tipBean)) {
                tipBean.setShowing(true);
                if (currentType != -1) {
                    mShowingTips.add(tipBean);
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Removes before dismissing, so a dismiss listener that calls removeErrorTip finds the tip
     * gone and returns false instead of removing it twice.
     */
    public boolean removeCurrentErrorTip() {
        if (!mShowingTips.isEmpty()) {
            ErrorTipBean currentErrorTip = getCurrentErrorTip();
            if (currentErrorTip == null) return false;
            if (mShowingTips.remove(currentErrorTip)) {
                currentErrorTip.getErrorUI().dismiss();
                return true;
            }
        }

        return false;
    }

    /**
     * Tips still on screen are not dismissed here; their later dismiss callbacks run against the
     * new empty list and remove nothing.
     */
    public void onDestroy() {
        mShowingTips.clear();
        // A fresh empty list keeps this singleton usable for later calls.
        mShowingTips = new CopyOnWriteArrayList<>();
    }

    /*
     * 能否显示提示，有则不显示
     */
    private boolean canShow(ErrorTipBean tipBean) {
        // Only typed tips are compared; -1 tips always pass, so several untyped tips can be on
        // screen together.
        if (!mShowingTips.isEmpty() && tipBean.getType() != -1) {
            int type = tipBean.getType();
            for (int i = 0; i < mShowingTips.size(); i++) {
                if (type == mShowingTips.get(i).getType()) {
                    return false;
                }
            }
        }

        return true;
    }

    private boolean removeErrorTip(ErrorTipBean errorTipBean) {
        if (!mShowingTips.isEmpty()) {
            if (mShowingTips.contains(errorTipBean)) {
                return mShowingTips.remove(errorTipBean);
            }
        }

        return false;
    }

    private ErrorTipBean getCurrentErrorTip() {
        if (!mShowingTips.isEmpty()) {
            return mShowingTips.get(mShowingTips.size() - 1);
        }

        return null;
    }

    private ErrorTipBean createErrorTipBean(Context context, String errorCode, String errorTip) {
        ErrorTipBean tipBean = new ErrorTipBean();
        int errorType = getErrorTypeByCode(errorCode);

        tipBean.setType(errorType);
        // Types 1 and 3 get both a confirm and a cancel label; type 2 and the default case set
        // only a confirm label.
        switch (errorType) {
            case 3:
                tipBean.setErrorUI(new CertificateErrorTip());
                tipBean.setTip(context.getString(R.string.thing_network_certificate_dialog_tip));
                tipBean.setConfirmContent(context.getString(R.string.Help));
                tipBean.setCancelContent(context.getString(R.string.got_it));
                break;
            case 1:
                tipBean.setErrorUI(new NetworkUnavailableTip());
                tipBean.setTip(context.getString(R.string.thing_network_unavailable_dialog_tip));
                tipBean.setConfirmContent(context.getString(R.string.Help));
                tipBean.setCancelContent(context.getString(R.string.thing_alert_confirm));
                break;
            case 2:
                tipBean.setErrorUI(new CloudErrorTip());
                tipBean.setTip(context.getString(R.string.thing_network_request_fail_dialog_tip));
                tipBean.setConfirmContent(context.getString(R.string.got_it));
                break;
            default:
                tipBean.setErrorUI(new UnusualErrorTip());
                // Any type other than 1, 2 or 3, including -1, shows the caller's errorTip text
                // with the generic UI.
                tipBean.setTip(errorTip);
                tipBean.setConfirmContent(context.getString(R.string.got_it));
                break;
        }

        return tipBean;
    }

    private int getErrorTypeByCode(String errorCode) {
        return BusinessErrorHelper.getErrorTypeByCode(errorCode);
    }
}

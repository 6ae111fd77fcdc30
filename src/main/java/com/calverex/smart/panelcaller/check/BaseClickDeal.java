/*
 * Base class for one step in a singly linked chain of checks that run before a panel opens. deal
 * runs the step's onDeal and moves to the next step only when it returns DEAL_WAITING_NEXT. The
 * first code that ends the flow hides the shared loading view. A step that returns
 * DEAL_WAITING_FOR leaves the chain paused until something calls dealNext or deal on the next step
 * later. cancel calls onCancel on this step and every step after it.
 */
package com.calverex.smart.panelcaller.check;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.loading.PanelCallerGlobalLoading;
import com.calverex.smart.panelcaller.utils.RNLog;

public abstract class BaseClickDeal<T> {

    /**
     * Possible results of onDeal: 0 pauses the chain, 2 moves to the next step, and 1, 3 and 4 end
     * the flow.
     */
    public static final int DEAL_WAITING_FOR = 0;
    public static final int DEAL_OVER_OPEN_PANEL = 1;
    public static final int DEAL_WAITING_NEXT = 2;
    public static final int DEAL_FLOW_OVER = 3;
    public static final int DEAL_OPEN_ERROR = 4;

    private BaseClickDeal nextIClickDeal;

    protected IPanelCallerCallback panelCallerCallback;

    private boolean customDeal = false;

    /**
     * 是否为自定义业务链
     *
     * @return 是否为自定义业务链
     */
    public boolean isCustomDeal() {
        return customDeal;
    }

    /**
     * 设置业务链是否为自定义
     *
     * @param customDeal 是否为自定义
     */
    public void setCustomDeal(boolean customDeal) {
        this.customDeal = customDeal;
    }

    /**
     * 设置下一个处理流程
     *
     * @param nextIClickDeal 下一个业务
     */
    public BaseClickDeal setNextDeal(BaseClickDeal nextIClickDeal) {
        this.nextIClickDeal = nextIClickDeal;
        // Returns the step that was passed in, so factories can write
        // a.setNextDeal(b).setNextDeal(c) to build a→b→c.
        return nextIClickDeal;
    }

    /**
     * 解析业务，子类实现具体流程
     *
     * @param t 需要解析的类型
     */
    public abstract int onDeal(T t);

    /**
     * 运行取消之后的操作，子类实现
     */
    public abstract void onCancel();

    /**
     * 启动流程
     *
     * @param t 启动数据，建议用DeviceBean
     */
    public int deal(T t) {
        RNLog.i("onDeal", getClass().getSimpleName());
        int ret = onDeal(t);
        RNLog.i("onDeal", "ret = " + ret);
        if (ret == DEAL_WAITING_NEXT) {
            // Recursion runs through consecutive steps that return 2; for a→b where a returns 2
            // and b returns 1, deal on a returns 1.
            ret = dealNext(t);
        }
        // Each level of the recursion repeats this check, so hideCommonLoading may run once per
        // step on the way back up.
        if (isDealOver(ret)) {
            hideCommonLoading();
        }
        return ret;
    }

    /**
     * 下一个处理流程
     *
     * @param t 启动数据，建议用DeviceBean
     */
    public int dealNext(T t) {
        BaseClickDeal nextDeal = getNextDeal();
        // When the last step returns 2, the missing next step turns that into DEAL_FLOW_OVER (3).
        return null == nextDeal ? DEAL_FLOW_OVER : nextDeal.deal(t);
    }

    private boolean isDealOver(int code) {
        return code == DEAL_FLOW_OVER || code == DEAL_OVER_OPEN_PANEL || code == DEAL_OPEN_ERROR;
    }

    /**
     * 运行取消之后的操作
     */
    public void cancel() {
        RNLog.w("cancel", getClass().getSimpleName());
        onCancel();
        if (null != getNextDeal()) {
            // Cancel moves down the chain recursively, so each following step's onCancel runs in
            // order before loading is hidden.
            getNextDeal().cancel();
        }
        hideCommonLoading();
    }

    /**
     * 获取下一个业务链
     *
     * @return 下一个业务链
     */

    public BaseClickDeal getNextDeal() {
        return nextIClickDeal;
    }

    /**
     * 业务链连接
     *
     * @return 业务链连接
     */
    @NonNull
    @Override
    public String toString() {
        // Builds the chain's class names joined by dashes, for example "EnvCheck-ThingLinkCheck-".
        StringBuilder ret = new StringBuilder();
        ret.append(getClass().getSimpleName()).append("-");
        if (getNextDeal() != null) {
            ret.append(getNextDeal().toString());
        }
        return ret.toString();
    }

    public void showCommonLoading(Context ctx) {
        // The shared loading view is only used when no caller callback is set.
        if (ctx != null && null == panelCallerCallback) {
            PanelCallerGlobalLoading.show(ctx);
        }
    }

    public void hideCommonLoading() {
        PanelCallerGlobalLoading.hide();
    }

    /**
     * 拉面板的预校验，不满足的话中断校验，做提示
     *
     * @param errCode 错误码
     */
    public void onWaitingForNextInterrupted(String errCode, String uiMsg, String logMsg, boolean showRetry) {
        RNLog.e("error:", "code=" + errCode + ",uiMsg=" + uiMsg + ",logMessage=" + logMsg + ",showRetryButton=" + showRetry);
        // The callback receives only the code and UI message; logMsg and showRetry are used only
        // by the shared error view.
        if (panelCallerCallback != null) {
            panelCallerCallback.onError(errCode, uiMsg);
        } else {
            PanelCallerGlobalLoading.showError(errCode, uiMsg, logMsg, showRetry);
        }
    }
}

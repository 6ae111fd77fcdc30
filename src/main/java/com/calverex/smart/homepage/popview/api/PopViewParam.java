/*
 * Bundles one pop-up view with the settings used to schedule it: a priority level, an identifier,
 * and flags for pending display, current display and pushing out other views. Instances come from
 * Builder, which holds the defaults and passes them to the private constructor. The setters then
 * let the same object be changed in place.
 */
package com.calverex.smart.homepage.popview.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The priority constants are single bits at rising positions, from OTHER_PRIORITY at 16 up to
 * SYYSTEM_PRIORITY at 268435456, so a plain numeric comparison ranks them and no two are equal.
 */
@Deprecated
public class PopViewParam {
    /**
     * 广告
     */
    public static final int AD_PRIORITY = 1 << 8;
    /**
     * 弹窗
     */
    public static final int ALERT_PRIORITY = 1 << 20;
    /**
     * 业务
     */
    public static final int BUSSNISS_PRIORITY = 1 << 12;
    /**
     * 应用
     */
    public static final int APP_PRIORITY = 1 << 24;
    /**
     * 其他
     */
    public static final int OTHER_PRIORITY = 1 << 4;
    /**
     * 指引
     */
    public static final int GUIDE_PRIORITY = 1 << 16;
    /**
     * 系统
     */
    public static final int SYYSTEM_PRIORITY = 1 << 28;
    private IPopView popView;
    private int priority;
    private boolean prepareShow;
    /**
     * Builder has no field for this, so every new instance starts with it false until setShowing
     * is called.
     */
    private boolean isShowing;
    private String uid;
    private boolean isCrowdOutOtherView;

    public IPopView getPopView() {
        return popView;
    }

    public int getPriority() {
        return priority;
    }

    public String getUid() {
        return uid;
    }

    public boolean isCrowdOutOtherView() {
        return isCrowdOutOtherView;
    }

    public boolean isPrepareShow() {
        return prepareShow;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setCrowdOutOtherView(boolean crowdOutOtherView) {
        isCrowdOutOtherView = crowdOutOtherView;
    }

    public void setPopView(IPopView popView) {
        this.popView = popView;
    }

    public void setPrepareShow(boolean prepareShow) {
        this.prepareShow = prepareShow;
    }

    /**
     * Unlike Builder.priority, this setter carries no PopViewLevel annotation, so lint accepts any
     * int here.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    private PopViewParam(Builder builder) {
        popView = builder.popView;
        priority = builder.priority;
        prepareShow = builder.prepareShow;
        uid = builder.uid;
        isCrowdOutOtherView = builder.isCrowdOutOtherView;

    }

    public static class Builder {
        private IPopView popView;
        /**
         * Stays 0 unless priority() is called, and 0 is below every PopViewLevel constant.
         */
        private int priority;
        private boolean prepareShow = true;
        /**
         * Set once per Builder to its creation time in milliseconds as decimal text, so builders
         * made in the same millisecond share it unless uid() replaces it.
         */
        private String uid = String.valueOf(System.currentTimeMillis());
        private boolean isCrowdOutOtherView = false;

        public Builder priority(@PopViewLevel int priority) {
            this.priority = priority;
            return this;
        }

        public Builder prepareShow(boolean prepareShow) {
            this.prepareShow = prepareShow;
            return this;
        }

        public Builder uid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder dialog(IPopView popView) {
            this.popView = popView;
            return this;
        }

        public Builder crowdOutOtherView(boolean isCrowdOutOtherView) {
            this.isCrowdOutOtherView = isCrowdOutOtherView;
            return this;
        }

        public PopViewParam build() {
            return new PopViewParam(this);
        }

    }


    /**
     * SOURCE retention limits this check to lint, and nothing of it is kept at runtime.
     */
    @IntDef({AD_PRIORITY, ALERT_PRIORITY, BUSSNISS_PRIORITY, APP_PRIORITY, SYYSTEM_PRIORITY, GUIDE_PRIORITY, OTHER_PRIORITY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PopViewLevel {
    }
}

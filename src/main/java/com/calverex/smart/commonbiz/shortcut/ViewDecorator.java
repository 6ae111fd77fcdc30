/*
 * Implements the shortcut view contract for a host context. It shows a confirmation dialog before
 * a pin request and toasts for results, and it forwards results to the host when the host also
 * implements the view contract. When the host is an AppCompatActivity, the decorator observes its
 * lifecycle; on destroy it drops its references, cancels queued runnables and dismisses an open
 * dialog. Requests that arrive off the main thread are posted through a main-looper handler, and
 * those on the main thread run at once. The dialog's confirm button calls the presenter passed to
 * setPresenter to create the shortcut.
 */
package com.calverex.smart.commonbiz.shortcut;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.util.UiThreadUtil;
import com.calverex.smart.utils.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * @description: view层的控制
 */
public class ViewDecorator implements Contract.View, LifecycleObserver {

    private static final String TAG = "ShortcutViewDecorator";

    @Nullable
    private Context mContext;
    @Nullable
    private Lifecycle mLifecycle;
    /**
     * Created only on the first request made off the main thread, so it stays null when every call
     * arrives on the main thread. That is why destroy checks it before use.
     */
    private Handler mMainHandler;
    /**
     * Set only when the host context itself implements Contract.View; results go to it after the
     * toast.
     */
    @Nullable
    private Contract.View mViewDelegate;
    @Nullable
    private Contract.Presenter mPresenter;
    /**
     * At most one confirmation dialog is tracked, and a new request dismisses the showing one
     * before replacing it.
     */
    @Nullable
    private Dialog mCreateShortcutDialog;
    /**
     * Kept so destroy can remove a request that is still queued; each new request replaces the
     * previous reference.
     */
    private OnRequestPinShortcutRunnable mRequestPinShortcutRunnable;
    private OnHasPinnedShortcutRunnable mHasPinnedShortcutRunnable;

    public ViewDecorator(@NonNull Context context) {
        mContext = context;
        // Only an AppCompatActivity supplies a lifecycle. With any other context mLifecycle stays
        // null, and both result callbacks then return early without a toast.
        if (mContext instanceof AppCompatActivity) {
            mLifecycle = ((AppCompatActivity) mContext).getLifecycle();
            mLifecycle.addObserver(this);
            L.d(TAG, "addObserver success.");
        }
        if (mContext instanceof Contract.View) {
            mViewDelegate = (Contract.View) mContext;
            L.d(TAG, "add View Delegate success.");
        }
    }

    @Override
    public void setPresenter(Contract.Presenter presenter) {
        mPresenter = presenter;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        L.d(TAG, "destroy, release all object.");
        if (mContext instanceof AppCompatActivity && mLifecycle != null) {
            mLifecycle.removeObserver(this);
        }
        {
            // With mLifecycle now null, any later result callback returns early.
            mContext = null;
            mLifecycle = null;
            mViewDelegate = null;
            if (mMainHandler != null) {
                try {
                    // Removing the queued runnables keeps a request that was posted but has not
                    // run yet from acting after destroy.
                    mMainHandler.removeCallbacks(mRequestPinShortcutRunnable);
                    mMainHandler.removeCallbacks(mHasPinnedShortcutRunnable);
                } catch (Exception e) {
                    L.e(TAG, e.getMessage(), e);
                }
            }
            // Dismissed so the dialog does not outlive the destroyed activity's window.
            if (mCreateShortcutDialog != null && mCreateShortcutDialog.isShowing()) {
                mCreateShortcutDialog.dismiss();
            }
        }
        mRequestPinShortcutRunnable = null;
        mPresenter = null;
    }

    @Override
    public void onHasPinnedShortcut(IShortcutPlugin.Params params) {
        L.d(TAG, "onHasPinnedShortcut");
        // Stored in a field so destroy can cancel it if it is still waiting on the handler.
        mHasPinnedShortcutRunnable = new OnHasPinnedShortcutRunnable(params);
        // Toasts and dialogs must be created on the main thread, so calls from other threads are
        // posted to the main looper instead of run here.
        if (!UiThreadUtil.isMainThread()) {
            L.w(TAG, "Thread is not UI Thread!!!");
            if (mMainHandler == null) {
                mMainHandler = new Handler(Looper.getMainLooper());
            }
            mMainHandler.post(mHasPinnedShortcutRunnable);
        } else {
            mHasPinnedShortcutRunnable.run();
        }
    }

    @Override
    public void onRequestPinShortcut(IShortcutPlugin.Params params) {
        L.d(TAG, "onRequestPinShortcut");
        // The runnable holds this decorator only through a WeakReference, so a queued request does
        // not keep a destroyed decorator reachable.
        mRequestPinShortcutRunnable = new OnRequestPinShortcutRunnable(this, params);
        if (!UiThreadUtil.isMainThread()) {
            L.w(TAG, "Thread is not UI Thread!!!");
            if (mMainHandler == null) {
                mMainHandler = new Handler(Looper.getMainLooper());
            }
            mMainHandler.post(mRequestPinShortcutRunnable);
        } else {
            mRequestPinShortcutRunnable.run();
        }
    }

    @Override
    @MainThread
    public void onShortcutCreateFailed() {
        L.d(TAG, "onShortcutCreateFailed");
        // isAtLeast(CREATED) is false for the DESTROYED and INITIALIZED states, so results that
        // arrive after destroy are ignored.
        if (mLifecycle == null || !mLifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            L.w(TAG, "view is destroyed");
            return;
        }
        if (mContext != null) {
            ToastUtil.shortToast(mContext, R.string.commonbiz_shortcut_create_fail);
        }
        if (mViewDelegate != null) {
            // Exceptions from the host's callback are logged and swallowed, so they do not reach
            // whoever reported the result.
            try {
                mViewDelegate.onShortcutCreateFailed();
            } catch (Exception e) {
                L.e(TAG, e.getMessage(), e);
            }
        }
    }

    @Override
    @MainThread
    public void onShortcutCreateSuccess() {
        L.d(TAG, "onShortcutCreateSuccess");
        if (mLifecycle == null || !mLifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            L.w(TAG, "view is destroyed");
            return;
        }
        if (mContext != null) {
            ToastUtil.shortToast(mContext, R.string.commonbiz_shortcut_create_suc);
        }
        if (mViewDelegate != null) {
            try {
                mViewDelegate.onShortcutCreateSuccess();
            } catch (Exception e) {
                L.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Builds and shows the confirmation dialog for one pin request, using the params' own context,
     * label and icon, and attaches it to the decorator so a later request or destroy can dismiss
     * it.
     */
    @MainThread
    public static class OnRequestPinShortcutRunnable implements Runnable {

        private IShortcutPlugin.Params model;
        private WeakReference<ViewDecorator> mViewRef;

        public OnRequestPinShortcutRunnable(ViewDecorator view, @NonNull IShortcutPlugin.Params model) {
            mViewRef = new WeakReference<>(view);
            this.model = model;
        }

        @Override
        @MainThread
        public void run() {
            if (model == null) {
                return;
            }
            // The view is built on the params' owner context rather than the decorator's mContext,
            // which destroy sets to null.
            Context mContext = model.getOwnerContext();
            View popupView = LayoutInflater.from(mContext)
                    .inflate(R.layout.shortcut_dialog_add_device_shortcut, null, false);
            ((TextView) popupView.findViewById(R.id.shortcut_device_tv_label)).setText(this.model.getLabel());
            SimpleDraweeView ivIcon = popupView.findViewById(R.id.shortcut_device_iv_icon);
            // The icon's corners are rounded with a radius of 4.0f.
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(4.0f);
            {
                ivIcon.setHierarchy(GenericDraweeHierarchyBuilder.newInstance(mContext.getResources())
                        .setRoundingParams(roundingParams)
                        .build());
            }
            ivIcon.setImageBitmap(this.model.icon());
            String title = mContext.getString(R.string.commonbiz_device_shortcut_create_dialog_title);
            // The tip text is formatted with the launcher application's name.
            String tip = mContext.getString(R.string.thing_device_shortcut_create_dialog_tip, MicroContext.getLauncherApplicationAgent().getAppName());
            String confirm = mContext.getString(R.string.commonbiz_device_shortcut_create_dialog_positive);
            String cancel = mContext.getString(R.string.commonbiz_device_shortcut_create_dialog_negative);
            int confirmTextColor = ContextCompat.getColor(mContext, com.calverex.smart.theme.R.color.thing_theme_color_b4_n1);
            int cancelTextColor = ContextCompat.getColor(mContext, com.calverex.smart.theme.R.color.thing_theme_color_b4_n2);
            // If the decorator has already been collected, the inflated view is discarded and no
            // dialog is shown.
            if (mViewRef != null) {
                ViewDecorator decorator = mViewRef.get();
                if (decorator != null) {
                    if (decorator.mCreateShortcutDialog != null && decorator.mCreateShortcutDialog.isShowing()) {
                        decorator.mCreateShortcutDialog.dismiss();
                    }
                    decorator.mCreateShortcutDialog = FamilyDialogUtils.showCustomDialog(mContext
                            , title, tip, false
                            , confirm, cancel, confirmTextColor, cancelTextColor
                            , true, false, false, true
                            , popupView, new BooleanConfirmAndCancelListener() {
                                @Override
                                public boolean onCancel(Object o) {
                                    L.d(TAG, "onCancel");
                                    return true;
                                }

                                @Override
                                public boolean onConfirm(Object o) {
                                    L.d(TAG, "onConfirm");
                                    // The decorator is read again at click time because it may
                                    // have been collected, or its presenter cleared by destroy,
                                    // after the dialog appeared.
                                    if (mViewRef != null) {
                                        ViewDecorator decorator = mViewRef.get();
                                        if (decorator != null) {
                                            if (decorator.mPresenter != null) {
                                                decorator.mPresenter.createPinShortcut(model);
                                            } else {
                                                L.w(TAG, "unbelievable, mPresenter is null, pls check it construct or activity is destroyed!!!");
                                            }
                                        }
                                    }
                                    return true;
                                }
                            });
                }
            }
        }
    }

    /**
     * Reports a shortcut that is already pinned with the same success toast used for a newly
     * created one, shown on the params' owner context.
     */
    @MainThread
    public static class OnHasPinnedShortcutRunnable implements Runnable {

        private IShortcutPlugin.Params model;

        public OnHasPinnedShortcutRunnable(@NonNull IShortcutPlugin.Params model) {
            this.model = model;
        }

        @Override
        @MainThread
        public void run() {
            if (model == null) {
                return;
            }
            Context mContext = model.getOwnerContext();
            ToastUtil.shortToast(mContext, mContext.getString(R.string.commonbiz_shortcut_create_suc));
        }
    }
}

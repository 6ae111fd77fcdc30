/*
 * Pins a device shortcut to the launcher and reports the outcome asynchronously. executeUseCase
 * registers a broadcast receiver for an action built from a fixed prefix plus the shortcut id,
 * then hands an Intent with that same action to the business model. Success arrives only when that
 * broadcast fires and the receiver calls the use case callback's onSuccess. A false return from
 * createPinShortcut reports PinDeviceShortcutFailedException right away. When the owner context is
 * an AppCompatActivity, the use case observes its lifecycle through a main-thread wrapper, and on
 * ON_STOP it detaches itself and unregisters the receiver.
 */
package com.calverex.smart.commonbiz.shortcut.device.domain.usecase;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Preconditions;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.arch.clean.UseCase;
import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.commonbiz.shortcut.device.domain.business.CreateDeviceShortcutBizModel;
import com.calverex.smart.commonbiz.shortcut.device.domain.exception.PinDeviceShortcutFailedException;
import com.calverex.smart.commonbiz.shortcut.device.domain.model.DeviceModel;

/**
 * 创建设备快捷方式至桌面
 */
public class PinDeviceShortcut
        extends UseCase<PinDeviceShortcut.RequestValues, PinDeviceShortcut.ResponseValue>
        implements LifecycleObserver {

    private static final String TAG = "PinDeviceShortcut";

    private CreateDeviceShortcutBizModel mBizModel;

    /**
     * Set only when the owner context is an AppCompatActivity, and cleared in onStop.
     */
    private Lifecycle mLifecycle;

    /**
     * The receiver currently registered. It is replaced on each execute and set to null in onStop
     * only if the unregister call succeeds.
     */
    private ShortcutCreateReceiver mReceiver;

    public PinDeviceShortcut() {
        mBizModel = new CreateDeviceShortcutBizModel();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        L.d(TAG, "onStop, release all object.");
        if (getRequestValues().mDevModel == null) {
            return;
        }

        Context context = getRequestValues().mDevModel.getOwnerContext();

        // The observer was only added for an activity context, so removal is limited to the same
        // case; the wrapper routes it to the main thread.
        if (context instanceof AppCompatActivity && mLifecycle != null) {
            mLifecycle.removeObserver(this);
        }
        mLifecycle = null;

        if (context != null && mReceiver != null) {
            try {
                // If unregisterReceiver throws, the exception is only logged and mReceiver keeps
                // its old value.
                context.unregisterReceiver(mReceiver);
                mReceiver = null;
            } catch (Exception e) {
                L.e(TAG, e.getMessage(), e);
            }
        }
    }

    @Override
    public void executeUseCase(RequestValues requestValues) {
        DeviceModel model = requestValues.mDevModel;

        Context context = model.getOwnerContext();

        // Watching the activity lifecycle lets ON_STOP trigger onStop, which releases the receiver
        // tied to this context.
        if (context instanceof AppCompatActivity) {
            mLifecycle = new MainThreadInvokeLifecycleWrapper(((AppCompatActivity) context).getLifecycle());
            mLifecycle.addObserver(this);
            L.d(TAG, "addObserver success.");
        }

        if (null == context) {
            return;
        }

        // The action is unique per shortcut, so separate shortcuts get separate receivers; for
        // example, shortcut id "abc" gives "com.calverex.smart.commonbiz.shortcut.device.abc".
        String action = RESULT_ACTION_PREFIX + model.shortcutId();
        L.d(TAG, String.format("ShortcutCreateReceiver action: %s", action));
        // A receiver left over from an earlier execute is unregistered before it is replaced, so
        // repeated runs do not stack registrations; a failure is only logged.
        if (mReceiver != null) {
            try {
                context.unregisterReceiver(mReceiver);
            } catch (Exception e) {
                L.e(TAG, e.getMessage(), e);
            }
        }
        mReceiver = new ShortcutCreateReceiver(this);
        // Registering before the pin request means the result broadcast already has a listener
        // once the request is made.
        mReceiver.registerAction(context, action);

        Intent receiverIntent = new Intent(action);
        boolean createPinShortcut = mBizModel.createPinShortcut(model, receiverIntent);
        L.d(TAG, "createPinnedShortcuts -> " + createPinShortcut);
        // A true result only means the request was accepted; the actual success is reported later
        // by the receiver.
        if (!createPinShortcut) {
            getUseCaseCallback().onError(new PinDeviceShortcutFailedException());
        }
    }

    private static final String RESULT_ACTION_PREFIX = "com.calverex.smart.commonbiz.shortcut.device.";

    /**
     * 回调接收器
     */
    public static class ShortcutCreateReceiver extends BroadcastReceiver {

        private static final String TAG = "ShortcutCreateReceiver";

        private UseCase mUseCase;

        public ShortcutCreateReceiver(UseCase useCase) {
            mUseCase = useCase;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            L.i(TAG, "onReceive: shortcut pinned!!!");
            L.d(TAG, intent != null ? intent.toString() : "null");

            //返回成功结果
            if (mUseCase != null) {
                mUseCase.getUseCaseCallback().onSuccess(new ResponseValue(true));
            }
        }

        /**
         * Builds a filter for one action; on Android O and above it registers with the
         * RECEIVER_EXPORTED flag, otherwise with the two-argument overload.
         */
        public void registerAction(Context cxt, String action) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(action);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                cxt.registerReceiver(this, intentFilter, Context.RECEIVER_EXPORTED);
            }else {
                cxt.registerReceiver(this, intentFilter);
            }

        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private final DeviceModel mDevModel;

        @SuppressLint("RestrictedApi")
        public RequestValues(@NonNull DeviceModel model) {
            // A null model throws here, so every RequestValues carries a device model.
            mDevModel = Preconditions.checkNotNull(model, "model cannot be null!");
        }

        public DeviceModel getDevModel() {
            return mDevModel;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private final boolean isSuccessful;

        public ResponseValue(boolean isSuccessful) {
            this.isSuccessful = isSuccessful;
        }

        public boolean isSuccessful() {
            return isSuccessful;
        }
    }

    /**
     * Delegates to a real Lifecycle. addObserver and removeObserver run at once on the main
     * thread; from any other thread they are posted to the ThreadEnv.ui() scheduler and take
     * effect later.
     */
    public static class MainThreadInvokeLifecycleWrapper extends Lifecycle {
        @NonNull
        private Lifecycle mActual;

        private Scheduler mUIScheduler;

        public MainThreadInvokeLifecycleWrapper(@NonNull Lifecycle lifecycle) {
            mUIScheduler = ThreadEnv.ui();
            if (lifecycle == null) {
                throw new IllegalArgumentException("LifecycleRegister not allow null value.");
            }

            this.mActual = lifecycle;
        }

        private boolean isMainThread() {
            // Compares the main looper's thread with the current thread by identity.
            return Looper.getMainLooper().getThread() == Thread.currentThread();
        }

        @Override
        public void addObserver(@NonNull LifecycleObserver observer) {
            if (isMainThread()) {
                mActual.addObserver(observer);
            } else {
                mUIScheduler.execute(new Runnable() {
                    @Override
                    public void run() {
                        L.d(TAG, "execute Method:addObserver in main thread.");
                        mActual.addObserver(observer);
                    }
                });
            }
        }

        @NonNull
        @Override
        public State getCurrentState() {
            return mActual.getCurrentState();
        }

        @Override
        public void removeObserver(@NonNull LifecycleObserver observer) {
            if (isMainThread()) {
                mActual.removeObserver(observer);
            } else {
                mUIScheduler.execute(new Runnable() {
                    @Override
                    public void run() {
                        L.d(TAG, "execute Method:removeObserver in main thread.");
                        mActual.removeObserver(observer);
                    }
                });
            }
        }
    }
}

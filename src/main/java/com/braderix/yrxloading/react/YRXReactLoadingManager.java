/*
 * Exposes a loading dialog to React Native as the native view "YRXLoading", with each instance
 * backed by a DialogView. Showing and hiding follow two routes. The isShow prop calls showDialog
 * or dismissDialog directly. The setLoadingisShow command can also schedule an automatic dismissal
 * after a number of seconds. Both routes share one lazily created Handler whose callbacks are
 * tokened by the view, so hiding a view through the prop cancels that view's pending auto-dismiss.
 */
package com.braderix.yrxloading.react;

import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.mivizo.logger.YRLog;
import com.braderix.yrxloading.react.view.DialogView;

import java.util.Map;

/**
 * Loading弹窗统一设置
 */
public class YRXReactLoadingManager extends SimpleViewManager<DialogView> {
    /**
     * Name JavaScript uses to look up this view manager; getName returns it.
     */
    public static final String REACT_CLASS = "YRXLoading";
    public static final String TAG = YRXReactLoadingManager.class.getSimpleName();

    ReactApplicationContext mCallerContext;
    /**
     * Id that the command map gives "setLoadingisShow"; receiveCommand parses the incoming string
     * id and compares it to this value.
     */
    public final int COMMAND_SETTIMEOUT = 1;//展示,隐藏,倒计时,自动关闭(隐藏)
    /**
     * One handler is shared by every view this manager creates; each view's auto-dismiss is
     * posted with the view as its token, so clearing one view's leaves the others pending.
     */
    private Handler handler;
    /**
     * Holds only the most recently scheduled dismiss task; pending tasks are cancelled through
     * their view token, not through this field.
     */
    private Runnable runnable;

    public YRXReactLoadingManager(ReactApplicationContext reactContext) {
        mCallerContext = reactContext;
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        // Maps the JavaScript command name to COMMAND_SETTIMEOUT.
        return MapBuilder.of(
                "setLoadingisShow",
                COMMAND_SETTIMEOUT
        );
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @NonNull
    @Override
    public DialogView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new DialogView(reactContext);
    }

    @ReactProp(name = "isShow", defaultBoolean = false)
    public void isShowLoading(DialogView dialogView, boolean isShow) {
        try {
            if (isShow) {
                dialogView.showDialog();
            } else {
                // The handler exists only after a first command, so before that there is no
                // pending auto-dismiss to cancel.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(dialogView);
                }
                dialogView.dismissDialog();
            }
        } catch (Exception e) {
            YRLog.a.d(TAG, "isShowLoading failed isShow=" + isShow + " error=" + e);
        }
    }

    /**
     * 展示完成后自动关闭
     */
    @Override
    public void receiveCommand(@NonNull final DialogView root, String commandId, @Nullable ReadableArray args) {
        super.receiveCommand(root, commandId, args);
        YRLog.a.d(TAG, "receiveCommand commandId=" + commandId + " ReadableArray=" + args);
        // The string id must be numeric; for example "1" selects COMMAND_SETTIMEOUT.
        int commandIdInt = Integer.parseInt(commandId);
        switch (commandIdInt) {
            case COMMAND_SETTIMEOUT: {
                YRLog.a.d(TAG, "receiveCommand COMMAND_SETTIMEOUT");
                // Expects one map argument with "isShow" and "timeout" keys; an empty or missing
                // array, or a null map, leaves the dialog unchanged.
                if (args != null && args.size() > 0) {
                    ReadableMap agrs = args.getMap(0);
                    if (agrs == null) {
                        return;
                    }
                    boolean isShow = agrs.getBoolean("isShow");
                    int timeout = agrs.getInt("timeout");
                    // Created on the first command and reused for every view afterwards.
                    if (handler == null) {
                        handler = new Handler();
                    }
                    // Cancels this view's earlier auto-dismiss, so a repeated command restarts its
                    // countdown instead of letting an old timer hide the new dialog early.
                    handler.removeCallbacksAndMessages(root);
                    if (isShow) {
                        root.showDialog();
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                root.dismissDialog();
                                // Clears anything else still queued under this view's token once
                                // the dialog is hidden.
                                handler.removeCallbacksAndMessages(root);
                            }
                        };
                        // Timeout is in seconds; for example timeout 3 posts the dismiss 3000 ms
                        // after the current uptime. The long multiplier keeps large values from
                        // overflowing int.
                        handler.postAtTime(runnable, root, SystemClock.uptimeMillis() + timeout * 1000L);
                    } else {
                        root.dismissDialog();
                    }
                }
            }
        }
    }
}

/*
 * Runs the chain step that makes sure a Bluetooth-only device that is offline has coarse location
 * permission before the panel opens, and asks for it when missing. onDeal decides whether to skip,
 * fail or request. PermissionChecker either shows a rationale dialog that sends the user to the
 * app's system settings, or asks the system directly and listens for the result through the home
 * proxy service. On the settings path, the nested PermissionCompatDelegate, created fresh in each
 * onDeal, handles the returned activity result. It resumes the chain or reports error 1001, then
 * puts back the ActivityCompat delegate that was active before.
 */
package com.calverex.smart.panelcaller.check;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.proxy.api.AbsHomeProxyService;
import com.calverex.smart.home.proxy.api.PermissionResultCallback;
import com.calverex.smart.panelcaller.R;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.utils.ConfigUtil;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.utils.PermissionUtil;

import java.util.Locale;

public class BLEDevOnlineCheck extends BaseClickDeal<DeviceBean>
        implements ActivityCompat.PermissionCompatDelegate, ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String TAG = "BLEDevOnlineCheck";

    /**
     * Both page constants are matched by String.contains against the activity's local class name,
     * so either a full or a trailing name such as "FamilyHomeActivity" counts as these pages.
     */
    private static final String PAGE_HOME_ACTIVITY = "hometab.activity.FamilyHomeActivity";
    private static final String PAGE_DEVICELIST_ACTIVITY = "homepage.view.classic.activity.DeviceListActivity";

    /**
     * The hosting activity, used for the page-name test, the BLE support check, the permission
     * check and the permission request.
     */
    private Activity mActivity;
    private PermissionChecker mCheckPermission;
    /**
     * Null until the first onDeal, so both forwarding overrides below return false before then.
     */
    private BLEDevOnlineCheck.PermissionCompatDelegate mDelegate;
    /**
     * May be null; only its "skipPermission" flag is read here.
     */
    private Bundle launchParams;

    /**
     * 安卓定位权限
     */
    private static final String REQ_PERMISSION = "android.permission.ACCESS_COARSE_LOCATION";
    /**
     * 定位权限请求码
     */
    private static final int REQUEST_CODE_FOR_PERMISSION = 222;

    /**
     * The PermissionChecker holds this object so its dialog can continue the chain and can install
     * this object as the ActivityCompat delegate.
     */
    public BLEDevOnlineCheck(Activity activity, @Nullable Bundle launchParams, IPanelCallerCallback panelCallerCallback) {
        this.mActivity = activity;
        this.panelCallerCallback = panelCallerCallback;
        this.launchParams = launchParams;
        mCheckPermission = new PermissionChecker(this);
    }

    // 授权后 回调
    @Override
    public boolean onActivityResult(@NonNull Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
        RNLog.i(TAG, "onActivityResult");
        // Passes the result from the settings screen to the delegate built for the current device,
        // which resumes or interrupts the chain.
        if (mDelegate != null) {
            return mDelegate.onActivityResult(activity, requestCode, resultCode, data);
        } else {
            return false;
        }
    }

    @Override
    public void onCancel() {
        RNLog.w(TAG, "onCancel");
        // Only dismisses a rationale dialog that is still showing; cancel() in the base class
        // handles later steps.
        mCheckPermission.finishCheck();
    }

    @Override
    public boolean requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, int requestCode) {
        RNLog.i(TAG, "requestPermissions");
        // Forwarded so the ActivityCompat delegate that was active before onDeal keeps receiving
        // permission requests.
        if (mDelegate != null) {
            return mDelegate.requestPermissions(activity, permissions, requestCode);
        } else {
            return false;
        }
    }

    /**
     * Carries the permission check, the direct system request and the rationale dialog, and keeps
     * the last dialog it showed so finishCheck can close it.
     */
    public static class PermissionChecker {

        private static final String TAG = "PermissionChecker";
        private BaseClickDeal mBaseClickDeal;
        private Dialog dialog;

        public PermissionChecker(BaseClickDeal baseClickDeal) {
            mBaseClickDeal = baseClickDeal;
        }

        /**
         * Returns the position of the permission in the array, or -1 when either argument is null
         * or there is no match; for {"x", REQ_PERMISSION} it returns 1.
         */
        private int findPermissionIndex(String[] permissions, String permission) {
            int index = -1;
            if (permissions == null || permission == null) {
                return index;
            }
            for (int i = 0; i < permissions.length; i++) {
                if (permission.equals(permissions[i])) {
                    index = i;
                    break;
                }
            }
            return index;
        }

        /**
         * Does nothing when no dialog has been shown yet or it is already closed.
         */
        public void finishCheck() {
            RNLog.i(TAG, "finishCheck");
            if (dialog != null && dialog.isShowing()) {
                RNLog.i(TAG, "dismiss dialog.");
                dialog.dismiss();
            }
        }

        /**
         * Each call replaces the stored dialog reference, so finishCheck can only dismiss the most
         * recent dialog.
         */
        public void shouldShowRationale(final Activity activity, final int reqCode, final DeviceBean deviceBean) {
            dialog = FamilyDialogUtils.showBottomConfirmAndCancelDialog(activity,
                    activity.getString(R.string.panel_caller_location_permission_check_title),
                    activity.getString(R.string.panel_caller_location_permission_check_tip),
                    activity.getString(R.string.panel_caller_location_permission_check_settings),
                    activity.getString(R.string.panel_caller_location_permission_check_skip),
                    ContextCompat.getColor(activity, R.color.thing_panelcaller_theme_color_b4_n2),
                    ContextCompat.getColor(activity, R.color.thing_panelcaller_theme_color_b4_n2),
                    true, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object o) {
                            RNLog.i(TAG, "shouldShowRationale onConfirm");
                            // Becomes the global ActivityCompat delegate before the settings
                            // screen opens, so the result returns through this object's
                            // onActivityResult; PermissionCompatDelegate later restores the one it
                            // wrapped.
                            if (mBaseClickDeal instanceof ActivityCompat.PermissionCompatDelegate) {
                                RNLog.i(TAG, "setPermissionCompatDelegate");
                                ActivityCompat.setPermissionCompatDelegate((ActivityCompat.PermissionCompatDelegate) mBaseClickDeal);
                            }
                            try {
                                Intent intent = new Intent();
                                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                intent.setData(uri);
                                // reqCode is the code PermissionCompatDelegate.onActivityResult
                                // tests for, so the settings result is tied back to this check.
                                activity.startActivityForResult(intent, reqCode);
                            } catch (Exception e) {
                                // If the settings screen cannot open, the exception is only
                                // printed and the chain stays where it stopped.
                                e.printStackTrace();
                            }
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object o) {
                            RNLog.i(TAG, "shouldShowRationale onCancel");
                            // Skip continues the chain with the same device even though permission
                            // was not granted.
                            mBaseClickDeal.dealNext(deviceBean);
                            return true;
                        }
                    });
        }

        @SuppressLint("JavaChineseString")
        public boolean checkSinglePermission(Activity activity, String permission) {
            return PermissionUtil.hasPermission(activity, permission);
        }

        @SuppressLint("JavaChineseString")
        public int requestPermission(final Activity activity, final String permission, final int reqCode, final DeviceBean deviceBean) {
            // Missing context or device data skips the request entirely and lets the chain move
            // on.
            if (activity == null || activity.isFinishing() || deviceBean == null || deviceBean.getProductBean() == null) {
                return BaseClickDeal.DEAL_WAITING_NEXT;
            }
            // When the system says a rationale is due, the dialog offers settings instead of a
            // direct request, and the chain waits for the user's choice.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                RNLog.i(TAG, "shouldShowRationale.");
                shouldShowRationale(activity, reqCode, deviceBean);
                return BaseClickDeal.DEAL_WAITING_FOR;
            } else {
                // 通过首页代理服务监听权限请求结果
                if (activity instanceof FragmentActivity) {
                    final AbsHomeProxyService homepageTriggerService =
                            (AbsHomeProxyService) MicroContext.findServiceByInterface(AbsHomeProxyService.class.getName());
                    if (homepageTriggerService != null) {
                        // The listener is registered before requestPermissions so it is in place
                        // when the result arrives.
                        homepageTriggerService.registerPermissionCallback(new PermissionResultCallback() {
                            @Override
                            public void onRequestPermissionsResult(FragmentActivity fragmentActivity, int requestCode, String[] permissions, int[] grantResults) {
                                RNLog.i(TAG, "onRequestPermissionsResult.");
                                // Unregisters on its first call, whatever the request code, so it
                                // reacts to at most one result.
                                homepageTriggerService.unregisterPermissionCallback(this);
                                if (reqCode == requestCode) {
                                    int index = findPermissionIndex(permissions, permission);
                                    // A denial of this permission under the same request code
                                    // brings up the rationale dialog as a second chance; any other
                                    // result is only logged.
                                    if (index >= 0 && permission.equals(permissions[index]) && grantResults[index] == PackageManager.PERMISSION_DENIED) {
                                        RNLog.i(TAG, String.format("permission{%s} DENIED", permission));
                                        shouldShowRationale(activity, reqCode, deviceBean);
                                        return;
                                    }
                                }
                                RNLog.i(TAG, String.format("permission{%s} GRANTED", permission));
                            }
                        });
                    } else {
                        RNLog.e(TAG, "error: what? that's so crazy, why can't find AbsHomepageTriggerService? pls check it.");
                    }
                }
                ActivityCompat.requestPermissions(activity, new String[]{permission}, reqCode);
            }
            // Returns after the direct request without waiting for the result; BaseClickDeal.deal
            // treats this code as the end of the flow and hides the loading view.
            return BaseClickDeal.DEAL_OPEN_ERROR;
        }
    }


    /**
     * Wraps the ActivityCompat delegate that was active when onDeal ran and remembers the device,
     * so the chain can be resumed for that device after the settings screen.
     */
    public static class PermissionCompatDelegate implements ActivityCompat.PermissionCompatDelegate {
        private static final String TAG = "PermissionCompatDelegate";

        private ActivityCompat.PermissionCompatDelegate mOriginalDelegate;
        private BaseClickDeal mBaseClickDeal;
        private BLEDevOnlineCheck.PermissionChecker mCheckPermission;
        private DeviceBean mData;

        public PermissionCompatDelegate(ActivityCompat.PermissionCompatDelegate originalDelegate, BaseClickDeal baseClickDeal, BLEDevOnlineCheck.PermissionChecker checkPermission, DeviceBean data) {
            mOriginalDelegate = originalDelegate;
            mBaseClickDeal = baseClickDeal;
            mCheckPermission = checkPermission;
            mData = data;
        }

        /**
         * @return 原始ActivityCompat.PermissionCompatDelegate
         */
        public ActivityCompat.PermissionCompatDelegate getOriginalDelegate() {
            return mOriginalDelegate;
        }

        @Override
        public boolean onActivityResult(@NonNull Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
            RNLog.i(TAG, String.format(Locale.ENGLISH, "onActivityResult, reqCode: %d, resultCode: %d", requestCode, resultCode));
            // Only the settings request made by this check is handled; other results just go to
            // the wrapped delegate.
            if (requestCode == REQUEST_CODE_FOR_PERMISSION) {
                boolean granted = mCheckPermission.checkSinglePermission(activity, REQ_PERMISSION);
                RNLog.i(TAG, String.format("permission{%s} granted? %b", REQ_PERMISSION, granted));
                if (granted) {
                    try {
                        // The chain resumes at the step after this check, since the permission
                        // check has been done; an error there, including a missing next step, is
                        // only logged.
                        mBaseClickDeal.getNextDeal().deal(mData);
                    } catch (Exception e) {
                        RNLog.e(TAG, "error: deal() " + e.getMessage());
                    }
                } else {
                    // Reports error 1001 with the retry option turned on.
                    mBaseClickDeal.onWaitingForNextInterrupted("1001",
                            null, "PermissionCompatDelegate granted == false", true);
                }
            }
            boolean success = false;
            if (mOriginalDelegate != null) {
                success = mOriginalDelegate.onActivityResult(activity, requestCode, resultCode, data);
            }
            RNLog.i(TAG, "reset ActivityCompat.PermissionCompatDelegate.");
            // Puts back the wrapped delegate after any result, so this wrapper handles only one
            // activity result.
            ActivityCompat.setPermissionCompatDelegate(mOriginalDelegate);
            return success;
        }

        @Override
        public boolean requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, int requestCode) {
            RNLog.i(TAG, String.format("requestPermissions, reqCode: %d", requestCode));
            if (mOriginalDelegate != null) {
                return mOriginalDelegate.requestPermissions(activity, permissions, requestCode);
            } else {
                return false;
            }
        }
    }

    /**
     * 检查设备网络状态
     *
     * @param deviceBean 设备数据
     * @return 是否需要走下一步流程
     */
    @SuppressLint("RestrictedApi")
    @Override

    public int onDeal(DeviceBean deviceBean) {
        RNLog.i(TAG, "i18nTime = " + deviceBean.getI18nTime());

        // Captures whatever delegate is current right now, so the later restore returns to that
        // state.
        mDelegate = new PermissionCompatDelegate(ActivityCompat.getPermissionCompatDelegate(), this, mCheckPermission, deviceBean);

        String localClassName = mActivity.getLocalClassName();
        // From the home and device-list pages, and when the launch bundle sets skipPermission, the
        // location check is skipped.
        if (PAGE_HOME_ACTIVITY.contains(localClassName) || PAGE_DEVICELIST_ACTIVITY.contains(localClassName)) {
            return BaseClickDeal.DEAL_WAITING_NEXT;
        } else {
            if (launchParams != null && launchParams.getBoolean("skipPermission", false)) {
                return BaseClickDeal.DEAL_WAITING_NEXT;
            }
            if (!ConfigUtil.hasSupportBLE(mActivity)) {
                RNLog.e("error:", "app not support BLE device.");
                // Without BLE support the flow stops with error 1003 and no retry button.
                onWaitingForNextInterrupted("1003", null, "BLEDevOnlineCheck app not support BLE device.", false);
                return BaseClickDeal.DEAL_OPEN_ERROR;
            }
            boolean singleBle = deviceBean.isSingleBle();
            boolean mDevOffline = !deviceBean.getIsOnline();
            RNLog.i(TAG, String.format("isOnlyBluetooth: %b", singleBle));
            RNLog.i(TAG, String.format("isOffline: %b", mDevOffline));
            // Permission is only checked when the device is Bluetooth-only and offline; devices
            // that are online or have another link go straight on.
            if (singleBle && mDevOffline) {
                boolean granted = mCheckPermission.checkSinglePermission(mActivity, REQ_PERMISSION);
                if (!granted) {
                    RNLog.i(TAG, String.format("no permission {%s}", REQ_PERMISSION));
                    // The result decides the next state: DEAL_WAITING_FOR while the rationale
                    // dialog is open, DEAL_OPEN_ERROR after a direct request, or DEAL_WAITING_NEXT
                    // on the early exit.
                    return mCheckPermission.requestPermission(mActivity, REQ_PERMISSION, REQUEST_CODE_FOR_PERMISSION, deviceBean);
                }
            }
        }

        return BaseClickDeal.DEAL_WAITING_NEXT;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }
}

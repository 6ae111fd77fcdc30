/*
 * Shows a dialog anchored to the bottom of the screen with two Bluetooth rows: one asks for the
 * Bluetooth scan permission and one turns Bluetooth on. updateBlueState reads the current hardware
 * state, and updateUI restyles both rows from it, deciding which row can still be tapped. This
 * refresh runs each time the dialog window gains focus and after every permission result, so the
 * rows update after a system prompt closes. Clicks on the rows and on the close icon are forwarded
 * to optional listeners set by the caller.
 */
package com.calverex.smart.activator.ui.kit.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState;
import com.calverex.smart.activator.ui.kit.monitor.BluetoothHardwareStateMonitor;
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper;
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper;
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil;
import com.calverex.smart.permission.ui.callback.LimitTimeCallBack;
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.utils.BLEUtil;

import java.util.List;

public class DialogBleTip extends Dialog {
    private static final String TAG = "DialogBleTip";

    /**
     * Request code passed to BLEUtil.checkBLEEnabled. Its result goes to the hosting activity, and
     * the rows catch up when the dialog regains focus.
     */
    public static final int REQUEST_OPEN_BLE = 0x111;

    public static final int REQUEST_BLE_PERMISSION = 0x112;

    /**
     * 蓝牙扫描权限不授权
     */
    private LinearLayout llGoSetting;

    /**
     * 打开蓝牙
     */
    private LinearLayout llOpenBlue;

    private ImageView imgBlue;

    private ImageView imgOpenBlue;

    private ImageView ivClose;

    private ImageView ivGoSetting;

    private TextView tvGoSetting;
    private TextView tvOpenBlue;
    private TextView tvBluePermissionState;

    /**
     * Kept from the constructor and used for strings, state checks and the Activity cast in
     * openDeviceBlue.
     */
    private Context context;

    private OnBlueScanPermissionListener mBlueScanPermissionListener;

    private OnDialogBleCloseClick mCloseDialogListener;

    private OnPermissionItemClick mPermissionListener;
    private BluetoothHardwareStateMonitor bluetoothHardwareStateMonitor;

    public DialogBleTip(@NonNull Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    /**
     * On API 31 and above, the permission row's label and icon switch to the nearby-devices
     * permission wording, since that release places Bluetooth scanning under that permission.
     */
    private void checkAndroid12Blue() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            tvBluePermissionState.setText(context.getString(R.string.thing_activator_allow_nearby_devices_permission));
            imgBlue.setImageResource(R.drawable.thing_activator_near_device_permission);
        }
    }

    private void openDeviceBlue() {
        if (PermissionUtil.isBleSupported(context)) {
            // Requires the dialog's context to be an Activity because of this cast; on devices
            // without BLE support the method does nothing.
            BLEUtil.checkBLEEnabled((Activity) context, REQUEST_OPEN_BLE);
        }
    }

    /**
     * 动态申请权限
     */
    private void requestBluePermission() {
        // All three result paths refresh the rows. Only onGranted notifies the scan-permission
        // listener, and it does so whether or not allGranted is true. The dismiss and time-limit
        // callbacks only log.
        PermissionUtil.requestBlueScanPermission(
                context,
                "activator_scene",
                false,
                new PermissionUIListener() {
                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        ThingActivatorLogKt.logi("onDenied = " + deniedPermissions, TAG);
                        updateBlueState();
                    }

                    @Override
                    public void onGranted(List<String> grantedPermissions, boolean allGranted) {
                        ThingActivatorLogKt.logi("onGranted = " + allGranted, TAG);
                        updateBlueState();
                        if (mBlueScanPermissionListener != null) {
                            mBlueScanPermissionListener.onBlueScanPermissionGrantedListener();
                        }
                    }

                    @Override
                    public void onPermissionOriginResult(String[] permission, int[] grantResult) {
                        ThingActivatorLogKt.logi("onPermissionOriginResult = " + permission, TAG);
                        updateBlueState();
                    }
                },
                new PermissionUIDismissListener() {
                    @Override
                    public void onDismiss() {
                        ThingActivatorLogKt.logi("onDismiss ", TAG);
                    }

                    @Override
                    public void onDenyConfirmClick() {
                        ThingActivatorLogKt.logi("onDenyConfirmClick ", TAG);
                    }

                    @Override
                    public void onDenyCancelClick() {
                        ThingActivatorLogKt.logi("onDenyCancelClick ", TAG);
                    }
                },
                new LimitTimeCallBack() {
                    @Override
                    public void ifHitTimeLimit(boolean ifHit) {
                        ThingActivatorLogKt.logi("ifHitTimeLimit " + ifHit, TAG);
                    }
                }
        );
    }

    public void initView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null);
        // The view is inflated without a parent, so it usually has no layout params and falls back
        // to full width and content height.
        ViewGroup.MarginLayoutParams matchWrap = (ViewGroup.MarginLayoutParams) dialogView.getLayoutParams();
        if (matchWrap == null) {
            matchWrap = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // On large screens shown as a pad, the content gets a 20 dp bottom margin and a
        // centered-dialog background, and the window width is capped below instead of filling the
        // screen.
        if(ActivatorLargeScreenWrapper.showAsNormalPad(context)){
            matchWrap.bottomMargin = Utils.convertDpToPixel(context,20);
            dialogView.setBackgroundResource(com.calverex.smart.uispecs.R.drawable.uispecs_bg_dialog_center);
        }
        setContentView(dialogView, matchWrap);
        if (ActivatorLargeScreenWrapper.showAsNormalPad(context)) {
            int width = ActivatorLargeScreenWrapper.getMaxWidthForPopup(context);
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Clearing the decor padding and using a transparent window background let the inflated
        // layout's own background define the visible panel, pinned to the bottom.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The lookups work only because setContentView has already run above.
        tvBluePermissionState = (TextView) this.findViewById(R.id.tv_blue_permission_state);

        imgBlue = (ImageView) this.findViewById(R.id.img_blue_permission);
        imgOpenBlue = (ImageView) this.findViewById(R.id.iv_open_blue);

        tvOpenBlue = (TextView) this.findViewById(R.id.tv_open_blue);
        tvGoSetting = (TextView) this.findViewById(R.id.tvGoSetting);
        ivGoSetting = (ImageView) this.findViewById(R.id.ivGoSetting);

        ivClose = this.findViewById(R.id.iv_close);

        llGoSetting = (LinearLayout) this.findViewById(R.id.llGoSetting);
        llOpenBlue = (LinearLayout) this.findViewById(R.id.ll_open_blue);

        // Runs once at build time; updateUI later changes other views but never this label or
        // icon.
        checkAndroid12Blue();

        // The listener is notified on every tap, even when BLE is unsupported and no enable
        // request was made.
        llOpenBlue.setOnClickListener(v -> {
            openDeviceBlue();
            if (mPermissionListener != null) {
                mPermissionListener.onClickBlueToothPermisson();
            }
        });
        // Whether this request can start depends on the row's clickable flag, which updateUI
        // switches by state.
        llGoSetting.setOnClickListener(v -> requestBluePermission());
        ivClose.setOnClickListener(v -> {
            // Dismisses before notifying, so the listener runs with the dialog already closing.
            this.dismiss();
            if (mCloseDialogListener != null) {
                mCloseDialogListener.onClickCloseBlueDialogTip();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ThingActivatorLogKt.logi("onWindowFocusChanged = " + hasFocus, TAG);
        // Refreshing on focus gain picks up changes made while a system prompt or another screen
        // covered the dialog, such as Bluetooth being turned on.
        if (hasFocus) {
            updateBlueState();
        }
    }

    public void setOnBlueScanPermissionGrantedListener(OnBlueScanPermissionListener onBlueScanPermissionListener) {
        mBlueScanPermissionListener = onBlueScanPermissionListener;
    }

    public void setOnClickCloseListener(OnDialogBleCloseClick closeDialogListener) {
        this.mCloseDialogListener = closeDialogListener;
    }

    public void setOnPermissionItemClickListener(OnPermissionItemClick onPermissionItemClickListener) {
        mPermissionListener = onPermissionItemClickListener;
    }

    public void updateBlueState() {
        // Reads the state again on every call; nothing is cached between refreshes.
        HardwareModuleState bluetoothState = AutoScanActivatorHelper.obtainBluetoothState(context);
        updateUI(context, bluetoothState);
    }

    public void updateUI(Context context, HardwareModuleState hardwareModuleState) {
        // A null context leaves every view as it was.
        if (context == null) {
            return;
        }
        String thingGeofencePrivacySet = context.getString(R.string.thing_geofence_privacy_set);
        String thingActivatorBleLimitOpen = context.getString(R.string.thing_activator_bleLimit_open);
        String thingActivatorGoOpen = context.getString(R.string.thing_activator_go_open);
        String thingActivatorOpened = context.getString(R.string.thing_activator_opened);

        // Closed with BLE supported: the permission row is shown as done and cannot be tapped,
        // while the open row can. Closed without BLE support: the permission row can be tapped and
        // the open row is hidden.
        if (hardwareModuleState instanceof HardwareModuleState.Closed) {
            if (PermissionUtil.isBleSupported(context)) {
                tvGoSetting.setText(thingActivatorBleLimitOpen);
                tvGoSetting.setTextColor(context.getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b4_n3));
                ivGoSetting.setImageResource(R.drawable.thing_activator_bleenable);
                // setClickable(false) overrides the flag set when the click listener was attached,
                // so taps on this row are ignored in this state.
                llGoSetting.setClickable(false);

                tvOpenBlue.setText(thingActivatorGoOpen);
                tvOpenBlue.setTextColor(context.getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_m4));
                imgOpenBlue.setImageResource(R.drawable.thing_activator_blelimit_arrow);
                llOpenBlue.setClickable(true);
                llOpenBlue.setVisibility(View.VISIBLE);
            } else {
                tvGoSetting.setText(thingGeofencePrivacySet);
                tvGoSetting.setTextColor(context.getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_m4));
                ivGoSetting.setImageResource(R.drawable.thing_activator_blelimit_arrow);
                llGoSetting.setClickable(true);

                llOpenBlue.setVisibility(View.GONE);
            }
        } else if (hardwareModuleState instanceof HardwareModuleState.Unavailable && ((HardwareModuleState.Unavailable) hardwareModuleState).getErrorCode() == 11) {
            tvGoSetting.setText(thingGeofencePrivacySet);
            tvGoSetting.setTextColor(context.getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_m4));
            ivGoSetting.setImageResource(R.drawable.thing_activator_blelimit_arrow);
            llGoSetting.setClickable(true);

            tvOpenBlue.setText(thingActivatorOpened);
            tvOpenBlue.setTextColor(context.getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b4_n3));
            imgOpenBlue.setImageResource(R.drawable.thing_activator_bleenable);
            llOpenBlue.setClickable(false);
            llOpenBlue.setVisibility(View.VISIBLE);
        } else if (hardwareModuleState instanceof HardwareModuleState.Available) {
            tvGoSetting.setText(thingActivatorBleLimitOpen);
            tvGoSetting.setTextColor(context.getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b4_n3));
            ivGoSetting.setImageResource(R.drawable.thing_activator_bleenable);
            llGoSetting.setClickable(false);

            tvOpenBlue.setText(thingActivatorOpened);
            tvOpenBlue.setTextColor(context.getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b4_n3));
            imgOpenBlue.setImageResource(R.drawable.thing_activator_bleenable);
            llOpenBlue.setClickable(false);
            llOpenBlue.setVisibility(View.VISIBLE);
        }
    }

    public interface OnDialogBleCloseClick {
        void onClickCloseBlueDialogTip();
    }

    public interface OnPermissionItemClick {
        void onClickBlueToothPermisson();
    }

    public interface OnBlueScanPermissionListener {
        void onBlueScanPermissionGrantedListener();
    }
}

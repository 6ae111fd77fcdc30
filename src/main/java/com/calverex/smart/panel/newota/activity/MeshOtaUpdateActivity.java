/*
 * Firmware update screen for a device reached through a mesh. It reuses the general update
 * activity, but also reads a mesh id from the launch intent and passes it with the device id to a
 * mesh-specific presenter. getOtaNormalPresenter reads meshId, so the presenter gets the mesh id
 * only once initData has stored it. While the status is 2, the back key opens a notice dialog
 * instead of leaving, and stopping the page posts a notification.
 */
package com.calverex.smart.panel.newota.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.panel.newota.presenter.MeshOTAPresenter;
import com.calverex.smart.panel.newota.presenter.OTANormalPresenter;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.utils.ActivityUtils;

public class MeshOtaUpdateActivity extends OTAUpdateActivity {

    /**
     * Mesh id read from the launch intent in initData. It stays null until then, or if the extra
     * is absent.
     */
    private String meshId;

    /**
     * Opens this page only when the device plugin service exists and its cache holds devId;
     * otherwise it only logs an error. The page is started for a result under request code
     * OTA_UPGRADE_FINISHED.
     */
    public static void gotoOTAActivity(Activity activity, String devId, String meshId, boolean isNightTheme) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin != null && plugin.getDevListCacheManager().getDev(devId) != null) {
            Intent intent = new Intent(activity, MeshOtaUpdateActivity.class);
            intent.putExtra("devId", devId);
            intent.putExtra("meshId", meshId);
            intent.putExtra("isNight", isNightTheme);
            ActivityUtils.startActivityForResult(activity, intent, OTA_UPGRADE_FINISHED, 0, false);
        } else {
            L.e("BaseOtaUpdateActivity", "deviceBean =null");
        }
    }

    @Override
    public void initData() {
        super.initData();
        // super.initData() fills devId from the same intent. Both extras use the keys written in
        // gotoOTAActivity.
        meshId = getIntent().getStringExtra("meshId");
    }

    @Override
    public OTANormalPresenter getOtaNormalPresenter() {
        // Overrides the factory that the parent's initPresenter calls, so the mesh presenter takes
        // the place of the normal one.
        return new MeshOTAPresenter(this, devId,meshId,this);
    }

    @Override
    public boolean isUpdating() {
        return mOTAStatus == 2;
    }

    @Override
    public void onBackPressed() {
        // Status 2 is the value that isUpdating checks for. While it holds, back does not leave
        // the page.
        if (isUpdating()) {
            // The page stays open, and both dialog buttons only close the dialog.
            showBackDialog();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void showBackDialog() {
        // 蓝牙升级期间，用户点击返回按钮时，展示提示弹框
        FamilyDialogUtils.showConfirmAndCancelDialog(this, "", this.getString(com.calverex.ota.R.string.thing_ota_ble_back_tip),
                this.getString(com.calverex.smart.base.R.string.thing_confirm), "",
                true, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        return true;
                    }
                });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(com.calverex.smart.base.R.string.check_firmware_update);
        // keepScreenON sets the keep-screen-on flag on the toolbar title view, which holds the
        // screen on while that view is visible.
        keepScreenON();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        otaNormalPresenter.onDestroy();
    }

    /**
     * 升级过程中退到后台时展示通知栏
     */
    @Override
    public void onStop(){
        super.onStop();
        // A notification is posted only in status 2, so leaving the page while idle posts nothing.
        if (mOTAStatus == 2) {
            showNotification();
        }
    }

    public void keepScreenON() {
        // If the toolbar or its title view is missing, nothing is set and the screen is not held
        // on.
        if (null != mToolBar) {
            TextView textview = mToolBar.findViewById(R.id.toolbar_title);
            if (textview != null) {
                textview.setKeepScreenOn(true);
            }
        }
    }
}

/*
 * Guides the user to grant Bluetooth and location permissions through one shared dialog. show
 * checks both permissions and builds one of three dialogs depending on which are missing. It
 * records the chosen style and registers an application-wide activity lifecycle callback. When the
 * user opens the app details settings page and the host activity starts again, updateView
 * re-checks the permissions. It then either dismisses the dialog or refreshes the rows of the
 * combined dialog. The public entry points attach a dismiss listener that unregisters the callback
 * and resets the shared fields, so the singleton tracks one guide dialog and one host activity at
 * a time.
 */
package com.calverex.smart.device.list.block;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.device.list.R;
import com.calverex.smart.device.list.api.data.IDeviceDataApi;
import com.calverex.smart.device.list.api.service.AbsDeviceDataService;
import com.calverex.smart.device.list.api.util.LocationPermissionUtils;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.ContentCustomManager;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

public class BlueAndLocationPermissionGudieManager {

    private static final String TAG = "BlueAndLocationPermissionGudieManager";
    /**
     * Values stored in mCurrentDialogStyle; updateView switches on them to decide which
     * permissions to re-check, and 0 means no dialog is being tracked.
     */
    private static final int PERMISSION_GUIDE_BLUE_DIALOG = 1;
    private static final int PERMISSION_GUIDE_LOCATION_DIALOG = 2;
    private static final int PERMISSION_GUIDE_BLUE_AND_LOCATION_DIALOG = 3;

    /**
     * Handled in updateView the same way as the location-only style, re-checking only the location
     * permission.
     */
    private static final int PERMISSION_FIRST_GUIDE_LOCATION_DIALOG = 4;

    /**
     * Lazily created by getInstance; every caller shares the dialog, view and activity fields
     * below.
     */
    private static BlueAndLocationPermissionGudieManager sInstance;


    /**
     * Set and read only through the public accessors; onDestory replaces it with null, so the
     * getter can return null after a guide dialog has been dismissed.
     */
    private String mCurrentCheckPermissionUid = "";

    /**
     * The dialog currently tracked, or null; replaced on each show and cleared by onDestory.
     */
    private Dialog mDialog;
    private int mCurrentDialogStyle;
    /**
     * Set after the settings page is launched and checked by the lifecycle callback, so the dialog
     * is refreshed on a return from settings and not on every activity start.
     */
    private boolean isGoToSettingPage;
    /**
     * Row views of the combined dialog, bound in createBlueAndLocationDialog and cleared by
     * onDestory; updatePermissionView skips its work while they are null.
     */
    ImageView ivGoSettingBlue;
    LinearLayout layoutGoSettingBlue;
    ImageView ivGoSettingLocation;
    LinearLayout layoutGoSettingLocation;
    /**
     * Obtained once in the constructor; stays null if the device data service is not found, and
     * then panelGiduePermission opens no panel.
     */
    private IDeviceDataApi mDataApi;
    TextView tvGoSettingBlue;
    TextView tvGoSettingLocation;
    TextView tvLocationPermissionTip;
    private AbsPanelCallerService panelCallerService;


    /**
     * Host activity from the latest show call; used to launch settings, read resources and
     * recognise the activity that starts again after settings.
     */
    private Activity mActivity;
    /**
     * Built on the first registration and reused so that the same instance can be unregistered
     * later.
     */
    private Application.ActivityLifecycleCallbacks lifecycleListener = null;

    private BlueAndLocationPermissionGudieManager() {
        // The service lookup can return null, so mDataApi is set only when the service is
        // registered.
        AbsDeviceDataService absDeviceCacheService = (AbsDeviceDataService) MicroContext.findServiceByInterface(AbsDeviceDataService.class.getName());
        if (absDeviceCacheService != null) {
            mDataApi = absDeviceCacheService.getDataApi();
        }
    }

    /**
     * Inflates a layout with one row per permission and binds the row views into the shared
     * fields. It fills them before showing, so the rows match the current permission state from
     * the start. Besides the close icon, the dialog is dismissed by updateView once both
     * permissions are granted.
     */
    private Dialog createBlueAndLocationDialog(Activity activity) {
        View view = View.inflate(activity, R.layout.dialog_home_guide_blue_and_location_permission, null);
        ImageView close = view.findViewById(R.id.iv_close);
        layoutGoSettingLocation = view.findViewById(R.id.layout_set_location);
        tvGoSettingLocation = view.findViewById(R.id.tvGoSettingLocation);
        ivGoSettingLocation = view.findViewById(R.id.ivGoSettingLocation);
        tvLocationPermissionTip = view.findViewById(R.id.tvLocationPermissionTip);

        layoutGoSettingBlue = view.findViewById(R.id.layout_set_blue);
        tvGoSettingBlue = view.findViewById(R.id.tvGoSettingBlue);
        ivGoSettingBlue = view.findViewById(R.id.ivGoSettingBlue);


        // Reads mActivity, which show has already set to this activity before calling here.
        updatePermissionView();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the shared field rather than a local, relying on show storing this method's
                // return value in mDialog.
                if(mDialog != null){
                    mDialog.dismiss();
                }
            }
        });
        ContentCustomManager contentCustomManager = new ContentCustomManager(activity, view);


        FamilyDialog.Builder builder = FamilyDialog.Builder
                .create()
                .TitleBuild(null)
                .FooterBuild(null)
                .ContentBuild(contentCustomManager)
                .CancelBuild(false)
                .BackCancelBuild(false)
                .hasSpace(false)
                .isFromBottom(Boolean.TRUE);
        FamilyDialog dialog = builder.build();
        return dialog.show(activity);

    }


    /**
     * Bottom confirm/cancel dialog for the case where only the Bluetooth permission is missing;
     * confirming opens the app details settings page.
     */
    private Dialog createBlueDialog(Activity activity) {

        return FamilyDialogUtils.showBottomConfirmAndCancelDialog(activity
                , activity.getString(R.string.thing_home_guide_no_blue_permission_title)
                , activity.getString(R.string.thing_home_guide_no_blue_permission_title_tip)
                , activity.getString(R.string.thing_home_dialog_go_set_permission)
                , activity.getString(R.string.thing_home_guide_dialog_no_permission_go_skip)
                , ContextCompat.getColor(activity, com.calverex.smart.theme.R.color.thing_theme_color_b4_n1)
                , ContextCompat.getColor(activity, com.calverex.smart.theme.R.color.thing_theme_color_b4_n2)
                , true,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        L.d(TAG, "BlueDialog onCancel");
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        L.d(TAG, "BlueDialog onConfirm");
                        openSettingBlue();
                        return false;
                    }
                });

    }


    /**
     * Mirrors the Bluetooth dialog for the location-only case; on API level 31 and above (SDK_INT
     * > 30) the title and tip use the fine-location wording.
     */
    private Dialog createLocationDialog(Activity activity) {

        return FamilyDialogUtils.showBottomConfirmAndCancelDialog(activity
                , activity.getString(Build.VERSION.SDK_INT > 30 ?
                        R.string.thing_home_guide_no_fine_location_permission_title : R.string.thing_home_guide_no_location_permission_title)
                , activity.getString(Build.VERSION.SDK_INT > 30 ?
                        R.string.thing_home_guide_no_fine_location_permission_title_tip : R.string.thing_home_guide_no_location_permission_title_tip)
                , activity.getString(R.string.thing_home_dialog_go_set_permission)
                , activity.getString(R.string.thing_home_guide_dialog_no_permission_go_skip)
                , ContextCompat.getColor(activity, com.calverex.smart.theme.R.color.thing_theme_color_b4_n1)
                , ContextCompat.getColor(activity, com.calverex.smart.theme.R.color.thing_theme_color_b4_n2)
                , true,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        L.d(TAG, "LocationDialog onCancel");
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        L.d(TAG, "LocationDialog onConfirm");
                        openSettingLocation();
                        return false;
                    }
                });

    }


    /**
     * The second null check inside the class lock keeps two threads that both saw null from each
     * constructing an instance.
     */
    public static BlueAndLocationPermissionGudieManager getInstance() {

        if (sInstance == null) {
            synchronized (BlueAndLocationPermissionGudieManager.class) {
                if (sInstance == null) {
                    sInstance = new BlueAndLocationPermissionGudieManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * Resets the shared dialog and view state after a dismiss or a finishing activity. mActivity
     * and the lifecycle listener object are kept, and the next show sets mActivity again.
     */
    private void onDestory() {
        mDialog = null;
        mCurrentDialogStyle = 0;
        isGoToSettingPage = false;
        layoutGoSettingBlue = null;
        layoutGoSettingLocation = null;
        tvLocationPermissionTip = null;
        tvGoSettingBlue = null;
        tvGoSettingLocation = null;
        ivGoSettingBlue = null;
        ivGoSettingLocation = null;
        mCurrentCheckPermissionUid = null;
    }

    /**
     * Opens this app's system details page. The flag is set only after startActivity returns, so a
     * failed launch does not set it.
     */
    private void openSettingBlue() {
        try {

            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", mActivity.getApplicationContext().getPackageName(), null);
            intent.setData(uri);
            mActivity.startActivity(intent);
            isGoToSettingPage = true;
        } catch (Exception e) {
            L.e(TAG, "open setting exception" + e.toString());
        }
    }

    /**
     * Same target as openSettingBlue; both permissions are managed from the same app details page.
     */
    private void openSettingLocation() {
        try {

            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", mActivity.getApplicationContext().getPackageName(), null);
            intent.setData(uri);
            mActivity.startActivity(intent);
            isGoToSettingPage = true;
        } catch (Exception e) {
            L.e(TAG, "open setting exception" + e.toString());
        }
    }

    /**
     * The callback object is created once and reused. Any earlier registration is removed before
     * it is registered again, so it is registered at most once.
     */
    private void registerListener() {
        if (lifecycleListener == null) {
            lifecycleListener = new LauncherApplicationAgent.AbstractActivityLifecycleCallbacks() {
            @Override
                public void onActivityResumed(Activity activity) {
                    super.onActivityResumed(activity);
                    L.d(TAG, "onActivityResumed");
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    super.onActivityStarted(activity);
                    L.d(TAG, "onActivityStarted");
                    // refresh only when coming back from the settings page
                    if (activity.getLocalClassName().equals(mActivity.getLocalClassName()) && isGoToSettingPage) {
                        // Matching by local class name means any instance of the host activity's
                        // class triggers the refresh; lifecycle callbacks arrive on the main
                        // thread, so the dialog's views can be touched here.
                        updateView();
                    }
                }

            };
        }
        MicroContext.getApplication().unregisterActivityLifecycleCallbacks(lifecycleListener);
        MicroContext.getApplication().registerActivityLifecycleCallbacks(lifecycleListener);
    }

    /**
     * Central routine for both entry points: it stores the activity, drops any previous dialog,
     * then picks a dialog from the two permission checks. For example, location granted and
     * Bluetooth denied gives createBlueDialog with style 1, and both denied gives the combined
     * dialog with style 3. It returns null without registering the callback when the activity is
     * finishing or both permissions are granted.
     */
    private Dialog show(Activity activity) {
        L.d(TAG, "show");
        mActivity = activity;
        // A finishing activity can't host a dialog, so the state is reset and nothing is shown; a
        // null activity passes this check.
        if (mActivity != null && mActivity.isFinishing()) {
            L.d(TAG, "isDestroyed");
            onDestory();
            return null;
        }

        if (mDialog != null && mDialog.isShowing()) {
            // Clearing the old dismiss listener first stops its callback from unregistering the
            // lifecycle listener, resetting the fields or opening a panel for the dialog being
            // replaced.
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
        }
        // Cleared even when the old dialog was not showing, so a stale reference never carries
        // into the new selection.
        mDialog = null;
        mCurrentDialogStyle = 0;
        boolean hasLocationPremission = LocationPermissionUtils.hasLocationPermission(activity);
        boolean hasBluePremission = LocationPermissionUtils.hasBlePermission(activity);

        // mDialog was just cleared above, so this inner branch never runs. With both permissions
        // granted, the method unregisters the listener and returns null.
        if (hasLocationPremission && hasBluePremission) {
            L.d(TAG, "hasLocationPremission,hasBluePremission");
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
                mCurrentDialogStyle = 0;
                return null;
            }
            if (lifecycleListener != null) {
                MicroContext.getApplication().unregisterActivityLifecycleCallbacks(lifecycleListener);
            }
            return null;
        } else if(hasLocationPremission && !hasBluePremission){
            mDialog = createBlueDialog(activity);
            mCurrentDialogStyle = PERMISSION_GUIDE_BLUE_DIALOG;

        }else if(!hasLocationPremission && hasBluePremission){
            mDialog = createLocationDialog(activity);
            mCurrentDialogStyle = PERMISSION_GUIDE_LOCATION_DIALOG;

        }else if(!hasLocationPremission && !hasBluePremission){
            mDialog = createBlueAndLocationDialog(activity);
            mCurrentDialogStyle = PERMISSION_GUIDE_BLUE_AND_LOCATION_DIALOG;
        }



        // Registered after the dialog is chosen so that a return from settings can update it;
        // registerListener removes any earlier registration first.
        registerListener();
        return mDialog;
    }


    /**
     * Called from the dismiss listeners; it detaches the lifecycle callback and then wipes the
     * shared state so the next show starts clean.
     */
    private void unRegisterListener() {
        if (lifecycleListener != null) {
            MicroContext.getApplication().unregisterActivityLifecycleCallbacks(lifecycleListener);
        }
        onDestory();
    }

    /**
     * Sets each row of the combined dialog to either the granted or the go-to-settings text,
     * colour and icon. A granted row loses its click listener, and a missing one opens app
     * settings. It returns early when the row views are unbound, for example after onDestory has
     * cleared them.
     */
    private void updatePermissionView() {
        boolean hasBluePremission = LocationPermissionUtils.hasBlePermission(mActivity);
        boolean hasLocationPremission = LocationPermissionUtils.hasLocationPermission(mActivity);

        if (layoutGoSettingBlue == null || layoutGoSettingLocation == null || tvLocationPermissionTip == null) {
            return;
        }
        // On API level 31 and above the tip asks for fine location.
        tvLocationPermissionTip.setText(mActivity.getText((Build.VERSION.SDK_INT > 30 ? R.string.thing_home_dialog_go_fine_location_permission_tip : R.string.thing_home_dialog_go_location_permission_tip)));
        if (hasLocationPremission) {
            tvGoSettingLocation.setText(mActivity.getText(R.string.thing_home_dialog_setted_permission));
            tvGoSettingLocation.setTextColor(mActivity.getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b4_n3));
            ivGoSettingLocation.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.thing_permission_enable));
            layoutGoSettingLocation.setOnClickListener(null);
        } else {
            tvGoSettingLocation.setText(mActivity.getText(R.string.thing_home_dialog_go_set_permission));
            tvGoSettingLocation.setTextColor(mActivity.getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_m4));
            ivGoSettingLocation.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.thing_permission_unenable));
            layoutGoSettingLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSettingLocation();
                }
            });
        }
        if (hasBluePremission) {
            tvGoSettingBlue.setText(mActivity.getText(R.string.thing_home_dialog_setted_permission));
            tvGoSettingBlue.setTextColor(mActivity.getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b4_n3));
            ivGoSettingBlue.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.thing_permission_enable));
            layoutGoSettingBlue.setOnClickListener(null);
        } else {
            tvGoSettingBlue.setText(mActivity.getText(R.string.thing_home_dialog_go_set_permission));
            tvGoSettingBlue.setTextColor(mActivity.getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_m4));
            ivGoSettingBlue.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.thing_permission_unenable));
            layoutGoSettingBlue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSettingBlue();
                }
            });
        }

    }

    private void updateView() {
        L.d(TAG, "updateView:" + mCurrentDialogStyle);
        boolean hasBluePremission = false;
        boolean hasLocationPremission = false;
        // Only the permissions that matter for the current style are re-checked; style 0 matches
        // no case, so nothing happens when no dialog is tracked.
        switch (mCurrentDialogStyle) {
            case PERMISSION_GUIDE_BLUE_DIALOG:
                hasBluePremission = LocationPermissionUtils.hasBlePermission(mActivity);
                if (hasBluePremission) {
                    // Dismissing fires the listener set by the entry point, which unregisters the
                    // callback and resets state, and in the panel flow opens the device panel.
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
                break;
            case PERMISSION_FIRST_GUIDE_LOCATION_DIALOG:
            case PERMISSION_GUIDE_LOCATION_DIALOG:
                hasLocationPremission = LocationPermissionUtils.hasLocationPermission(mActivity);
                if (hasLocationPremission) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
                break;
            case PERMISSION_GUIDE_BLUE_AND_LOCATION_DIALOG:
                hasBluePremission = LocationPermissionUtils.hasBlePermission(mActivity);
                hasLocationPremission = LocationPermissionUtils.hasLocationPermission(mActivity);
                if (hasBluePremission && hasLocationPremission) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                } else {
                    // While one permission is still missing, only the rows are refreshed, so the
                    // granted row shows its enabled state and the dialog stays open.
                    updatePermissionView();
                }
                break;

        }

    }

    public String getCurrentCheckPermissionUid() {
        return mCurrentCheckPermissionUid;
    }

    /**
     * Shows the guide for a device and opens that device's panel once the dialog is dismissed.
     * show runs directly on the caller's thread here. When show returns no dialog, because both
     * permissions are granted or the activity is finishing, no listener is attached and this
     * method opens no panel.
     */
    public void panelGiduePermission(Activity activity, String uid) {
        L.d(TAG, "panelGiduePermission");
        show(activity);
        if (mDialog != null) {
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    L.d(TAG, "panelGiduePermission onDismiss");
                    if(panelCallerService == null){
                        // Resolved lazily on the first dismissal and kept for later calls.
                        panelCallerService = (AbsPanelCallerService) MicroContext.findServiceByInterface(AbsPanelCallerService.class.getName());
                    }
                    // The cache lookup by uid may yield a group or nothing; only a DeviceBean
                    // leads to a panel.
                    Object deviceBean = mDataApi == null ? null : mDataApi.getCachedDeviceOrGroupBy(uid);
                    if(deviceBean instanceof DeviceBean){
                        panelCallerService.goPanel(activity, (DeviceBean)deviceBean);
                    }
                    unRegisterListener();

                }
            });
        }
    }

    public void setCurrentCheckPermissionUid(String currentCheckPermissionUid) {
        this.mCurrentCheckPermissionUid = currentCheckPermissionUid;
    }

    /**
     * Same guide without a follow-up action. The work is handed to ThreadEnv.ui(), so show runs
     * later on that executor instead of the caller's thread, and this method returns before any
     * dialog exists.
     */
    public void showGiduePermission(Activity activity) {

        L.d(TAG, "showGiduePermission");
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                show(activity);
                if (mDialog != null) {
                    mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Same cleanup as the panel flow, but without opening a panel.
                            unRegisterListener();
                            L.d(TAG, "showGiduePermission onDismiss");
                        }
                    });
                }
            }
        });
    }


}

/*
 * Drives one request for a precise device location through a consent dialog, the system location
 * switch and the runtime location permission, and ends by fetching a location from the
 * LocationService or by reporting NO_VALUE for both values to the caller.
 * requirePreciseLocationImmediate starts the flow, and an answer stored per dimension key decides
 * whether to ask, continue or stop. checkPermission tests the location switch and then
 * checkLocationPermission, which asks through the bridge. The host must forward permission and
 * activity results to this object so the flow can go on. With an AppCompatActivity, lifecycle
 * events register the provider receiver on resume, unregister it on pause and tear everything down
 * on destroy.
 */
package com.calverex.smart.location.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.calverex.listener.IPermissionAwareListener;
import com.calverex.listener.IPermissionRequireBridge;
import com.calverex.listener.LocationImmediateListener;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.basic.wrapper.lifecycle.ThingWrapperLifecycle;
import com.calverex.smart.location.utils.AppUtils;
import com.calverex.smart.location.utils.PermissionUtil;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.location.LocationService;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.Arrays;
import java.util.Map;

/**
 * Instances are single-flow: the listener, the bridge and the three dialog fields hold only the
 * latest request, so a second call replaces what the first one set.
 */
public class ThingLocationRequireManager implements IPermissionAwareListener {

    private static final String TAG = "ThingLocationRequireManager";

    /**
     * Used only for the rationale check once fine location has been refused.
     */
    public static final String PERMISSION_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * onActivityResult uses these two codes to tell the settings screens apart, and ignores any
     * other code.
     */
    public static final int REQUEST_OPEN_GPS = 0x1001;
    public static final int REQUEST_OPEN_APP_DETAIL = 0x1002;

    /**
     * Only onRequestPermissionsResult reads these two codes, and only to tell a coarse-only grant
     * after the first request from a second refusal of the fine request.
     */
    public static final int REQUEST_PERMISSION_LOCATION = 0x1003;
    public static final int REQUEST_FINE_PERMISSION_LOCATION = 0x1004;

    /**
     * Both permissions go out in every request, whichever request code is used.
     */
    private final String[] locationPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Passed as both arguments to getLocationResult whenever the flow stops without a location.
     */
    public final static double NO_VALUE = 0;

    /**
     * Holds the wrapped caller listener; it is null before the first request and after
     * onSubjectiveDestroy, and then callbacks only log.
     */
    @Nullable
    private LocationImmediateListener mLocationListener;

    @Nullable
    private IPermissionRequireBridge mPermissionRequireBridge;

    @Nullable
    private Dialog mPermissionRationaleDialog;

    @Nullable
    private LocationPermissionDialog mPermissionDialog;
    /**
     * The host activity serves as the context for dialogs, permission checks, settings intents and
     * receiver registration.
     */
    private Activity mContext;

    @Nullable
    private Dialog mOpenLocationInfoDialog;

    @Nullable
    private GpsStatusReceiver mLocationReceiver;

    /**
     * Both stay null unless the constructor got an AppCompatActivity, and then the receiver is
     * never registered and destroy cleanup must be called by hand.
     */
    private LifecycleEventObserver mObserver;

    private Lifecycle lifecycle;

    public ThingLocationRequireManager(Activity context) {
        mContext = context;
        if (context instanceof AppCompatActivity) {
            ThingWrapperLifecycle lifecycle = new ThingWrapperLifecycle(((AppCompatActivity) context).getLifecycle());
            this.lifecycle = lifecycle;
            this.mObserver = (source, event) -> {
                L.d(TAG, "onStateChanged, event: " + event.name());
                // The receiver sees provider changes only between resume and pause.
                if (event == Lifecycle.Event.ON_RESUME) {
                    registerBroadcastReceiver();
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    unRegisterBroadcastReceiver();
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    onSubjectiveDestroy();
                }
            };
            lifecycle.addObserver(mObserver);
        }
    }

    /**
     * With fine granted, the location fetch starts at once. With only coarse granted, the request
     * is sent under the fine code, so a refusal goes straight to the rationale step. With neither
     * granted, the first request code is used.
     */
    private void checkLocationPermission() {
        if (hasFineLocation()) {
            L.d(TAG, "has location permission");
            onPermissionGrant();
        } else {
            if (hasCoarseLocation()) {
                requestFineLocationPermission();
            } else {
                if (mPermissionRequireBridge != null) {
                    mPermissionRequireBridge.onPermissionRequired(mContext, locationPermissions, REQUEST_PERMISSION_LOCATION);
                } else {
                    L.e(TAG, "IPermissionRequireBridge released.");
                }
            }
        }
    }

    /**
     * The system location switch is checked first, because a granted permission gives no location
     * while the switch is off.
     */
    private void checkPermission() {
        if (!PermissionUtil.checkSystemGPSLocation(mContext)) {
            showOpenLocationInfoDialog();
        } else {
            checkLocationPermission();
        }
    }

    private boolean hasCoarseLocation() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasFineLocation() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Acts only while the "turn on location" dialog is visible: if the switch is turned on from
     * elsewhere, the dialog closes and the flow goes on without waiting for a button tap.
     */
    private void onGpsStatusChanged() {
        if (mOpenLocationInfoDialog != null && mOpenLocationInfoDialog.isShowing()) {
            L.d(TAG, "Open location info dialog is showing. need recheck GPS location.");
            if (PermissionUtil.checkSystemGPSLocation(mContext)) {
                mOpenLocationInfoDialog.dismiss();
                checkLocationPermission();
            }
        }
    }

    /**
     * If no LocationService is found, nothing is reported to the listener, so the caller gets
     * neither a location nor NO_VALUE.
     */
    private void onPermissionGrant() {
        L.i(TAG, "onPermissionGrant");
        LocationService service =
                (LocationService) MicroContext.findServiceByInterface(LocationService.class.getName());
        if (null != service) {
            if (mLocationListener != null) {
                service.getLocationImmediate(mLocationListener);
            } else {
                L.e(TAG, "onPermissionGrant, LocationImmediateListener released.");
            }
        }
    }

    /**
     * Ends the flow for the caller with NO_VALUE; the reason only goes to the log.
     */
    private void onProcessInterrupt(String reason) {
        L.e(TAG, "onProcessInterrupt, reason: " + reason);
        if (mLocationListener != null) {
            mLocationListener.getLocationResult(NO_VALUE, NO_VALUE);
        } else {
            L.e(TAG, "onProcessInterrupt, LocationImmediateListener released.");
        }
    }

    /**
     * The result comes back through onActivityResult under REQUEST_OPEN_APP_DETAIL, which then
     * re-reads the fine permission.
     */
    private void openAppDetailsSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", AppUtils.getPackageName(mContext), null));
        ActivityUtils.startActivityForResult(mContext, intent, REQUEST_OPEN_APP_DETAIL, 0, false);
    }

    private void openLocationSettingPage() {
        // Some devices have no activity for the location settings action; the failure is logged
        // and the flow ends with 0,0.
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            ActivityUtils.startActivityForResult(mContext, intent, REQUEST_OPEN_GPS, 0, false);
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
            onProcessInterrupt("OPEN GPS LOCATION SOURCE SETTINGS FAILED");
        }
    }

    private void registerBroadcastReceiver() {
        // The same receiver instance is kept across pause and resume and registered again on each
        // resume.
        if (mLocationReceiver == null) {
            mLocationReceiver = new GpsStatusReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        mContext.registerReceiver(mLocationReceiver, filter);
    }

    private void requestFineLocationPermission() {
        if (mPermissionRequireBridge != null) {
            mPermissionRequireBridge.onPermissionRequired(mContext, locationPermissions, REQUEST_FINE_PERMISSION_LOCATION);
        } else {
            L.e(TAG, "IPermissionRequireBridge released.");
        }
    }

    /**
     * Shown after fine location is refused while a rationale is still allowed. Cancel ends the
     * flow, and confirm sends the user to the app's settings page to grant it by hand.
     */
    private void showLocationRationaleDialog() {
        mPermissionRationaleDialog = FamilyDialogUtils.showConfirmAndCancelDialog(mContext, mContext.getResources().getString(R.string.thing_location_auth_apply_sub_title),
                mContext.getResources().getString(R.string.thing_location_auth_apply_content),
                mContext.getResources().getString(com.calverex.smart.base.R.string.thing_confirm),
                mContext.getResources().getString(com.calverex.smart.base.R.string.thing_cancel),
                false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        onProcessInterrupt("SHOW_REQUEST_PERMISSION_RATIONALE OF ACCESS_FINE_LOCATION, STILL REFUSE.");
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        openAppDetailsSettings();
                        return true;
                    }
                });
    }

    /**
     * Cancel ends the flow, and confirm opens the system location settings, whose return is
     * handled under REQUEST_OPEN_GPS.
     */
    private void showOpenLocationInfoDialog() {
        mOpenLocationInfoDialog = FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
                mContext.getResources().getString(com.calverex.smart.base.R.string.thing_simple_confirm_title),
                mContext.getResources().getString(R.string.thing_location_notify_location_setup),
                mContext.getResources().getString(com.calverex.smart.base.R.string.setup),
                mContext.getResources().getString(com.calverex.smart.base.R.string.thing_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onCancelClick() {
                        onProcessInterrupt("REFUSE TO OPEN GPS LOCATION SOURCE SETTINGS");
                    }

                    @Override
                    public void onConfirmClick() {
                        openLocationSettingPage();
                    }
                });
    }

    /**
     * The params values "subject", "location_title" and "location_desc" are cast to String, so
     * each must be a String or absent. Title and description are set only when non-empty.
     */
    private void showPermissionDialog(final String dimensionKey, final Map<String, Object> params) {
        mPermissionDialog = new LocationPermissionDialog(mContext, false, null);
        String subject = (String) params.get("subject");
        mPermissionDialog.setLocationSubject(mContext.getString(R.string.thing_location_auth_apply_title, subject));
        mPermissionDialog.setLocationSubjectLogo(AppUtils.getApplicationIcon(mContext));
        String locationTitle = (String) params.get("location_title");
        String locationDesc = (String) params.get("location_desc");
        mPermissionDialog.setPositiveListener((dialog, which) -> {
            // Storing the answer lets later requests with the same key skip this dialog: "true"
            // goes straight to the checks and "false" stops unless mustAuth is set.
            PreferencesUtil.set(dimensionKey, "true");
            checkPermission();
        });

        mPermissionDialog.setNegativeListener((dialog, which) -> {
            PreferencesUtil.set(dimensionKey, "false");
            onProcessInterrupt("REQUIRE_PRECISE_LOCATION_DIALOG, REFUSED");
        });

        mPermissionDialog.show();
        if (!TextUtils.isEmpty(locationTitle)) {
            mPermissionDialog.setLocationTitle(locationTitle);
        }
        if (!TextUtils.isEmpty(locationDesc)) {
            mPermissionDialog.setLocationDesc(locationDesc);
        }
    }

    /**
     * These helpers allow for a dialog that was never created, since each flow shows only some of
     * the three.
     */
    private void tryDismissOpenLocationInfoDialog() {
        if (mOpenLocationInfoDialog != null) {
            mOpenLocationInfoDialog.dismiss();
        }
    }

    private void tryDismissPermissionRationaleDialog() {
        if (mPermissionRationaleDialog != null) {
            mPermissionRationaleDialog.dismiss();
        }
    }

    private void tryDismissPrecisePermissionDialog() {
        if (mPermissionDialog != null) {
            mPermissionDialog.dismiss();
        }
    }

    private void unRegisterBroadcastReceiver() {
        if (mLocationReceiver == null) {
            return;
        }
        // Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so that failure is only logged.
        try {
            mContext.unregisterReceiver(mLocationReceiver);
        } catch (Exception e) {
            L.e(TAG, e.getMessage(), e);
        }

    }

    /**
     * Reports true while any of the three dialogs of this flow is on screen.
     */
    @Override
    public boolean isHightAccuracyLocationGrantRequiring() {
        boolean isPreciseLocationRequireDialogShow = mPermissionDialog != null && mPermissionDialog.isShowing();
        boolean isOpenLocationInfoDialogShow = mOpenLocationInfoDialog != null && mOpenLocationInfoDialog.isShowing();
        boolean isRationaleDialog = mPermissionRationaleDialog != null && mPermissionRationaleDialog.isShowing();
        boolean result = isPreciseLocationRequireDialogShow || isOpenLocationInfoDialogShow || isRationaleDialog;
        L.i(TAG, "isPreciseLocationRequireDialogShow: " + isPreciseLocationRequireDialogShow
                + ", isOpenLocationInfoDialogShow: " + isOpenLocationInfoDialogShow
                + ", isRationaleDialog: " + isRationaleDialog);
        return result;
    }

    /**
     * The settings screens give no useful result code, so resultCode is only logged and the
     * outcome comes from re-reading the location switch or the fine permission.
     */
    @Override
    public void onActivityResult(Activity self, int requestCode, int resultCode, Intent data) {
        L.d(TAG, "onActivityResult, requestCode: " + requestCode + ", resultCode: " + resultCode);
        if (REQUEST_OPEN_GPS == requestCode) {
            L.d(TAG, "result from GPS settings, resultCode: " + resultCode);
            if (PermissionUtil.checkSystemGPSLocation(mContext)) {
                checkLocationPermission();
            } else {
                onProcessInterrupt("GPS NOT OPEN");
            }
        } else if (REQUEST_OPEN_APP_DETAIL == requestCode) {
            L.d(TAG, "result from Application details settings, resultCode: " + resultCode);
            boolean hasAccessFineLocation = hasFineLocation();
            if (hasAccessFineLocation) {
                onPermissionGrant();
            } else {
                onProcessInterrupt("ACCESS_FINE_LOCATION PERMISSION NOT GRANT.");
            }
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        L.d(TAG, "onRequestPermissionsResult, requestCode: " + requestCode + ", permissions: " + Arrays.toString(permissions) + ", grantResults: " + Arrays.toString(grantResults));

        if (hasFineLocation()) {
            onPermissionGrant();
        } else if (!hasCoarseLocation() || requestCode == REQUEST_FINE_PERMISSION_LOCATION) {
            // A true rationale result leads to the settings dialog. A false one, such as after a
            // permanent refusal, ends the flow directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(mContext, PERMISSION_FINE_LOCATION)) {
                L.i(TAG, "shouldShowRequestPermissionRationale of ACCESS_FINE_LOCATION");
                showLocationRationaleDialog();
            } else {
                L.i(TAG, "shouldn't show request permission rationale of ACCESS_FINE_LOCATION");
                onProcessInterrupt("ACCESS_FINE_LOCATION PERMISSION REFUSED.");
            }
        } else {
            requestFineLocationPermission();
        }
        return true;
    }

    @Override
    public void onSubjectiveDestroy() {
        L.i(TAG, "onSubjectiveDestroy.");

        tryDismissPrecisePermissionDialog();

        tryDismissOpenLocationInfoDialog();

        tryDismissPermissionRationaleDialog();

        if (mPermissionRequireBridge != null) {
            mPermissionRequireBridge = null;
        }

        if (mLocationListener != null) {
            mLocationListener = null;
        }

        if (mObserver != null) {
            if (lifecycle != null) {
                lifecycle.removeObserver(mObserver);
                lifecycle = null;
            }
            mObserver = null;
        }
    }

    /**
     * params must not be null. mustAuth counts only when it is a Boolean. Stored answers: empty
     * shows the consent dialog, "true" runs the checks, and "false" with mustAuth shows the dialog
     * again. Any other value, or "false" without mustAuth, ends the flow at once.
     */
    public void requirePreciseLocationImmediate(String dimensionKey, final Map<String, Object> params, @NonNull IPermissionRequireBridge permissionRequireBridge, @NonNull LocationImmediateListener locationListener) {

        // The wrapper also gets this manager, and any earlier listener is replaced.
        mLocationListener = new AutoReleaseLocationImmediateListener(this, locationListener);

        mPermissionRequireBridge = permissionRequireBridge;

        boolean mustAuth = false;
        if (params.containsKey("mustAuth")) {
            Object objMustAuth = params.get("mustAuth");
            if (objMustAuth instanceof Boolean) {
                mustAuth = (boolean) objMustAuth;
            }
        }
        String result = PreferencesUtil.getString(dimensionKey);
        L.d(TAG, "requirePreciseLocationImmediate  mustAuth=" + mustAuth + ",result=" + result + ",dimensionKey=" + dimensionKey);
        if (TextUtils.isEmpty(result)) {
            // Dialog and permission work is posted to the UI thread, so this method can be called
            // from any thread.
            ThreadEnv.ui().execute(() -> showPermissionDialog(dimensionKey, params));
        } else {
            if ("true".equals(result)) {
                ThreadEnv.ui().execute(() -> checkPermission());
            } else {
                if ("false".equals(result) && mustAuth) {
                    ThreadEnv.ui().execute(() -> showPermissionDialog(dimensionKey, params));
                } else {
                    // Unlike the other branches, this runs directly on the calling thread, so the
                    // listener may be called before this method returns.
                    onProcessInterrupt("REQUIRE_PRECISE_LOCATION, PREVIOUSLY REFUSED");
                }
            }
        }
    }

    /**
     * The private constructor limits creation to registerBroadcastReceiver; provider-change
     * broadcasts are passed on to onGpsStatusChanged.
     */
    public class GpsStatusReceiver extends BroadcastReceiver {
        private GpsStatusReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            L.i(TAG, "onReceive, action: " + (intent == null ? "null" : intent.getAction()));
            if (intent == null) {
                return;
            }
            if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
                onGpsStatusChanged();
            }
        }
    }
}

/*
 * Base map screen that acts as the IMapView for a MapFragmentPresenter. onCreate inflates the
 * layout, creates the presenter, attaches the presenter's map fragment under the tag "map", and
 * only then hands the presenter the saved state and a MapInitConfig. Location starts through
 * requestLocation, which asks the presenter for manual positioning. It is gated by a location
 * permission, obtained through ThingPermissionUI, and by the system location switch, which can be
 * turned on in system settings (request code 223). The flag isAutoPositioning drives auto-locate
 * in the config, the prompt in mapViewReady and the locate in onResume. Most view callbacks are
 * empty hooks for subclasses; finishOnGpsNotEnabled and finishOnNoPermission let a subclass close
 * the screen instead of showing tips.
 */
package com.calverex.smart.map.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.map.R;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingMapAddress;
import com.calverex.smart.map.inter.IThingMapMarker;
import com.calverex.smart.map.inter.MapInitConfig;
import com.calverex.smart.map.inter.ThingMapLocation;
import com.calverex.smart.map.mvp.presenter.MapFragmentPresenter;
import com.calverex.smart.map.mvp.view.IMapView;
import com.calverex.smart.permission.ui.ThingPermissionUI;
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.util.List;

public class MapActivity extends BaseActivity implements IMapView {

    private static final String TAG = "MapActivity";

    /**
     * The rl_content layout, found in onCreate; nothing in this class writes to it afterwards.
     */
    protected RelativeLayout mContentLayout;

    /**
     * 是否自动尝试获取定位
     */
    protected boolean isAutoPositioning = true;

    /**
     * Created in onCreate; onPause, onResume, onDestroy and the permission callbacks use it
     * without a null check.
     */
    protected MapFragmentPresenter mMapPresenter;

    /**
     * At most one prompt is kept; a new request destroys the previous one first, and onDestroy
     * releases the last.
     */
    private ThingPermissionUI thingPermissionUI;
    /**
     * 获取当前应用程序的名字
     */
    private synchronized String getAppName(Context context) {
        // Resolves the application's label resource; if anything fails, such as a label with no
        // resource id, it returns an empty string.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private boolean isGpsProviderEnabled() {
        LocationManager locationManager
                = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // On API 28 and later the overall location switch is checked; earlier versions check only
        // the GPS provider, so network-only location counts as off there.
        if (Build.VERSION.SDK_INT >= 28) {
            return locationManager.isLocationEnabled();
        }
        else {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
    }

    /**
     * 返回定位权限对应的场景id
     */
    public String autoPositioningNoDisturbId(){
        // Scene id used together with limitTime = true in mapViewReady, so the automatic prompt
        // can be rate-limited per scene.
        return "thing_map_base_auto_positioning";
    }

    public MapInitConfig getMapInitConfig() {
        // Auto-locate follows isAutoPositioning(), so overriding that getter changes the config as
        // well as mapViewReady and onResume.
        return MapInitConfig.defaultMapInitConfig()
                .setAutoLocate(isAutoPositioning());
    }


    public boolean hasPermission() {
        // Either fine or coarse location is enough to count as permitted.
        return ThingPermission.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)
                || ThingPermission.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION);

    }

    /**
     * 用户主动请求定位
     */
    public void initiativeRequestCurrentLocation(){
        // A user-initiated request passes limitTime = false and no scene, so the prompt is not
        // subject to the time limit.
        if(hasPermission()){
            requestLocation();
        }else{
            requestLocationPermissions(false, null);
        }
    }

    public void requestLocation() {
        L.i(TAG, "requestLocation");
        mMapPresenter.manualPositioning();
    }

    /**
     * 应该申请权限
     * @param limitTime 是否受限时间控制
     * @param sceneId 场景ID，与limitTime可能同时使用
     */
    public void requestLocationPermissions(boolean limitTime, String sceneId) {
        L.d(TAG,"requestLocationPermissions");

        // The old prompt is destroyed before a new one is built, so two permission dialogs never
        // stack.
        if (null != thingPermissionUI) {
            thingPermissionUI.onDestroy();
        }
        MapActivity act = MapActivity.this;
        thingPermissionUI = new ThingPermissionUI.Builder(act)
                .addPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .addLimitForScene(sceneId, limitTime)
                .setLimitTimeCallBack(limited -> {
                    // if not limited and has permission ,manual positioning
                    if (!limited) {
                        if (this.hasPermission()) {
                            requestLocation();
                        }
                    }
                })
                .setDismissListener(new PermissionUIDismissListener() {
                    @Override
                    public void onDenyConfirmClick() {
                        // Each of the three dismissal paths re-reads the permission and goes
                        // through doAfterNoPermissionDismissOrDenied, which either finishes or
                        // updates the tip.
                        doAfterNoPermissionDismissOrDenied(hasPermission());
                    }

                    @Override
                    public void onDenyCancelClick() {
                        doAfterNoPermissionDismissOrDenied(hasPermission());
                    }

                    @Override
                    public void onDismiss() {
                        doAfterNoPermissionDismissOrDenied(hasPermission());
                    }
                })
                .setListener(new PermissionUIListener() {
                    @Override
                    public void onGranted(@NonNull List<String> grantedPermissions, boolean allGranted) {
                        // Locates even when allGranted is false, since a coarse-only grant already
                        // satisfies hasPermission.
                        requestLocation();
                        mMapPresenter.changeShowNoPermissionTip(false);
                    }

                    @Override
                    public void onDenied(@NonNull List<String> deniedPermissions) {
                        L.d(TAG,"onDenied:");
                        // Denial only shows the tip; finishing is decided solely on the dismissal
                        // paths.
                        mMapPresenter.changeShowNoPermissionTip(true);
                    }

                    @Override
                    public void onPermissionOriginResult(@NonNull String[] permissions, @NonNull int[] grantResults) {

                    }
                })
                .create();
        thingPermissionUI.showPermissionUI();
    }

    @Override
    public String getPageName() {
        return "";
    }

    /**
     * 可以重写这个方法控制位置服务未开启时activity 是否finish
     */
    public boolean finishOnGpsNotEnabled(){
        // Default false: cancelling the location-settings dialog leaves the activity open.
        return false;
    }

    /**
     * 可以重写这个方法控制无权限时activity 是否finish
     */
    public boolean finishOnNoPermission(){
        // Default false: a missing permission shows the tip rather than closing the screen.
        return false;
    }

    private void doAfterNoPermissionDismissOrDenied(boolean hasPermission) {
        // Finishes only when the permission is missing and the subclass opts in; otherwise the tip
        // is shown exactly when permission is missing. For example, with permission granted the
        // tip is hidden even if finishOnNoPermission returns true.
        if (!hasPermission && finishOnNoPermission()) {
            finish();
        }else{
            mMapPresenter.changeShowNoPermissionTip(!hasPermission);
        }
    }

    /**
     * 未成功获取地理位置时，显示没有权限时的提示
     * @param isShow 是否显示
     */
    @Override
    public void showNoPermissionTip(boolean isShow) {

    }

    public void showGpsOpenTip() {
        // The app name is the single format argument of location_permission_detail_android.
        Object[] arr = new Object[1];
        String appName = getAppName(MapActivity.this);
        arr[0] = appName;
        FamilyDialogUtils.showConfirmAndCancelDialog(MapActivity.this,
                getString(R.string.location_permission_title),
                getString(R.string.location_permission_detail_android, arr),
                getString(com.calverex.smart.base.R.string.thing_confirm),
                getString(com.calverex.smart.base.R.string.thing_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Code 223 is matched in onActivityResult to retry positioning after the
                        // user returns from settings.
                        startActivityForResult(intent, 223);
                    }

                    @Override
                    public void onCancelClick() {
                        if(finishOnGpsNotEnabled()) {
                            finish();
                        }
                    }
                });
    }

    /**
     * 开启GPS时的请求
     */
    @Override
    public void noLocationGPS() {
        showGpsOpenTip();
    }


    /**
     * 地图已经加载完成时的回调
     */
    @CallSuper
    @Override
    public void mapViewReady() {
        L.d(TAG,"mapViewReady");
        // Runs only with auto-positioning on. A missing permission or location switched off both
        // lead to the time-limited permission prompt for the auto-positioning scene.
        if(isAutoPositioning()){
            if(!hasPermission()||!isGpsProviderEnabled()) {
                requestLocationPermissions(true, autoPositioningNoDisturbId());
            }
        }
    }

    /**
     * 地图加载失败时的回调
     */
    @Override
    public void mapViewFail() {
        // A map that fails to load closes the screen.
        finish();
    }

    /**
     * 地图移动
     */
    @Override
    public void mapMove() {

    }

    /**
     * 地图镜头移动到停止时的位置
     * @param thingMapLocation 当前镜头所在位置
     */
    @Override
    public void onCameraChangeFinish(ThingMapLocation thingMapLocation) {

    }

    /**
     * 地图上点击的地址信息
     *
     * @param address 对应的地址信息
     */
    @Override
    public void showAddress(@Nullable ThingMapAddress address) {

    }

    @Override
    public void showAddress(String address) {

    }

    @Override
    public void showDetailedAddress(String address) {

    }

    @Override
    public void showRadius(String radius) {

    }

    @Override
    public void showPlacesAddresses(List<ThingLatLonAddress> latLonAddresses) {

    }


    /**
     * 已经进入下一步时的操作
     */
    @Override
    public void nextStatus(boolean directToHome) {

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Forwarding is skipped when the presenter has not been created yet.
        if (mMapPresenter != null) {
            mMapPresenter.onLowMemory();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);
        mContentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        // The presenter must exist before setUpMapFragment, which takes the fragment from it;
        // presenter.onCreate runs after the fragment is attached.
        mMapPresenter = new MapFragmentPresenter(this, this);
        setUpMapFragment();
        mMapPresenter.onCreate(savedInstanceState, getMapInitConfig());
    }

    private void setUpMapFragment() {
        // After recreation the FragmentManager restores the fragment tagged "map", so adding it
        // again would create a duplicate.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("map");
        if (null != fragment) {
            return;
        }
        // If the presenter supplies no map fragment, nothing is attached to rl_map.
        if (null != mMapPresenter.getMapView()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.rl_map, mMapPresenter.getMapView(), "map")
                    .show(mMapPresenter.getMapView())
                    .commit();
        }
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, then the presenter, then any open permission prompt.
        super.onDestroy();
        mMapPresenter.onDestroy();
        if (null != thingPermissionUI) {
            thingPermissionUI.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapPresenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapPresenter.onResume();
        L.i(TAG,"onResume hasPermission:"+hasPermission()
                +" isGpsProviderEnabled:"+isGpsProviderEnabled()
                +" isAutoPositioning:"+isAutoPositioning());
        // Locates automatically only when auto-positioning is on, permission is held and location
        // is enabled; no prompt is shown from here.
        if(isAutoPositioning()) {
            if ( hasPermission()) {
                if (isGpsProviderEnabled()) {
                    requestLocation();
                }
            }
        }
        // The tip is refreshed on every resume, so a permission granted in system settings hides
        // it on return.
        mMapPresenter.changeShowNoPermissionTip(!hasPermission());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapPresenter.onSaveInstanceState(outState);
    }

    @Override
    public void onMyLocationChanged(ThingMapLocation location) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public boolean isAutoPositioning() {
        return isAutoPositioning;
    }

    @Override
    public void onMapClick(ThingMapLocation location) {

    }

    @Override
    public void onMapLongClick(ThingMapLocation location) {

    }

    @Override
    public void onMarkerClick(IThingMapMarker marker) {

    }

    @Override
    public void onMarkerInfoWindowClick(IThingMapMarker marker) {

    }

    @Override
    public void updateGeofenceCircleRadiusMeters(double radius) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 223) {
            // Positioning is retried when location is enabled after returning from the settings screen.
            if (isGpsProviderEnabled()) {
                mMapPresenter.manualPositioning();
            }
        }
    }

}

/*
 * Chooses a navigation model once, at construction, and then forwards navigation and lifecycle
 * calls to it. Events from the model are relayed unchanged to the INaviView. Account type decides
 * the provider: foreign accounts use the Google map service. Other accounts try the AMap service
 * first and fall back to Google. If no service is registered, a NaviMapModel is used and a
 * key-missing toast is shown. Because of this fallback, naviModel is never null after the
 * constructor, and every public method dereferences it without a check.
 */
package com.calverex.smart.map.mvp.presenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.map.AbsAmapService;
import com.calverex.smart.map.AbsGoogleMapService;
import com.calverex.smart.map.R;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.callback.ThingNaviListener;
import com.calverex.smart.map.inter.NaviInitConfig;
import com.calverex.smart.map.inter.NaviModeConfig;
import com.calverex.smart.map.inter.ThingNaviInfo;
import com.calverex.smart.map.inter.ThingNaviLocation;
import com.calverex.smart.map.mvp.model.INaviModel;
import com.calverex.smart.map.mvp.model.NaviMapModel;
import com.calverex.smart.map.mvp.view.INaviView;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.utilscore.ui.ThingToastUtil;

public class NaviPresenter extends BasePresenter {
    /**
     * Assigned only in initNaviModel, which runs from the constructor; never reassigned
     * afterwards.
     */
    private INaviModel naviModel;

    private final INaviView naviView;

    private final Context mContext;

    public NaviPresenter(Context context, INaviView iNaviView) {
        mContext = context;
        naviView = iNaviView;
        // Must run last, because model selection and the listener both use mContext and naviView.
        initNaviModel();
    }

    /**
     * check key
     */
    private boolean checkAmapKey() {
        // Returns true when the AMap key is absent, meaning the meta-data bundle is missing or
        // "com.amap.api.v2.apikey" is empty. It returns false when the key is present or the
        // package lookup fails.
        try {
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (null != appInfo) {
                return appInfo.metaData == null
                        || TextUtils.isEmpty(appInfo.metaData.getString("com.amap.api.v2.apikey"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    private INaviModel getAMapNaviModel(){
        // The service is looked up by its interface name in MicroServiceManager; null means no
        // AMap implementation is registered.
        AbsAmapService absAmapService = MicroServiceManager.getInstance().findServiceByInterface(AbsAmapService.class.getName());
        if(null!=absAmapService){
            // A missing key only produces a toast; the AMap model is still returned and used.
            if(checkAmapKey()){
                ThingToastUtil.show(mContext, mContext.getString(R.string.location_map_key_null));
            }
            return absAmapService.getNaviMapModel(mContext, mHandler);
        }
        return null;
    }

    private INaviModel getForeignNaviModel(){
        AbsGoogleMapService absGoogleMapService = MicroServiceManager.getInstance().findServiceByInterface(AbsGoogleMapService.class.getName());
        if(null!=absGoogleMapService){
            return absGoogleMapService.getNaviMapModel(mContext, mHandler);
        }
        return null;
    }

    private INaviModel getNaviModel(){
        // For example, a domestic account with no AMap service registered gets null from
        // getAMapNaviModel and so falls through to the Google model.
        if(ThingBaseSdk.isForeignAccount()){
            return getForeignNaviModel();
        }else{
            INaviModel iNaviModel = getAMapNaviModel();
            if(null==iNaviModel){
                iNaviModel =  getForeignNaviModel();
            }
            return iNaviModel;
        }

    }

    private void initNaviModel() {
        naviModel = getNaviModel();
        // Both providers missing: NaviMapModel keeps every later forwarded call from failing on
        // null, and the toast reuses the key-missing message.
        if (naviModel == null) {
            naviModel = new NaviMapModel();
            ThingToastUtil.show(mContext, mContext.getString(R.string.location_map_key_null));
        }
        if (null != naviModel) {
            // Each callback is passed straight to naviView with the same arguments, so the view
            // sees the provider's events directly.
            naviModel.setNaviListener(new ThingNaviListener() {
                @Override
                public void onNaviInfoUpdate(ThingNaviInfo naviInfo) {
                    naviView.onNaviInfoUpdate(naviInfo);
                }

                @Override
                public void onArriveDestination() {
                    naviView.onArriveDestination();
                }

                @Override
                public void onLocationChange(ThingNaviLocation location) {
                    naviView.onLocationChange(location);
                }

                @Override
                public void onCalculateRouteFailure() {
                    naviView.onCalculateRouteFailure();
                }

                @Override
                public void onNaviCancel() {
                    naviView.onNaviCancel();
                }

                @Override
                public void onNaviInited(boolean isMostPath) {
                    naviView.onNaviInited(isMostPath);
                }

            });
        }
    }

    public View getNaviMapView(){
        // Returns whatever view the chosen model provides; with the NaviMapModel fallback that
        // depends on that class.
        return naviModel.getNaviMapView();
    }

    public void startNaviWithNaviMode(ThingLatLonPoint startPoint, ThingLatLonPoint endPoint, NaviModeConfig naviModeConfig ){
        naviModel.startNaviWithNaviMode(startPoint,endPoint,naviModeConfig);
    }

    /**
     * 已过时
     */
    @Deprecated
    public void startNavi(ThingLatLonPoint startPoint, ThingLatLonPoint endPoint) {
        naviModel.startNavi(startPoint, endPoint);
    }

    public void stopNavi() {
        naviModel.stopNavi();
    }

    public void locationCenter() {
        naviModel.locationCenter();
    }
    public void initNavi(Bundle bundle) {
        naviModel.initNavi(bundle);
    }
    public void initNavi(Bundle bundle, NaviInitConfig naviInitConfig) {
        naviModel.initNavi(bundle, naviInitConfig);
    }

    public void onResume() {
        naviModel.onResume();
    }


    @Override
    public void onDestroy() {
        // The base presenter is torn down first, then the model.
        super.onDestroy();
        naviModel.onDestroy();
    }

    public void onPause() {
        naviModel.onPause();
    }
}

/*
 * Supplies the map model for each provider service (AMap, Google, Huawei) by asking that service
 * for a View-based map model. Each override passes the context and handler inherited from
 * BaseMapPresenter. Nothing else happens here, so the choice of provider lies outside this class.
 */
package com.calverex.smart.map.mvp.presenter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.map.AbsAmapService;
import com.calverex.smart.map.AbsGoogleMapService;
import com.calverex.smart.map.AbsHWmapService;
import com.calverex.smart.map.mvp.model.IMapModel;
import com.calverex.smart.map.mvp.view.IMapView;

import org.jetbrains.annotations.NotNull;

/**
 * 根据地图不同的摄过请求到不同的地图
 */
public class MapViewPresenter extends BaseMapPresenter<View> {
    public  MapViewPresenter(Context context, IMapView iMapView){
        super(context, iMapView);
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public IMapModel<View> getAMapModel(@NonNull @NotNull AbsAmapService absAmapService) {
        // Returns the service's model unchanged, so null is possible, as the Nullable annotations
        // allow.
        return absAmapService.getMapViewModel(mContext, mHandler);
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public IMapModel<View> getGoogleMapModel(@NonNull @NotNull AbsGoogleMapService absGoogleMapService) {
        return absGoogleMapService.getMapViewModel(mContext, mHandler);
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public IMapModel<View> getHuaWeiMapModel(@NonNull AbsHWmapService absHWmapService) {
        // Only the Huawei path logs, under the "hw_map" tag, before it delegates.
        L.d("hw_map","==MapViewPresenter=absHWMapService==");
        return absHWmapService.getMapViewModel(mContext, mHandler);
    }
}

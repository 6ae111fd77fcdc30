/*
 * Fixes the map view type to Fragment and supplies the three provider factories that
 * BaseMapPresenter needs. Each factory asks its service for a fragment-backed model, passing the
 * presenter's context and the inherited mHandler.
 */
package com.calverex.smart.map.mvp.presenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calverex.smart.map.AbsAmapService;
import com.calverex.smart.map.AbsGoogleMapService;
import com.calverex.smart.map.AbsHWmapService;
import com.calverex.smart.map.mvp.model.IMapModel;
import com.calverex.smart.map.mvp.view.IMapView;

import org.jetbrains.annotations.NotNull;

public class MapFragmentPresenter extends BaseMapPresenter<Fragment> {
    public MapFragmentPresenter(Context context, IMapView mapView) {
        super(context, mapView);
    }

    /**
     * Runs inside the base constructor after mContext is set there, so it must not depend on
     * fields a subclass assigns later.
     */
    @Override
    public IMapModel<Fragment> getAMapModel(@NonNull @NotNull AbsAmapService service) {
        return service.getMapFragmentModel(mContext, mHandler);
    }

    @Override
    public IMapModel<Fragment> getGoogleMapModel(@NonNull @NotNull AbsGoogleMapService service) {
        return service.getMapFragmentModel(mContext, mHandler);
    }

    @Nullable
    @Override
    public IMapModel<Fragment> getHuaWeiMapModel(@NonNull AbsHWmapService service) {
        return service.getMapFragmentModel(mContext, mHandler);
    }
}

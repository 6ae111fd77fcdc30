package com.calverex.smart.map;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.map.mvp.model.IMapModel;
import com.calverex.smart.map.mvp.model.IMapSearchAddressModel;
import com.calverex.smart.map.mvp.model.INaviModel;

/**
 * The Google map service (foreign accounts, and domestic ones when no AMap service is registered): it builds the
 * map pages' models, each reporting to the presenter's handler.
 */
public abstract class AbsGoogleMapService extends MicroService {
    public abstract IMapModel<Fragment> getMapFragmentModel(Context context, SafeHandler handler);

    public abstract IMapModel<View> getMapViewModel(Context context, SafeHandler handler);

    public abstract INaviModel getNaviMapModel(Context context, SafeHandler handler);

    public abstract IMapSearchAddressModel getMapSearchAddressModel(Context context, SafeHandler handler);

    public abstract IMapSearchAddressModel getMapBoxSearchAddressModel(Context context, SafeHandler handler);
}

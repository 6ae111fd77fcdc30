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
 * The AMap service; when one is registered, panels use its map package instead of the system map, and the map
 * pages of domestic accounts take their models from it.
 */
public abstract class AbsAmapService extends MicroService {
    public abstract IMapModel<Fragment> getMapFragmentModel(Context context, SafeHandler handler);

    public abstract IMapModel<View> getMapViewModel(Context context, SafeHandler handler);

    public abstract INaviModel getNaviMapModel(Context context, SafeHandler handler);

    public abstract IMapSearchAddressModel getMapSearchAddressModel(Context context, SafeHandler handler);
}

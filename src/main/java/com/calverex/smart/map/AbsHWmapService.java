package com.calverex.smart.map;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.map.mvp.model.IMapModel;

/** The Huawei map service (foreign accounts on the Huawei package): it builds the map pages' models. */
public abstract class AbsHWmapService extends MicroService {
    public abstract IMapModel<Fragment> getMapFragmentModel(Context context, SafeHandler handler);

    public abstract IMapModel<View> getMapViewModel(Context context, SafeHandler handler);
}

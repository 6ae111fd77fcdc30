package com.calverex.smart.family.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.main.model.IMapModel;
import com.calverex.smart.family.main.model.impl.MapModel;
import com.calverex.smart.family.main.view.api.view.IMapView;

/**
 * A home's place: opens the map page (route thing_map_tool_cmp; it answers result 10001 with lat, lng and
 * address) and saves the chosen place on the home through MapModel.
 */
public class MapPresenter extends BasePresenter {
    private static final String ROUTE_MAP = "thing_map_tool_cmp";
    private static final int REQUEST_MAP = 10001;

    private Context mContext;
    private IMapView mView;
    private final IMapModel mModel;

    public MapPresenter(Context context, IMapView view) {
        super();
        mContext = context;
        mView = view;
        mModel = new MapModel(context, new SafeHandler(context, this));
    }

    /** Opens the map at no place yet. */
    public void gotoMap() {
        openMap(new Bundle());
    }

    /** Opens the map at the home's place. */
    public void updateLocation(FamilyBean familyBean) {
        Bundle bundle = new Bundle();
        bundle.putDouble("locationLatitude", familyBean.getLat());
        bundle.putDouble("locationLongitude", familyBean.getLon());
        bundle.putString("locationName", familyBean.getAddress());
        openMap(bundle);
    }

    private void openMap(Bundle bundle) {
        if (mContext instanceof Activity) {
            UrlRouter.execute(UrlRouter.makeBuilder(mContext, ROUTE_MAP, bundle).setRequestCode(REQUEST_MAP));
        }
    }

    /** Saves address at lat/lng on the home (its name kept). */
    public void saveAddress(FamilyBean familyBean, String address, double lat, double lng) {
        mModel.saveAddress(familyBean, address, lat, lng);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (mView == null) {
            return false;
        }
        if (msg.what == MapModel.WHAT_SAVE_ADDRESS_SUC) {
            mView.saveAddressSuc();
        } else if (msg.what == MapModel.WHAT_SAVE_ADDRESS_FAIL) {
            Result result = (Result) msg.obj;
            mView.saveAddressFail(result.getError(), result.getErrorCode());
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
        mView = null;
        mContext = null;
    }
}

package com.calverex.smart.family.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.CreateFamilyRequestBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.main.view.api.view.IMapView;

/**
 * A home's place: opens the map page (route thing_map_tool_cmp; it answers result 10001 with lat, lng and
 * address) and saves the chosen place on the home.
 */
public class MapPresenter extends BasePresenter {
    private static final String ROUTE_MAP = "thing_map_tool_cmp";
    private static final int REQUEST_MAP = 10001;

    private Context mContext;
    private IMapView mView;

    public MapPresenter(Context context, IMapView view) {
        super();
        mContext = context;
        mView = view;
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
        CreateFamilyRequestBean request = new CreateFamilyRequestBean(familyBean.getFamilyName(), lng, lat, address, null);
        FamilyManagerCoreKit.getFamilyUseCase().updateFamily(familyBean.getHomeId(), request,
                new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
                    @Override
                    public void onSuccess(BizResponseData<FamilyBean> result) {
                        if (mView != null) {
                            mView.saveAddressSuc();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if (mView != null) {
                            mView.saveAddressFail(errorMessage, errorCode);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mView = null;
        mContext = null;
    }
}

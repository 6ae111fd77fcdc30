/*
 * Saves a new address and map position for an existing family and reports the outcome as
 * WHAT_SAVE_ADDRESS_SUC or WHAT_SAVE_ADDRESS_FAIL. The family use case is taken once at
 * construction and released in onDestroy.
 */
package com.calverex.smart.family.main.model.impl;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.CreateFamilyRequestBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.main.model.IMapModel;
import com.calverex.smart.family.usecase.interf.BaseUseCase;
import com.calverex.smart.family.usecase.interf.IFamilyUseCase;

import java.math.BigDecimal;

public class MapModel extends BaseModel implements IMapModel {

    public static final int WHAT_SAVE_ADDRESS_SUC = 1;
    public static final int WHAT_SAVE_ADDRESS_FAIL = 2;
    private final IFamilyUseCase familyUseCase;

    public MapModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        familyUseCase = FamilyManagerCoreKit.getFamilyUseCase();
    }

    @Override
    public void onDestroy() {
        if (this.familyUseCase != null) {
            this.familyUseCase.onDestroy();
        }
    }

    @Override
    public void saveAddress(FamilyBean bean, String address, double lat, double lon) {
        // With no use case nothing is sent and no message is posted.
        if (this.familyUseCase == null) {
            return;
        }
        // Both coordinates are rounded half-up to two decimals, e.g. 31.23456 becomes 31.23; the
        // family name is copied from the bean, so only the location and address change.
        lon = BigDecimal.valueOf(lon).setScale(2, 4).doubleValue();
        lat = BigDecimal.valueOf(lat).setScale(2, 4).doubleValue();
        CreateFamilyRequestBean requestBean = new CreateFamilyRequestBean(bean.getFamilyName(), lon, lat, address, null);
        familyUseCase.updateFamily(bean.getHomeId(), requestBean, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onError(String code, String error) {
                MapModel.this.resultError(WHAT_SAVE_ADDRESS_FAIL, code, error);
            }

            @Override
            public void onSuccess(BizResponseData<FamilyBean> familyBeanBizResponseData) {
                MapModel.this.resultSuccess(WHAT_SAVE_ADDRESS_SUC, new Object());
            }
        });
    }

}

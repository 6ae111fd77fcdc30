/*
 * Fetches the family list, room details for one family and home extra info, and reports each
 * through BaseModel's resultSuccess with a WHAT_ code. Family and room data come from the
 * IFamilyUseCase in FamilyManagerCoreKit; extra info comes from AbsFamilyService found through
 * MicroServiceManager. Error callbacks only hide the loading dialog. Callers therefore receive
 * nothing on a failed list or room fetch, while the extra-info request always reports completion.
 */
package com.calverex.smart.family.main.model.impl;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.main.model.IFamilyManageModel;
import com.calverex.smart.family.usecase.interf.IFamilyUseCase;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.utils.ProgressUtil;

import java.util.List;

public class FamilyManageModel extends BaseModel implements IFamilyManageModel {

    private final IFamilyUseCase familyUseCase;

    /**
     * Codes used here are 1, 4 and 5; 2 and 3 are skipped by the +3 step.
     */
    public static final int WHAT_GET_FAMILY_DATA = 1;

    public static final int WHAT_GET_ROOM_DATA = WHAT_GET_FAMILY_DATA + 3;

    public static final int WHAT_GET_FAMILY_EXTRA = WHAT_GET_ROOM_DATA + 1;


    public FamilyManageModel(Context context, SafeHandler handler) {
        super(context, handler);
        familyUseCase = FamilyManagerCoreKit.getFamilyUseCase();
    }

    /**
     * This variant passes no SafeHandler to BaseModel, so how results are delivered depends on
     * BaseModel's one-argument constructor.
     */
    public FamilyManageModel(Context context) {
        super(context);
        familyUseCase = FamilyManagerCoreKit.getFamilyUseCase();
    }

    @Override
    public void getFamilyBean() {
        if (null == familyUseCase) {
            return;
        }
        familyUseCase.getFamilyList( new IFamilyDataCallback<BizResponseData<List<FamilyBean>>>() {
            @Override
            public void onSuccess(BizResponseData<List<FamilyBean>> familyBeanList) {
                ProgressUtil.hideLoading();
                // Delivers the raw list from the response; on error only the loading dialog is
                // hidden and no message is posted.
                resultSuccess(WHAT_GET_FAMILY_DATA, familyBeanList.data);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressUtil.hideLoading();
            }
        });
    }

    @Override
    public void getFamilyBeanWithRoom(long familyId, FamilyBean mFamilyBean) {
        if (null == familyUseCase) {
            return;
        }
        familyUseCase.getFamilyDetail(familyId, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> familyBeanResponseData) {
                // The caller's bean is changed in place: only its rooms are replaced with the
                // fetched ones, and that same object is posted as the result.
                mFamilyBean.setRooms(familyBeanResponseData.data.getRooms());
                resultSuccess(WHAT_GET_ROOM_DATA, mFamilyBean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressUtil.hideLoading();
            }
        });
    }

    @Override
    public void getFamilyExtraInfo(long homeId) {
        AbsFamilyService service =  MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (null != service){
            // Success and error both post WHAT_GET_FAMILY_EXTRA with null, so the receiver learns
            // only that the request finished, not whether it worked.
            service.requestHomeExtraInfo(new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    resultSuccess(WHAT_GET_FAMILY_EXTRA,null);
                }

                @Override
                public void onSuccess() {
                    resultSuccess(WHAT_GET_FAMILY_EXTRA,null);
                }
            });
        }else {
            // A missing service is reported the same way, so a waiting screen is never left
            // hanging.
            resultSuccess(WHAT_GET_FAMILY_EXTRA,null);
        }

    }

    @Override
    public void onDestroy() {
        // Releases the family use case so its pending callbacks are dropped.
        if (familyUseCase != null) {
            familyUseCase.onDestroy();
        }
    }
}

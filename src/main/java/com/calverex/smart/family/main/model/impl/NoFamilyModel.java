/*
 * Serves the screen shown when the user has no family: it lists the families whose status is 1 and
 * creates a default family. Results go out through resultSuccess and resultError under codes 1000
 * to 1002, and createFamily also shows and hides a loading indicator and a toast itself. The
 * family use case is taken once at construction; when it is null both requests return without
 * posting anything.
 */
package com.calverex.smart.family.main.model.impl;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.main.model.INoFamilyModel;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.usecase.interf.BaseUseCase;
import com.calverex.smart.family.usecase.interf.IFamilyUseCase;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.List;

public class NoFamilyModel extends BaseModel implements INoFamilyModel {
    private static final String TAG = NoFamilyModel.class.getSimpleName();
    public static final int WHAT_GET_WAITING_FAMILY_DATA = 1000;
    public static final int WHAT_DEFAULT_FAMILY_CREATE_SUC = 1001;
    public static final int WHAT_DEFAULT_FAMILY_CREATE_FAIL = 1002;
    private final IFamilyUseCase familyUseCase;
    private static final String CODE_ALREADY_HAS_DEFAULT_FAMILY = "GROUP_ALREADY_EXISTS";

    public NoFamilyModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        this.familyUseCase = FamilyManagerCoreKit.getFamilyUseCase();
    }

    @Override
    public void getWaitingFamily() {
        if (this.familyUseCase == null) {
            return;
        }
        // A failed list request is ignored, so the presenter gets no message in that case.
        this.familyUseCase.getFamilyList(new IFamilyDataCallback<BizResponseData<List<FamilyBean>>>() {

            @Override
            public void onError(String code, String error) {

            }

            @Override
            public void onSuccess(BizResponseData<List<FamilyBean>> familyBeans) {
                NoFamilyModel.this.resultSuccess(WHAT_GET_WAITING_FAMILY_DATA, NoFamilyModel.this.filterNoWaitingFamily(familyBeans.data));
            }
        });
    }

    @Override
    public void createFamily(String name) {
        if (this.familyUseCase == null) {
            return;
        }
        ProgressUtil.showLoading(mContext, R.string.loading);
        // The loading indicator is hidden on both outcomes before anything else happens.
        this.familyUseCase.createDefaultFamily(name, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onError(String code, String error) {
                ProgressUtil.hideLoading();
                ThingToast.show(mContext, mContext.getString(R.string.thing_network_request_fail_dialog_tip));
                // The GROUP_ALREADY_EXISTS code is reported as WHAT_DEFAULT_FAMILY_CREATE_SUC with
                // null data, so an existing default family is handled like a successful creation;
                // any other code becomes WHAT_DEFAULT_FAMILY_CREATE_FAIL.
                if ("GROUP_ALREADY_EXISTS".equals(code)) {
                    NoFamilyModel.this.resultSuccess(WHAT_DEFAULT_FAMILY_CREATE_SUC, null);
                    L.i(TAG, "createFamily#onError(), " + code + ", need back to homepage.");
                } else {
                    NoFamilyModel.this.resultError(WHAT_DEFAULT_FAMILY_CREATE_FAIL, code, error);
                }
            }

            @Override
            public void onSuccess(BizResponseData<FamilyBean> familyBeanBizResponseData) {
                ProgressUtil.hideLoading();
                NoFamilyModel.this.resultSuccess(WHAT_DEFAULT_FAMILY_CREATE_SUC, familyBeanBizResponseData.data);
            }
        });
    }

    /**
     * 等待加入的家庭信息
     */
    private List<FamilyBean> filterNoWaitingFamily(List<FamilyBean> familyBeans) {
        // Keeps only beans whose family status equals 1, in their original order; for statuses 0,
        // 1, 2, 1 the result holds the second and fourth beans, and an empty input gives an empty
        // list.
        List<FamilyBean> result = new ArrayList<>();
        for (FamilyBean bean : familyBeans) {
            if (bean.getFamilyStatus() != 1) {
                continue;
            }
            result.add(bean);
        }
        return result;
    }

    @Override
    public void onDestroy() {
        // Releases the use case only when one was obtained.
        if (this.familyUseCase == null) {
            return;
        }
        this.familyUseCase.onDestroy();
    }
}

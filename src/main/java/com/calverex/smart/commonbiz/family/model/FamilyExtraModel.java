/*
 * Fetches extra info for each family and rekeys the result from string ids to long ids before
 * passing it to the callback. The business object is created on the first fetch and released by
 * onDestroy, so a fetch after onDestroy creates a new one.
 */
package com.calverex.smart.commonbiz.family.model;

import android.content.Context;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.calverex.smart.commonbiz.family.business.FamilyExtraBusiness;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.HashMap;
import java.util.Map;

public class FamilyExtraModel extends BaseModel {

    private FamilyExtraBusiness familyExtraBusiness;

    public FamilyExtraModel(Context context) {
        super(context);
    }

    /**
     * Long.parseLong rejects keys that are not numbers or fall outside the long range, such as
     * "12a", by throwing NumberFormatException.
     */
    private long parse2Long(String str) throws NumberFormatException {
        return Long.parseLong(str);
    }

    public void fetchLocationExtend(final IThingResultCallback<Map<Long, FamilyExtraInfoBean>> callback) {
        if (familyExtraBusiness == null) {
            familyExtraBusiness = new FamilyExtraBusiness();
        }
        familyExtraBusiness.fetchLocationExtend(new Business.ResultListener<Map<String, FamilyExtraInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse response, Map<String, FamilyExtraInfoBean> map, String error) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Map<String, FamilyExtraInfoBean> map, String error) {
                // A null map is passed on as null rather than turned into an empty map.
                if (map == null) {
                    callback.onSuccess(null);
                    return;
                }
                Map<Long, FamilyExtraInfoBean> newMap = new HashMap<>();
                // One bad key fails the whole result: the callback gets onError with
                // RESULT_EXCEPTION and no partial map. For example, keys "10" and "x" give an
                // error, not a map holding 10.
                try {
                    for (Map.Entry<String, FamilyExtraInfoBean> entry : map.entrySet()) {
                        newMap.put(parse2Long(entry.getKey()), entry.getValue());
                    }
                    callback.onSuccess(newMap);
                } catch (NumberFormatException e) {
                    callback.onError(BusinessResponse.RESULT_EXCEPTION, e.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (familyExtraBusiness != null) {
            familyExtraBusiness.onDestroy();
            familyExtraBusiness = null;
        }
    }
}

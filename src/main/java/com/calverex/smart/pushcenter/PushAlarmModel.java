/*
 * Fetches the family for a device and reports the outcome to the handler given at construction:
 * RESULT_GET_FAMILY_BY_DEVICE_OK (101) with a map, or RESULT_GET_FAMILY_BY_DEVICE_FAIL (102) with
 * the error code and message.
 */
package com.calverex.smart.pushcenter;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.pushcenter.Business.PushAlarmBusiness;
import com.calverex.smart.pushcenter.bean.GroupBean;

import java.util.HashMap;
import java.util.Map;

public class PushAlarmModel extends BaseModel {
    public static final int RESULT_GET_FAMILY_BY_DEVICE_OK = 101;
    /**
     * The failure code is derived from the success code, so it equals 102.
     */
    public static final int RESULT_GET_FAMILY_BY_DEVICE_FAIL = RESULT_GET_FAMILY_BY_DEVICE_OK + 1;

    PushAlarmBusiness business = new PushAlarmBusiness();

    public PushAlarmModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {
        // onDestroy is passed on to the business object so its requests are cleaned up with the
        // model.
        if (null != business) {
            business.onDestroy();
        }
    }

    /**
     * 通过设备id拿到对应家庭信息
     */
    public void getFamilyByDevice(String devId, final String link) {
        business.getFamilyByDevice(devId, new Business.ResultListener<GroupBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, GroupBean result, String apiName) {
                resultError(RESULT_GET_FAMILY_BY_DEVICE_FAIL, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, GroupBean result, String apiName) {
                // The link argument is not sent to the server. It is carried into the result map
                // under "link", next to the GroupBean under "bean", so the handler gets both.
                Map map = new HashMap(2);
                map.put("bean", result);
                map.put("link", link);
                resultSuccess(RESULT_GET_FAMILY_BY_DEVICE_OK, map);
            }
        });
    }
}

/*
 * Answers a request for the online customer service URL and always reports it through the success
 * callback. When online customer support is not supported, it succeeds at once with an empty url
 * and makes no request. Otherwise it asks the personal center core for the customer-service
 * switch, and on success turns the returned app code into a URL. A request failure goes to the
 * fail callback instead.
 */
package com.calverex.smart.plugin.tunionlineservicemanager;

import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.personal.core.api.IPersonalCenterCore;
import com.calverex.smart.personal.core.bean.OnlineCustomerBean;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunionlineservicemanager.bean.CustomerServiceRes;

public class TUNIOnlineServiceManager extends ThingBaseUniPlugin implements ITUNIOnlineServiceManagerSpec {

    public TUNIOnlineServiceManager(TUNIContext uniContext) {
        super(uniContext);
    }

    @WorkerThread
    @Override
    public void getOnlineCustomerService(ITUNIChannelCallback<ThingPluginResult<CustomerServiceRes>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (PersonalCore.INSTANCE.isSupportOnlineCustomer()) {
            // One core instance is kept so the same object that issues the request also resolves
            // the URL in onSuccess.
            IPersonalCenterCore personalCenterCore = PersonalCore.newPersonalCenterCore();
            personalCenterCore.requestOnlineCustomerSwitch(new Business.ResultListener<OnlineCustomerBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, OnlineCustomerBean onlineCustomerBean, String errorMsg) {
                    // The failure is reported as NETWORK_REQUEST_ERROR, with the error code and
                    // message taken from the business response.
                    TUNIResultUtil.error(fail, TUNIPluginError.NETWORK_REQUEST_ERROR, businessResponse.errorCode, businessResponse.errorMsg);
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, OnlineCustomerBean onlineCustomerBean, String errorMsg) {
                    // The app code comes from the bean returned by the switch request, so the URL
                    // depends on what the server sent back.
                    String url = personalCenterCore.getOnlineCustomerUrl(onlineCustomerBean.getCsAppCode());
                    CustomerServiceRes customerServiceRes = new CustomerServiceRes();
                    // A null URL becomes "", so callers always receive a string, the same as in
                    // the unsupported branch.
                    customerServiceRes.url = null == url ? "" : url;
                    TUNIResultUtil.success(success, customerServiceRes);
                }
            });
        } else {
            // An unsupported feature is reported as success with an empty url, not as a failure,
            // so callers detect it by the empty string.
            CustomerServiceRes customerServiceRes = new CustomerServiceRes();
            customerServiceRes.url = "";
            TUNIResultUtil.success(success, customerServiceRes);
        }
    }
}

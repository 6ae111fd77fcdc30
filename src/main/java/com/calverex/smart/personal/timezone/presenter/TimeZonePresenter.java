/*
 * Drives the time-zone page through an account core of its own. requestTimeZone fetches the list
 * and passes it to the view. updateTimeZone saves an id and, on success, hands that same id back
 * to the view. A failure on either call goes to showError, which shows the network error tip.
 * onDestroy releases the account core after the base presenter.
 */
package com.calverex.smart.personal.timezone.presenter;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.personal.core.api.IPersonalAccountCore;
import com.calverex.smart.personal.core.bean.TimezoneBean;
import com.calverex.smart.personal.timezone.model.ITimeZoneInter;

import java.util.List;

/** Lists the cloud's time zones and saves the one picked as the user's; a refusal is shown as the cloud's error. */
public class TimeZonePresenter extends BasePresenter {
    private final ITimeZoneInter.ITimeZoneView mView;
    /**
     * One core is created with each presenter, and it is released in onDestroy.
     */
    private final IPersonalAccountCore mAccountCore = PersonalCore.newPersonalAccountCore();

    public TimeZonePresenter(Context context, ITimeZoneInter.ITimeZoneView view) {
        super(context);
        mView = view;
    }

    public void requestTimeZone() {
        mAccountCore.requestTimeZone(new Business.ResultListener<List<TimezoneBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, List<TimezoneBean> bizResult, String apiName) {
                showError(bizResponse);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, List<TimezoneBean> bizResult, String apiName) {
                // The result goes straight to the view, including a null or empty list.
                mView.updateItemList(bizResult);
            }
        });
    }

    public void updateTimeZone(String timezoneId) {
        mAccountCore.updateTimeZone(timezoneId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                showError(bizResponse);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // The view gets the id passed in, and the cloud's Boolean result is not consulted.
                mView.updateTimeZoneSuccess(timezoneId);
            }
        });
    }

    private void showError(BusinessResponse bizResponse) {
        // A null response still shows a tip, with a null code and a null message.
        NetworkErrorHandler.showErrorTip(mContext, bizResponse == null ? null : bizResponse.getErrorCode(),
                bizResponse == null ? null : bizResponse.getErrorMsg());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The account core ends its work only after the base presenter has been torn down.
        mAccountCore.onDestroy();
    }
}

package com.calverex.smart.family.repository;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.bean.JoinFamilyResultBean;
import com.calverex.smart.family.bean.ServerDiffCheckResult;
import com.calverex.smart.family.main.model.SingleLiveEvent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;

/** Joins a home by invitation code through the family service (or the home SDK when that service is absent). */
public class JoinFamlyRepository {

    /** The app talks to one server region: a code is never of another region here. */
    public void isDiffRegion(String code, SingleLiveEvent<ServerDiffCheckResult> result) {
        result.postValue(new ServerDiffCheckResult(false, "", ""));
    }

    public void addFamilyByCode(Context context, String code, final SingleLiveEvent<JoinFamilyResultBean> result) {
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                result.postValue(new JoinFamilyResultBean(false, error));
            }

            @Override
            public void onSuccess() {
                result.postValue(new JoinFamilyResultBean(true, null));
            }
        };
        AbsFamilyService familyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (familyService != null) {
            familyService.joinHomeByInviteCode(code, callback);
        } else {
            ThingHomeSdk.getHomeManagerInstance().joinHomeByInviteCode(code, callback);
        }
    }
}

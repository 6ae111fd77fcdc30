package com.calverex.smart.speech.skill.auth.manager.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.speech.skill.auth.manager.bean.AuthPlatFormsBean;
import com.calverex.smart.speech.skill.auth.manager.bean.ThirdPartyInfoBean;

import java.util.ArrayList;

/**
 * The voice-skill authorization calls: the platforms the account has authorized, and the third-party
 * platforms of a type. The tree names no API for them: these names are chosen here.
 */
public class SpeechSkillAuthBusiness extends Business {
    private static final String API_AUTH_PLATFORMS = "thing.m.voice.skill.auth.platform.list";
    private static final String API_THIRD_PARTY_INFO = "thing.m.voice.skill.third.party.list";

    public void getAuthManagePlatForms(ResultListener<ArrayList<AuthPlatFormsBean>> listener) {
        ThingApiParams apiParams = new ApiParams(API_AUTH_PLATFORMS, "1.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, AuthPlatFormsBean.class, listener);
    }

    public void getThirdPartyInfo(int type, ResultListener<ArrayList<ThirdPartyInfoBean>> listener) {
        ThingApiParams apiParams = new ApiParams(API_THIRD_PARTY_INFO, "1.0");
        apiParams.putPostData("type", type);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, ThirdPartyInfoBean.class, listener);
    }
}

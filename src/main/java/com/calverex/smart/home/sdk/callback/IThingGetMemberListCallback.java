package com.calverex.smart.home.sdk.callback;

import com.calverex.smart.home.sdk.bean.MemberBean;

import java.util.List;

/** The members of a home, or the cloud's error. */
public interface IThingGetMemberListCallback {
    void onSuccess(List<MemberBean> list);

    void onError(String errorCode, String errorMessage);
}

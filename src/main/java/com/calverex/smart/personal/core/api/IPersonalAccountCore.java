/*
 * Declares the account's cloud calls. Each returns nothing and reports through the
 * Business.ResultListener passed in, with a result type of its own. TimeZonePresenter gets one
 * from PersonalCore.newPersonalAccountCore and calls onDestroy on it when the page ends.
 */
package com.calverex.smart.personal.core.api;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.personal.core.bean.AvaterBeanResult;
import com.calverex.smart.personal.core.bean.CloudProjectBean;
import com.calverex.smart.personal.core.bean.HomeAssistantBean;
import com.calverex.smart.personal.core.bean.ThirdBindInfo;
import com.calverex.smart.personal.core.bean.TimezoneBean;

import java.util.List;

/**
 * The account's own data on the cloud: time zone, avatars, linked projects and platforms, MFA. (Java, so
 * Kotlin callers may pass listeners of nullable or non-null results alike.)
 */
public interface IPersonalAccountCore {
    void getHomeAssistantInfo(Business.ResultListener<HomeAssistantBean> listener);

    void cancelHomeAssistantInfo(Business.ResultListener<Integer> listener);

    void mfaUserSetting(boolean mfaOn, Business.ResultListener<Boolean> listener);

    /**
     * TimeZonePresenter calls this from its own onDestroy, after the base presenter's.
     */
    void onDestroy();

    void requestAvatarIconList(Business.ResultListener<AvaterBeanResult> listener);

    void requestCloudProjectList(Business.ResultListener<List<CloudProjectBean>> listener);

    /**
     * Declared with List, so an ArrayList of TimezoneBean, such as TimezoneBusiness builds, fits
     * this listener.
     */
    void requestTimeZone(Business.ResultListener<List<TimezoneBean>> listener);

    void unbindCloudProject(String cloudProjectId, Business.ResultListener<Boolean> listener);

    void unbindThirdPartyPlatform(String type, Business.ResultListener<Boolean> listener);

    /**
     * TimeZonePresenter hands the same id back to its view once this call succeeds.
     */
    void updateTimeZone(String timezoneId, Business.ResultListener<Boolean> listener);

    void getThirdBindInfo(String types, Business.ResultListener<List<ThirdBindInfo>> listener);
}

/*
 * Backs the family settings screen by running home, member, room, city and subscription requests
 * and reporting each outcome through resultSuccess or resultError under one of the WHAT_ message
 * codes below. familyService, looked up once from MicroServiceManager, dismisses and leaves homes.
 * familyUseCase from FamilyManagerCoreKit handles member lists, family updates, details, city
 * lookup and ownership transfer, while member edits and invitations use the member use case
 * fetched on each call. Several methods first check that their collaborator is non-null and
 * otherwise return without posting any message.
 */
package com.calverex.smart.family.main.model.impl;

import android.content.Context;

import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.CheckServiceStatusResult;
import com.calverex.smart.family.bean.CreateFamilyRequestBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.InvitationMessageBean;
import com.calverex.smart.family.bean.LocationCityBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.bean.MemberWrapperBean;
import com.calverex.smart.family.business.RemoveFamilyBusiness;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.callback.IFamilyMemberResultCallback;
import com.calverex.smart.family.main.model.IFamilySettingModel;
import com.calverex.smart.family.usecase.interf.BaseUseCase;
import com.calverex.smart.family.usecase.interf.IFamilyUseCase;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.utils.ProgressUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 家庭设置
 *
 */
public class FamilySettingModel extends BaseModel implements IFamilySettingModel {
    private static final String TAG = FamilySettingModel.class.getSimpleName();
    /**
     * Codes passed to resultSuccess and resultError; each request has its own success and failure
     * pair, except transferOwner, which reuses the member-role pair of updateMemberBean.
     */
    public static final int WHAT_ROOM_COUNT = 1;
    /**
     * 全量成员
     */
    public static final int WHAT_MEMBERS = 2;
    public static final int WHAT_MEMBERS_FAIL = 3;

    public static final int WHAT_REMOVE_FAMILY_SUC = 4;
    public static final int WHAT_REMOVE_FAMILY_FAIL = 5;
    public static final int WHAT_LEAVE_FAMILY_SUC = 6;
    public static final int WHAT_LEAVE_FAMILY_FAIL = 7;

    public static final int WHAT_UPDATE_FAMILY_SUC = 8;
    public static final int WHAT_UPDATE_FAMILY_FAIL = 9;
    public static final int WHAT_UPDATE_MEMBER_ROLE_FAIL = 16;
    public static final int WHAT_UPDATE_MEMBER_ROLE_SUC = 17;
    public static final int WHAT_GET_DEFAULT_FAMILY_SUC = 18;
    public static final int WHAT_GET_DEFAULT_FAMILY_FAIL = 19;

    public static final int WHAT_GET_FAMILY_CITY_MSG_FAIL = 20;
    public static final int WHAT_GET_FAMILY_CITY_MSG_SUCCESS = 21;
    public static final int WHAT_GET_FAMILY_ROOM_DATA = 22;

    public static final int WHAT_CHECK_SUBSCRIBE_SERVICE_FAIL = 23;
    public static final int WHAT_CHECK_SUBSCRIBE_SERVICE_SUCCESS = 24;
    public static final int WHAT_GET_INVITE_MSG_FAIL = 68;
    public static final int WHAT_GET_INVITE_MSG_SUC = 34;

    /**
     * Resolved once in the constructor; when no AbsFamilyService is registered it stays null and
     * removeFamily and leaveFamily do nothing.
     */
    private final AbsFamilyService familyService;

    public FamilySettingModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        familyService = (AbsFamilyService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsFamilyService.class.getName());
    }

    /**
     * 房间数量
     */
    @Override
    public void getRoomCount() {
        resultSuccess(WHAT_ROOM_COUNT, 6);
    }

    private final RemoveFamilyBusiness removeBusiness = new RemoveFamilyBusiness();

    /**
     * 移除家庭
     */
    @Override
    public void removeFamily(long homeId) {
        if (this.familyService == null) {
            return;
        }
        L.d(TAG, "removeFamily is called homeId=" + homeId);
        // The outcome arrives in the callback: failure forwards the service's code and message,
        // and success posts WHAT_REMOVE_FAMILY_SUC with no data.
        this.familyService.dismissHome(homeId, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                FamilySettingModel.this.resultError(WHAT_REMOVE_FAMILY_FAIL, s, s1);
            }

            @Override
            public void onSuccess() {
                FamilySettingModel.this.resultSuccess(WHAT_REMOVE_FAMILY_SUC, null);
            }
        });
    }

    @Override
    public void leaveFamily(long homeId, long memberId) {
        if (this.familyService == null) {
            return;
        }
        L.d(TAG, "leaveFamily is called homeId=" + homeId + " memberId=" + memberId);
        this.familyService.leaveHome(homeId, memberId, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                FamilySettingModel.this.resultError(WHAT_LEAVE_FAMILY_FAIL, s, s1);
            }

            @Override
            public void onSuccess() {
                // The result is posted before the leave event goes out, and the event is skipped
                // when no AbsFamilyBusinessService is registered at that moment.
                FamilySettingModel.this.resultSuccess(WHAT_LEAVE_FAMILY_SUC, null);
                AbsFamilyBusinessService plugin = MicroServiceManager.getInstance()
                        .findServiceByInterface(AbsFamilyBusinessService.class.getName());
                if (plugin != null) {
                    // 发出移除或者离开家庭的事件
                    plugin.sendLeaveFamilyEvent(homeId);
                }
            }
        });

    }

    /**
     * 获取成员列表
     */
    @Override
    public void getMembers(final long homeId) {
        if (this.familyUseCase == null) {
            return;
        }
        // Two requests run in sequence: joined members first, then, from inside the first
        // callback, the invitation list for the same home. If the first fails, WHAT_MEMBERS_FAIL
        // is posted; if only the second fails, WHAT_MEMBERS still carries the joined members
        // alone.
        this.familyUseCase.getFamilyMemberList(homeId, new IFamilyDataCallback<BizResponseData<List<MemberBean>>>() {

            @Override
            public void onError(String code, String error) {
                FamilySettingModel.this.resultError(WHAT_MEMBERS_FAIL, code, error);
            }

            @Override
            public void onSuccess(BizResponseData<List<MemberBean>> members) {
                FamilySettingModel.this.familyUseCase.getInvitationMemberList(homeId, new IFamilyDataCallback<BizResponseData<List<MemberBean>>>() {
                    @Override
                    public void onError(String code, String error) {
                        FamilySettingModel.this.resultSuccess(WHAT_MEMBERS, members.data);
                    }

                    @Override
                    public void onSuccess(BizResponseData<List<MemberBean>> data) {
                        // Invited entries are appended to the joined list in place, so with 3
                        // members and 2 pending invitations the presenter gets one list of 5,
                        // joined members first.
                        members.data.addAll(data.data);
                        FamilySettingModel.this.resultSuccess(WHAT_MEMBERS, members.data);
                    }
                });
            }
        });
    }

    /**
     * Although declared here, this initializer runs before the constructor body, so the field is
     * set before any method runs; it may still be null.
     */
    private final IFamilyUseCase familyUseCase = FamilyManagerCoreKit.getFamilyUseCase();

    @Override
    public void updateFamilyName(final FamilyBean bean) {
        if (this.familyUseCase == null) {
            return;
        }
        // Only name, longitude, latitude and address are copied from the bean, in that argument
        // order, with null as the last argument, the same order MapModel.saveAddress uses.
        CreateFamilyRequestBean requestBean = new CreateFamilyRequestBean(bean.getFamilyName(), bean.getLon(), bean.getLat(), bean.getAddress(), null);
        this.familyUseCase.updateFamily(bean.getHomeId(), requestBean, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onError(String code, String error) {
                FamilySettingModel.this.resultError(WHAT_UPDATE_FAMILY_FAIL, code, error);
            }

            @Override
            public void onSuccess(BizResponseData<FamilyBean> familyBeanBizResponseData) {
                FamilySettingModel.this.resultSuccess(WHAT_UPDATE_FAMILY_SUC, new Object());
            }
        });
    }

    @Override
    public void updateMemberBean(final MemberBean memberBean) {
        // Only the member id, admin flag and role go into the request; on success the caller's own
        // memberBean is posted back rather than data from the response.
        MemberWrapperBean memberWrapperBean = new MemberWrapperBean.Builder()
                .setMemberId(memberBean.getMemberId())
                .setAdmin(memberBean.isAdmin())
                .setRole(memberBean.getRole())
                .build();
        FamilyManagerCoreKit.getMemberUseCase().updateMember(memberWrapperBean, new IFamilyMemberResultCallback() {
            @Override
            public void onError(String code, String error) {
                FamilySettingModel.this.resultError(WHAT_UPDATE_MEMBER_ROLE_FAIL, code, error);
            }

            @Override
            public void onSuccess() {
                FamilySettingModel.this.resultSuccess(WHAT_UPDATE_MEMBER_ROLE_SUC, memberBean);
            }
        });
    }

    /**
     * Releases only the family use case; the member use case is fetched per call and familyService
     * is not released here.
     */
    @Override
    public void onDestroy() {
        if (this.familyUseCase != null) {
            this.familyUseCase.onDestroy();
        }
    }

    @Override
    public void transferOwner(final long homeId, final MemberBean memberBean) {
        // Shares the WHAT_UPDATE_MEMBER_ROLE codes with updateMemberBean, so the presenter cannot
        // tell an ownership transfer from a role change by code; the posted object is the member
        // chosen as new owner.
        this.familyUseCase.transferOwner(homeId, memberBean.getMemberId(), new IFamilyDataCallback<Boolean>() {
            @Override
            public void onError(String code, String error) {
                FamilySettingModel.this.resultError(WHAT_UPDATE_MEMBER_ROLE_FAIL, code, error);
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                FamilySettingModel.this.resultSuccess(WHAT_UPDATE_MEMBER_ROLE_SUC, memberBean);
            }
        });
    }

    @Override
    public FamilyBean getDefaultFamilyBean() {
        // Reads the current home id from AbsFamilyService on each call and asks the use case for
        // that family; returns null when either is missing.
        AbsFamilyService service = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsFamilyService.class.getName());
        if (this.familyUseCase != null && service != null) {
            return this.familyUseCase.getDefaultFamilyBean(service.getCurrentHomeId());
        }
        return null;
    }

    @Override
    public FamilyBean getFamilyBean(long homeId) {
        // Same use-case call as getDefaultFamilyBean, but for the given home id instead of the
        // current one.
        return this.familyUseCase.getDefaultFamilyBean(homeId);
    }

    @Override
    public void getFamilyBeanWithRoom(long homeId, final FamilyBean familyBean) {
        if (this.familyUseCase == null) {
            return;
        }
        // On failure only the loading indicator is hidden and no message is posted.
        this.familyUseCase.getFamilyDetail(homeId, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onError(String code, String error) {
                ProgressUtil.hideLoading();
            }

            @Override
            public void onSuccess(BizResponseData<FamilyBean> familyBeanBizResponseData) {
                // The caller's familyBean is updated in place with the fetched rooms and
                // manager-power flag, and that same instance is posted, so every holder of it sees
                // the change.
                familyBean.setRooms(familyBeanBizResponseData.data.getRooms());
                familyBean.setFamilyManagerPower(familyBeanBizResponseData.data.isFamilyManagerPower());
                FamilySettingModel.this.resultSuccess(WHAT_GET_FAMILY_ROOM_DATA, familyBean);
            }
        });

    }

    @Override
    public void getCityByLatLon(double lat, double lon) {
        // setScale(2, 4) rounds half-up to two decimals, e.g. 31.23456 becomes 31.23 and 121.475
        // becomes 121.48, before the city lookup.
        lat = BigDecimal.valueOf(lat).setScale(2, 4).doubleValue();
        lon = BigDecimal.valueOf(lon).setScale(2, 4).doubleValue();
        this.familyUseCase.getCityByLatLon(lat, lon, new IFamilyDataCallback<LocationCityBean>() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                FamilySettingModel.this.resultError(WHAT_GET_FAMILY_CITY_MSG_FAIL, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(LocationCityBean locationCityBean) {
                FamilySettingModel.this.resultSuccess(WHAT_GET_FAMILY_CITY_MSG_SUCCESS, locationCityBean);
            }
        });
    }

    @Override
    public void checkSubscribeOrService(String subscribeCode) {
        this.removeBusiness.checkServiceStatus(subscribeCode, new Business.ResultListener<CheckServiceStatusResult>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, CheckServiceStatusResult checkServiceStatusResult, String s) {
                // Both failure fields come from businessResponse; the result object and string
                // passed to the listener are not used here.
                FamilySettingModel.this.resultError(WHAT_CHECK_SUBSCRIBE_SERVICE_FAIL, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, CheckServiceStatusResult checkServiceStatusResult, String s) {
                FamilySettingModel.this.resultSuccess(WHAT_CHECK_SUBSCRIBE_SERVICE_SUCCESS, checkServiceStatusResult);
            }
        });
    }

    @Override
    public void getInviteMessage(long homeId, int role, @Nullable Long roomId) {
        // roomId may be null and is handed to the member use case as is.
        FamilyManagerCoreKit.getMemberUseCase().getInvitationMessage(homeId, role, roomId, new IFamilyMemberDataCallback<InvitationMessageBean>() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                FamilySettingModel.this.resultError(WHAT_GET_INVITE_MSG_FAIL, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(InvitationMessageBean bean) {
                FamilySettingModel.this.resultSuccess(WHAT_GET_INVITE_MSG_SUC, bean);
            }
        });
    }
}

/*
 * Carries out family-member operations for the app by translating its beans into the home SDK's
 * beans, calling the SDK member manager obtained from the home plugin, and translating results
 * back through the caller's callback. Adding and updating members builds an SDK MemberWrapperBean
 * with its Builder. Lookups convert SDK results into the app's own beans either field by field or
 * by a fastjson round trip. Every invitation operation is passed unchanged to an
 * InviteMemberUseCaseImpl owned by this instance, and onDestroy forwards to it so that its
 * MemberUpdater is released. The app and SDK bean types share simple names, so the SDK ones are
 * written fully qualified.
 */
package com.calverex.smart.family;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.home.bean.InviteFamilyInfoBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.bean.InvitationMessageBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.bean.MemberDeviceBean;
import com.calverex.smart.family.bean.MemberWrapperBean;
import com.calverex.smart.family.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.callback.IFamilyMemberResultCallback;
import com.calverex.smart.family.usecase.interf.IInviteMemberUseCase;
import com.calverex.smart.family.usecase.interf.IMemberUseCase;
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of family member use cases
 */
public class MemberUseCaseImpl implements IMemberUseCase {

    public static final String TAG = "MemberUseCase";
    /**
     * Looked up once at construction; the owned invite use case does its own separate lookup of
     * the same service.
     */
    public IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);
    /**
     * Owned by this instance and used for all invitation methods; its lifetime ends in onDestroy
     * below.
     */
    public IInviteMemberUseCase inviteMemberUseCase = new InviteMemberUseCaseImpl();

    @Override
    public void addMember(MemberWrapperBean memberWrapperBean,
                          IFamilyMemberDataCallback<MemberBean> dataCallback) {
        // Copies all eight request fields into the SDK's wrapper: home id, member id, nickname,
        // head picture, country code, account, role and custom role id. Every getter is called on
        // the app bean, so it must be non-null.
        com.calverex.smart.home.sdk.bean.MemberWrapperBean sdkMwb
                = new com.calverex.smart.home.sdk.bean.MemberWrapperBean
                .Builder()
                .setHomeId(memberWrapperBean.getHomeId())
                .setMemberId(memberWrapperBean.getMemberId())
                .setNickName(memberWrapperBean.getNickName())
                .setHeadPic(memberWrapperBean.getHeadPic())
                .setCountryCode(memberWrapperBean.getCountryCode())
                .setAccount(memberWrapperBean.getAccount())
                .setRole(memberWrapperBean.getRole())
                .setCustomRoleId(memberWrapperBean.getCustomRoleId())
                .build();

        homePlugin.getMemberInstance().addMember(
                sdkMwb,
                new IThingDataCallback<com.calverex.smart.home.sdk.bean.MemberBean>() {
                    @Override
                    public void onSuccess(com.calverex.smart.home.sdk.bean.MemberBean result) {
                        if (dataCallback != null) {
                            // A MemberBean is delivered even when the SDK returns null; in that
                            // case it holds only its default field values.
                            MemberBean memberBean = new MemberBean();
                            if (result != null) {
                                // Only home id, head picture, nickname, admin flag, member id and
                                // role are copied back here; account, uid, status and custom role
                                // stay unset, whereas getMemberInfo fills them.
                                memberBean.setHomeId(result.getHomeId());
                                memberBean.setHeadUrl(result.getHeadPic());
                                memberBean.setMemberName(result.getNickName());
                                memberBean.setAdmin(result.isAdmin());
                                memberBean.setMemberId(result.getMemberId());
                                memberBean.setRole(result.getRole());
                            }
                            dataCallback.onSuccess(memberBean);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if (dataCallback != null) {
                            dataCallback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    @Override
    public void addMemberAccount(MemberWrapperBean memberWrapperBean,
                                 IFamilyMemberDataCallback<String> dataCallback) {
        // Sends member id, country code, account, role and custom role id as separate arguments
        // rather than as a wrapper bean.
        homePlugin.getMemberInstance().addMemberAccount(
                memberWrapperBean.getMemberId(),
                memberWrapperBean.getCountryCode(),
                memberWrapperBean.getAccount(),
                memberWrapperBean.getRole(),
                memberWrapperBean.getCustomRoleId(),
                new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        if (dataCallback != null) {
                            dataCallback.onError(code, error);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (dataCallback != null) {
                            // The SDK reports success without data, so the account string handed
                            // back is the one taken from the request, not one returned by the
                            // server.
                            dataCallback.onSuccess(memberWrapperBean.getAccount());
                        }
                    }
                }
        );
    }

    @Override
    public void cancelInviteMember(long memberId, IFamilyMemberResultCallback resultCallback) {
        // Invitation calls are passed on unchanged; null callbacks are tolerated because the
        // invite use case checks them before each relay.
        inviteMemberUseCase.cancelInviteMember(memberId, resultCallback);
    }

    @Override
    public void getInvitationFamilyInfo(String invitationCode,
                                        IFamilyMemberDataCallback<InviteFamilyInfoBean> dataCallback) {
        inviteMemberUseCase.getInvitationFamilyInfo(invitationCode, dataCallback);
    }

    @Override
    public void getInvitationMessage(long memberId,
                                     IFamilyMemberDataCallback<InvitationMessageBean> dataCallback) {
        inviteMemberUseCase.getInvitationMessage(memberId, dataCallback);
    }

    @Override
    public void getMemberDeviceList(long homeId,
                                    IFamilyMemberDataCallback<Map<String, List<MemberDeviceBean>>> dataCallback) {
        // The SDK delivers an untyped map whose values are converted below, while its keys are
        // kept exactly as given.
        homePlugin.getMemberInstance().getMemberDeviceList(homeId, new IThingDataCallback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> rawData) {
                Map<String, List<MemberDeviceBean>> result = new HashMap<>();
                // Each value is serialized to JSON and parsed back as a list of MemberDeviceBean,
                // which turns the untyped value into typed beans by matching JSON field names. For
                // example, a key whose value holds two device objects ends up mapped to a list of
                // two MemberDeviceBean entries.
                for (Map.Entry<String, Object> entry : rawData.entrySet()) {
                    List<MemberDeviceBean> beans = JSON.parseArray(
                            JSON.toJSONString(entry.getValue()),
                            MemberDeviceBean.class
                    );
                    result.put(entry.getKey(), beans);
                }
                // The conversion runs before this check, so it is done even when no callback was
                // given.
                if (dataCallback != null) {
                    dataCallback.onSuccess(result);
                }
            }

            @Override
            public void onError(String code, String error) {
                if (dataCallback != null) {
                    dataCallback.onError(code, error);
                }
            }
        });
    }

    @Override
    public void getMemberInfo(long homeId, long memberId,
                              IFamilyMemberDataCallback<MemberBean> dataCallback) {
        // No single-member query is used here: the whole member list of homeId is fetched and
        // scanned for memberId.
        homePlugin.getMemberInstance().queryMemberList(homeId, new IThingGetMemberListCallback() {
            @Override
            public void onSuccess(List<com.calverex.smart.home.sdk.bean.MemberBean> list) {
                for (com.calverex.smart.home.sdk.bean.MemberBean memberResp : list) {
                    // On a matching id, only the first match is reported because of the return. If
                    // no member matches, onError is called after the loop.
                    if (memberId != memberResp.getMemberId()) continue;

                    // Besides the fields addMember copies, this also copies account, uid and
                    // member status, and the custom role is set separately below.
                    MemberBean bean = new MemberBean();
                    bean.setMemberName(memberResp.getNickName());
                    bean.setAccount(memberResp.getAccount());
                    bean.setAdmin(memberResp.isAdmin());
                    bean.setHomeId(memberResp.getHomeId());
                    bean.setMemberId(memberResp.getMemberId());
                    bean.setHeadUrl(memberResp.getHeadPic());
                    bean.setUid(memberResp.getUid());
                    bean.setMemberStatus(memberResp.getMemberStatus());
                    bean.setRole(memberResp.getRole());

                    // The SDK's custom role object is converted to the app's CustomRole by a
                    // fastjson round trip, so only properties whose JSON names match are carried
                    // over.
                    CustomRole customRole = JSON.parseObject(
                            JSON.toJSONString(memberResp.getCustomRole()),
                            CustomRole.class
                    );
                    bean.setCustomRole(customRole);
                    dataCallback.onSuccess(bean);
                    return;
                }
                // For example, with memberId 7, homeId 2 and no match, the caller receives code
                // MEMBER_NOT_FOUND and the message "member 7 not found in home 2".
                dataCallback.onError("MEMBER_NOT_FOUND", "member " + memberId + " not found in home " + homeId);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The failure is logged under TAG before it is forwarded with the SDK's own code
                // and message.
                L.e(TAG, "query family member list error " + errorCode + " " + errorMessage);
                dataCallback.onError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void inviteMember(long memberId,
                             IFamilyMemberDataCallback<InvitationMessageBean> dataCallback) {
        inviteMemberUseCase.inviteMember(memberId, dataCallback);
    }

    @Override
    public void onDestroy() {
        // Destroying this use case destroys the owned invite use case, whose onDestroy releases
        // its MemberUpdater, so any updateMemberByInvitation call after this one goes to a
        // released updater.
        if (inviteMemberUseCase != null) {
            inviteMemberUseCase.onDestroy();
        }
    }

    @Override
    public void processInvitation(long memberId, boolean agree,
                                  IFamilyMemberResultCallback resultCallback) {
        inviteMemberUseCase.processInvitation(memberId, agree, resultCallback);
    }

    @Override
    public void reInviteMember(long memberId,
                               IFamilyMemberDataCallback<InvitationMessageBean> dataCallback) {
        inviteMemberUseCase.reInviteMember(memberId, dataCallback);
    }

    @Override
    public void removeMember(long homeId, long memberId,
                             IFamilyMemberResultCallback resultCallback) {
        // The member is identified to the SDK by memberId alone, and success or error is relayed
        // as it arrives.
        homePlugin.getMemberInstance().removeMember(memberId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (resultCallback != null) {
                    resultCallback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
            }
        });
    }

    @Override
    public void updateMember(MemberWrapperBean memberWrapperBean,
                             IFamilyMemberResultCallback resultCallback) {
        // Only member id, role, nickname, admin flag and custom role id go into the wrapper; other
        // fields of the app bean, such as home id or account, are not sent by this method.
        com.calverex.smart.home.sdk.bean.MemberWrapperBean sdkMwb
                = new com.calverex.smart.home.sdk.bean.MemberWrapperBean.Builder()
                .setMemberId(memberWrapperBean.getMemberId())
                .setRole(memberWrapperBean.getRole())
                .setNickName(memberWrapperBean.getNickName())
                .setAdmin(memberWrapperBean.isAdmin())
                .setCustomRoleId(memberWrapperBean.getCustomRoleId())
                .build();

        homePlugin.getMemberInstance().updateMember(sdkMwb, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (resultCallback != null) {
                    resultCallback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
            }
        });
    }

    @Override
    public void updateMemberByInvitation(long memberId, MemberBean memberBean,
                                         IFamilyMemberDataCallback<Boolean> dataCallback) {
        // Goes through the invite use case to its MemberUpdater rather than directly to the SDK
        // member manager.
        inviteMemberUseCase.updateMemberByInvitation(memberId, memberBean, dataCallback);
    }

    @Override
    public void updateMemberName(MemberWrapperBean memberWrapperBean,
                                 IFamilyMemberResultCallback resultCallback) {
        // Sends only the member id and the new nickname, a narrower request than updateMember,
        // which also sends role, admin flag and custom role id.
        homePlugin.getMemberInstance().updateMemberName(
                memberWrapperBean.getMemberId(),
                memberWrapperBean.getNickName(),
                new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        resultCallback.onError(code, error);
                    }

                    @Override
                    public void onSuccess() {
                        resultCallback.onSuccess();
                    }
                }
        );
    }

    @Override
    public void getInvitationMessage(long memberId, int moreFormat, @Nullable Long minFollowAppVer,
                                     IFamilyMemberDataCallback<InvitationMessageBean> dataCallback) {
        // Forwards the format option and the optional minimum app version unchanged to the
        // four-argument overload of the invite use case.
        inviteMemberUseCase.getInvitationMessage(memberId, moreFormat, minFollowAppVer, dataCallback);
    }
}

/*
 * Bridges family-invitation requests from the app layer to the member manager of the home plugin,
 * which is looked up once per instance through PluginManager. Each method issues one asynchronous
 * SDK call and relays its outcome to the caller's callback, skipping the relay when that callback
 * is null. Invitation-message results are rebuilt from the SDK's InviteMessageBean into the app's
 * InvitationMessageBean, keeping only the message content and the invitation code. Member updates
 * by invitation go instead through a MemberUpdater owned by the instance, which onDestroy
 * releases.
 */
package com.calverex.smart.family;

import androidx.annotation.Nullable;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.home.bean.InviteFamilyInfoBean;
import com.calverex.sdk.home.bean.InviteMessageBean;
import com.calverex.smart.family.bean.InvitationMessageBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.callback.IFamilyMemberResultCallback;
import com.calverex.smart.family.usecase.interf.IInviteMemberUseCase;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

/**
 * Implementation of invite member use case
 */
public class InviteMemberUseCaseImpl implements IInviteMemberUseCase {

    public static final String TAG = "InviteMemberUseCase";
    /**
     * Resolved when the instance is constructed, so every call on this object goes to the same
     * plugin service; each method fetches the member manager from it again through
     * getMemberInstance.
     */
    public IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);
    /**
     * Owned by this instance: created with it, used only by updateMemberByInvitation and released
     * in onDestroy.
     */
    public MemberUpdater memberUpdater = new MemberUpdater();

    /**
     * Returns a new instance on every call, so each caller gets its own MemberUpdater and its own
     * plugin lookup, and nothing is shared between instances.
     */
    public static IInviteMemberUseCase createInstance() {
        return new InviteMemberUseCaseImpl();
    }

    @Override
    public void cancelInviteMember(long memberId, IFamilyMemberResultCallback resultCallback) {
        // Success carries no data, so the caller only learns whether cancelling the invitation for
        // this member went through.
        homePlugin.getMemberInstance().cancelMemberInvitationCode(memberId, new IResultCallback() {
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
    public void getInvitationFamilyInfo(String invitationCode,
                                        IFamilyMemberDataCallback<InviteFamilyInfoBean> dataCallback) {
        // The SDK's InviteFamilyInfoBean is passed through as it is, with no conversion, unlike
        // the invitation-message methods below.
        homePlugin.getMemberInstance().getInvitationFamilyInfo(invitationCode, new IThingDataCallback<InviteFamilyInfoBean>() {
            @Override
            public void onSuccess(InviteFamilyInfoBean result) {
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
    public void getInvitationMessage(long memberId,
                                     IFamilyMemberDataCallback<InvitationMessageBean> dataCallback) {
        homePlugin.getMemberInstance().getInvitationMessage(memberId, new IThingDataCallback<InviteMessageBean>() {
            @Override
            public void onSuccess(InviteMessageBean result) {
                // The conversion is done only when a callback is present, so with a null callback
                // the result is dropped without building the app bean.
                if (dataCallback != null) {
                    // Convert InviteMessageBean to InvitationMessageBean
                    InvitationMessageBean messageBean = new InvitationMessageBean(
                            result.getInvitationMsgContent(),
                            result.getInvitationCode()
                    );
                    dataCallback.onSuccess(messageBean);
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
    public void inviteMember(long memberId,
                             IFamilyMemberDataCallback<InvitationMessageBean> dataCallback) {
        // Issues the same SDK request as the single-argument getInvitationMessage and applies the
        // same conversion to InvitationMessageBean.
        homePlugin.getMemberInstance().getInvitationMessage(memberId, new IThingDataCallback<InviteMessageBean>() {
            @Override
            public void onSuccess(InviteMessageBean result) {
                if (dataCallback != null) {
                    InvitationMessageBean messageBean = new InvitationMessageBean(
                            result.getInvitationMsgContent(),
                            result.getInvitationCode()
                    );
                    dataCallback.onSuccess(messageBean);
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
    public void onDestroy() {
        // Only the MemberUpdater is released here; nothing in this method touches the callbacks
        // that the other methods handed to the SDK.
        if (memberUpdater != null) {
            memberUpdater.release();
        }
    }

    @Override
    public void processInvitation(long memberId, boolean agree,
                                  IFamilyMemberResultCallback resultCallback) {
        // agree carries the accept-or-decline choice straight through to the SDK, and the outcome
        // is reported as plain success or error.
        homePlugin.getMemberInstance().processInvitation(memberId, agree, new IResultCallback() {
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
    public void reInviteMember(long memberId,
                               IFamilyMemberDataCallback<InvitationMessageBean> dataCallback) {
        // The SDK answers a re-invite with an invitation message, which is converted to
        // InvitationMessageBean in the same way as in getInvitationMessage.
        homePlugin.getMemberInstance().reInviteMember(memberId, new IThingDataCallback<InviteMessageBean>() {
            @Override
            public void onSuccess(InviteMessageBean result) {
                if (dataCallback != null) {
                    InvitationMessageBean messageBean = new InvitationMessageBean(
                            result.getInvitationMsgContent(),
                            result.getInvitationCode()
                    );
                    dataCallback.onSuccess(messageBean);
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
    public void updateMemberByInvitation(long memberId, MemberBean memberBean,
                                         IFamilyMemberDataCallback<Boolean> dataCallback) {
        // Unpacks the member name, role and custom role id from memberBean and hands them to the
        // updater together with memberId, so memberBean must be non-null. The Boolean callback is
        // passed on unchanged, and how a null callback is handled is up to MemberUpdater.
        memberUpdater.updateMember(
                memberId,
                memberBean.getMemberName(),
                memberBean.getRole(),
                memberBean.getCustomRoleId(),
                dataCallback
        );
    }

    @Override
    public void getInvitationMessage(long memberId, int moreFormat, @Nullable Long minFollowAppVer,
                                     IFamilyMemberDataCallback<InvitationMessageBean> dataCallback) {
        // moreFormat and the nullable minFollowAppVer are forwarded unchanged, so a null version
        // reaches the SDK as null. The result is converted as in the shorter overload.
        homePlugin.getMemberInstance().getInvitationMessage(memberId, moreFormat, minFollowAppVer, new IThingDataCallback<InviteMessageBean>() {
            @Override
            public void onSuccess(InviteMessageBean result) {
                if (dataCallback != null) {
                    InvitationMessageBean messageBean = new InvitationMessageBean(
                            result.getInvitationMsgContent(),
                            result.getInvitationCode()
                    );
                    dataCallback.onSuccess(messageBean);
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
}

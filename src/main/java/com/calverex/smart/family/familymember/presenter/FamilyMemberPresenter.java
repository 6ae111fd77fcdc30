/*
 * Every action reports back to the view. Rename and role change wrap the MemberBean into a
 * MemberWrapperBean and show a loading state until the member use case answers. Removal shows its
 * errors as a tip, while the invitation calls pass the use case's answer straight on. The
 * constructor takes the home id from the Activity's extra and at once asks for the member's
 * devices and the home's permission mode. Permission calls go through FamilyPermissionBusiness,
 * and the home card sync posts its own request.
 */
package com.calverex.smart.family.familymember.presenter;

import android.app.Activity;
import android.content.Context;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.bean.FamilyPermissionBean;
import com.calverex.smart.family.bean.InvitationMessageBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.bean.MemberDeviceBean;
import com.calverex.smart.family.bean.MemberWrapperBean;
import com.calverex.smart.family.business.FamilyPermissionBusiness;
import com.calverex.smart.family.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.callback.IFamilyMemberResultCallback;
import com.calverex.smart.family.familymember.view.IFamilyMemberView;
import com.calverex.smart.network.error.api.NetworkErrorHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A member's page (the member memberId of the home the page's "member" extra names): renames, changes the
 * role of or removes the member through the member use case, lists the member's devices, cancels or
 * renews the member's invitation, and reads, opens and closes the home's permission mode.
 */
public class FamilyMemberPresenter extends RightSettingPresenter {
    private static final String API_SYNC_HOME_CARD = "m.life.home.card.config.sync";

    private final Context mContext;
    private final long mMemberId;
    private final long mHomeId;
    private final IFamilyMemberView mView;
    /**
     * Created with the field, which runs before the constructor body, so it exists by the time the
     * constructor calls getFamilyPermission.
     */
    private final FamilyPermissionBusiness mPermissionBusiness = new FamilyPermissionBusiness();

    public FamilyMemberPresenter(Context context, long memberId, IFamilyMemberView view) {
        super(context, view);
        mContext = context;
        mMemberId = memberId;
        mView = view;
        // When the context is not an Activity or carries no member extra, the home id falls back
        // to 0, and the first device and permission requests go out with it.
        MemberBean member = context instanceof Activity
                ? (MemberBean) ((Activity) context).getIntent().getSerializableExtra("member") : null;
        mHomeId = member == null ? 0 : member.getHomeId();
        // Both requests start here, after every field their callbacks read (home id, member id and
        // view) is set.
        getMemberDevices();
        getFamilyPermission();
    }

    /**
     * Builds the request for rename and role change. admin is derived from the role, so role 1 or
     * above gives true and 0 or below gives false. Country code and account are not copied, and
     * customRoleId stays 0 without a custom role.
     */
    private static MemberWrapperBean wrap(MemberBean memberBean) {
        MemberWrapperBean wrapper = new MemberWrapperBean();
        wrapper.setHomeId(memberBean.getHomeId());
        wrapper.setMemberId(memberBean.getMemberId());
        wrapper.setNickName(memberBean.getMemberName());
        wrapper.setRole(memberBean.getRole());
        wrapper.setAdmin(memberBean.getRole() >= 1);
        if (memberBean.getCustomRole() != null) {
            wrapper.setCustomRoleId(memberBean.getCustomRole().getRoleId());
        }
        return wrapper;
    }

    public void updateMemberName(final MemberBean memberBean) {
        mView.loadStart();
        FamilyManagerCoreKit.getMemberUseCase().updateMemberName(wrap(memberBean), new IFamilyMemberResultCallback() {
            @Override
            public void onSuccess() {
                mView.loadFinish();
                // Reports the name from the bean that was sent, not one read back from the cloud.
                mView.updateMemberNameSuc(memberBean.getMemberName());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mView.loadFinish();
                mView.updateMemberNameFail(errorCode, errorMessage);
            }
        });
    }

    public void updateMemberRole(final MemberBean memberBean) {
        mView.loadStart();
        FamilyManagerCoreKit.getMemberUseCase().updateMember(wrap(memberBean), new IFamilyMemberResultCallback() {
            @Override
            public void onSuccess() {
                mView.loadFinish();
                // The view gets the role that was asked for.
                mView.updateMemberRoleSuc(memberBean.getRole());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mView.loadFinish();
                mView.updateMemberRoleFail(errorCode, errorMessage);
            }
        });
    }

    public void removeMember(long homeId, long memberId) {
        mView.loadStart();
        // Works on the home and member ids passed in, not on the ids this presenter holds.
        FamilyManagerCoreKit.getMemberUseCase().removeMember(homeId, memberId, new IFamilyMemberResultCallback() {
            @Override
            public void onSuccess() {
                mView.loadFinish();
                mView.removeFamilySuc();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mView.loadFinish();
                // Unlike the other failures, this one shows a tip itself instead of calling the
                // view.
                NetworkErrorHandler.showErrorTip(mContext, errorCode, errorMessage);
            }
        });
    }

    /** The devices of this member (the cloud lists them per member of the home). */
    public void getMemberDevices() {
        // The cloud answers for the whole home, with the lists keyed by member id as text.
        FamilyManagerCoreKit.getMemberUseCase().getMemberDeviceList(mHomeId,
                new IFamilyMemberDataCallback<Map<String, List<MemberDeviceBean>>>() {
                    @Override
                    public void onSuccess(Map<String, List<MemberDeviceBean>> result) {
                        HashMap<String, List<MemberDeviceBean>> mine = new HashMap<>();
                        // For example, an mMemberId of 42 keeps only the list under "42"; if there
                        // is none, the view gets an empty map rather than null.
                        String key = String.valueOf(mMemberId);
                        if (result.get(key) != null) {
                            mine.put(key, result.get(key));
                        }
                        mView.getMemberDeviceListSuc(mine);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        mView.getMemberDeviceListFail(errorCode, errorMessage);
                    }
                });
    }

    public void cancelInviteMember(long invitationId) {
        // The invitation calls show no loading state; they only pass success or the error on.
        FamilyManagerCoreKit.getMemberUseCase().cancelInviteMember(invitationId, new IFamilyMemberResultCallback() {
            @Override
            public void onSuccess() {
                mView.onCancelInvitationSuc();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mView.onCancelInvitationFail(errorCode, errorMessage);
            }
        });
    }

    public void reInviteMember(long invitationId) {
        FamilyManagerCoreKit.getMemberUseCase().reInviteMember(invitationId, new IFamilyMemberDataCallback<InvitationMessageBean>() {
            @Override
            public void onSuccess(InvitationMessageBean result) {
                mView.onReInviteMemberSuc(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mView.onReInviteMemberFail(errorCode, errorMessage);
            }
        });
    }

    private void getFamilyPermission() {
        // Uses the home id from the extra, so it reads the mode of the home this page was opened
        // with.
        mPermissionBusiness.getFamilyPermissionType(mHomeId, new Business.ResultListener<FamilyPermissionBean>() {
            @Override
            public void onFailure(BusinessResponse response, FamilyPermissionBean result, String apiName) {
                // Failures from reading, opening and closing the mode all end in
                // showPermissionError, with the response's code and message.
                mView.showPermissionError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, FamilyPermissionBean result, String apiName) {
                mView.showPermissionData(result);
            }
        });
    }

    /** Opens the home's permission mode; pwd is the owner's password when the mode's type asks for one. */
    public void openFamilyPermission(long homeId, String pwd) {
        mPermissionBusiness.verifyFamilyPermission(homeId, pwd, permissionSwitch(true));
    }

    public void closeFamilyPermission(long homeId) {
        mPermissionBusiness.closeFamilyPermission(homeId, permissionSwitch(false));
    }

    /**
     * One listener shape serves both switches: on success, the view is told the state that was
     * asked for (true after open, false after close), and the Boolean result is not read.
     */
    private Business.ResultListener<Boolean> permissionSwitch(final boolean open) {
        return new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                mView.showPermissionError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                mView.isOpenPermissionSwitch(open);
            }
        };
    }

    /** Copies the editor's (uid) home page card layout of the home to the member (memberUid). */
    public void syncDiyHomeCard(String homeId, String uid, String memberUid) {
        // homeId goes in as text under gid, with fromUid and toUid naming whose layout is copied
        // to whom; a new Business is made for each call.
        ApiParams params = new ApiParams(API_SYNC_HOME_CARD, "1.0");
        params.setSessionRequire(true);
        params.putPostData("gid", homeId);
        params.putPostData("fromUid", uid);
        params.putPostData("toUid", memberUid);
        new Business().asyncRequest(params, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                mView.syncHomeCardError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                mView.syncHomeCardSucc();
            }
        });
    }
}

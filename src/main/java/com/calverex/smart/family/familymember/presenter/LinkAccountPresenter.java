/*
 * Drives the page that links an account to a member. The constructor fixes the home and member
 * ids. initCountryInfo or a picker result sets the country code. onLinkAccount sends the link
 * through LinkAccountModel, and the model's answers come back as handler messages that
 * handleMessage turns into view calls. The country code is the only state that changes after
 * construction. queryMemberInfo and requestFamilyName just pass through, and their results also
 * arrive as messages.
 */
package com.calverex.smart.family.familymember.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import androidx.annotation.Nullable;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.country.select.api.bean.CountryData;
import com.calverex.smart.country.select.api.service.CountrySelectService;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.familymember.model.ILinkAccountModel;
import com.calverex.smart.family.familymember.model.impl.LinkAccountModel;
import com.calverex.smart.family.familymember.view.ILinkAccountView;

/**
 * The link-account page's presenter: the home and member come from the page's intent ("homeId",
 * "memberId"); the account is linked with the country picked (request code 1) or the user's own.
 */
public class LinkAccountPresenter extends RightSettingPresenter {
    private static final int COUNTRY_SELECT = 1;

    private final Context mContext;
    private final ILinkAccountView mView;
    private final ILinkAccountModel mModel;
    private final long mHomeId;
    private final long mMemberId;
    private String mCountryCode;

    public LinkAccountPresenter(Context context, ILinkAccountView view) {
        super(context, view);
        mContext = context;
        mView = view;
        // When the context is not an Activity there are no extras, so both ids fall back to 0.
        Intent intent = context instanceof Activity ? ((Activity) context).getIntent() : new Intent();
        mHomeId = intent.getLongExtra("homeId", 0);
        mMemberId = intent.getLongExtra("memberId", 0);
        // mHandler is inherited; the model posts its results to it, which is how they reach
        // handleMessage.
        mModel = new LinkAccountModel(context, mHandler);
    }

    public void initCountryInfo() {
        CountrySelectService service = MicroContext.getServiceManager().findServiceByInterface(CountrySelectService.class.getName());
        // Without the country service the code stays null until a picker result arrives.
        if (service != null) {
            CountryData data = service.getCountryData(mContext);
            mCountryCode = data.getCountryCode();
            mView.setCountry(data.getCountryName(), mCountryCode, true);
        }
    }

    public void queryMemberInfo() {
        mModel.queryEditorInfo(mHomeId);
    }

    public void onLinkAccount(String account, int role, @Nullable Long customRoleId) {
        mView.loadStart();
        // A null code, left when there is no country service and no picker result, falls back to
        // "86". The loading shown here is closed only by the link success or failure message.
        mModel.linkAccount(mHomeId, mMemberId, mCountryCode == null ? "86" : mCountryCode, account, role, customRoleId,
                null, null);
    }

    public void requestFamilyName(long homeId) {
        mModel.requestFamilyName(homeId);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == COUNTRY_SELECT && resultCode == Activity.RESULT_OK && data != null) {
            // A result without the extra leaves the code null, so the next link uses the fallback.
            mCountryCode = data.getStringExtra("PHONE_CODE");
            mView.setCountry(data.getStringExtra("COUNTRY_NAME"), mCountryCode, false);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message is read as carrying a Result. The family-name and editor-info cases leave
        // the loading state alone, and all cases still go on to the parent's handling.
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case LinkAccountModel.WHAT_LINK_ACCOUNT_FAIL:
                mView.loadFinish();
                mView.linkAccountFail(result.error, result.errorCode);
                break;
            case LinkAccountModel.WHAT_LINK_ACCOUNT_SUC:
                mView.loadFinish();
                mView.linkAccountSuc((String) result.obj);
                break;
            case LinkAccountModel.WHAT_REQUEST_FAMILY_NAME_SUC:
                mView.onGetFamilyName((String) result.obj);
                break;
            case LinkAccountModel.WHAT_REQUEST_EDITOR_INFO_SUC:
                mView.onGetEditorInfo((MemberBean) result.obj);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
        super.onDestroy();
    }
}

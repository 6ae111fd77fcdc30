/*
 * Drives the add-member screen. It collects country, account, name and role from the view, builds
 * a MemberBean, passes it to AddMemberModel, and turns the model's handler messages into view
 * updates. The constructor reads the home id, role, family name, RN flag and an optional
 * custom-role JSON from the launching Intent. It then sets the default country and starts an
 * asynchronous lookup of the current user's own role in the home. onActivityResult fills in the
 * country from the country list, or the account from a picked contact's phone numbers. The rights
 * dialog opens only once an account is set and the editor role has arrived.
 */
package com.calverex.smart.family.familymember.presenter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.country.select.api.bean.CountryData;
import com.calverex.smart.country.select.api.service.CountrySelectService;
import com.calverex.smart.country.select.api.service.ICountrySelectService;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.base.event.AddMemberEventModel;
import com.calverex.smart.family.base.utils.MemberEventUtils;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.bean.RoomAuthBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.familymember.model.IAddMemberModel;
import com.calverex.smart.family.familymember.model.impl.AddMemberModel;
import com.calverex.smart.family.familymember.view.IAddMemberView;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.utils.UmengHelper;

import java.util.List;

public class AddMemberPresenter extends RightSettingPresenter {
    final static String TAG = "AddMemberPresenter";

    public static final String KEY_HOME_ID = "homeId";
    public static final String KEY_FAMILY_NAME = "familyName";

    private Context mContext;
    private IAddMemberView mView;
    private IAddMemberModel mModel;

    private String mCountryName;
    private String mCountryCode;
    private String memberName = "";
    private String mAccount = "";
    /**
     * Stays 0 unless the Intent's "memberRole" extra or onRoleSelected changes it.
     */
    private int memberRole = 0;
    /**
     * Stays null until queryMemberInfo finds the current user. While it is null, onSettingRights
     * does nothing.
     */
    private Integer editorRole;

    long homeId = 0;
    String familyName = "";

    public static final int COUNTRYLIST_SELECT = 1;
    /**
     * Set only when handleMessage receives a created member.
     */
    private MemberBean memberBean;
    boolean isRN;
    /**
     * Taken from the Intent's JSON and replaced by onRoleSelected. It is attached both to
     * generated beans and to the bean the model returns.
     */
    public CustomRole customRoleBean;

    public AddMemberPresenter(Context context, IAddMemberView view, Intent intent) {
        super(context, view);
        mContext = context;
        mView = view;
        // Falls back to 0 when the extra is absent. queryMemberInfo below already uses this value.
        homeId = intent.getLongExtra(KEY_HOME_ID, 0);
        memberRole = intent.getIntExtra("memberRole", memberRole);
        familyName = intent.getStringExtra(KEY_FAMILY_NAME);
        isRN = intent.getBooleanExtra("rn", false);
        String customRoleJson = intent.getStringExtra("customRoleJson");
        if (!TextUtils.isEmpty(customRoleJson)) {
            customRoleBean = JSON.parseObject(customRoleJson, CustomRole.class);
        }
        // mHandler comes from the superclass, so the model's results arrive in handleMessage.
        mModel = new AddMemberModel(context, mHandler);
        initCountryInfo();
        queryMemberInfo();
    }

    private int getColumnIndex(Cursor cursor, String name) {
        if (cursor == null)
            return -1;
        // The result is never below -1. A null cursor or a missing column both give -1.
        return Math.max(cursor.getColumnIndex(name), -1);
    }

    private void initCountryInfo() {
        // If no service is found, the country stays null and generateMemberBean falls back to
        // "86".
        ICountrySelectService service = (CountrySelectService) MicroContext.getServiceManager().findServiceByInterface(CountrySelectService.class.getName());
        if (service != null) {
            CountryData data = service.getCountryData(mContext);
            mCountryName = data.getCountryName();
            mCountryCode = data.getCountryCode();
            // The last argument is true here for the initial default and false after the user
            // picks a country in onActivityResult.
            mView.setCountry(mCountryName, mCountryCode, true);

        }
    }

    private void queryMemberInfo() {
        FamilyManagerCoreKit.getFamilyUseCase().getFamilyMemberList(getHomeId(), new IFamilyDataCallback<BizResponseData<List<MemberBean>>>() {
            @Override
            public void onError(String errorCode, String error) {
                L.e(TAG, "query family member list error " + errorCode + " " + error);
            }

            @Override
            public void onSuccess(BizResponseData<List<MemberBean>> result) {
                User newUser = PluginManager.service(IThingUserPlugin.class).getUserInstance().getUser();
                String uId = newUser != null ? newUser.getUid() : null;
                for (MemberBean t : result.data) {
                    if (TextUtils.equals(uId, t.getUid())) {
                        editorRole = t.getRole();
                        break;
                    }
                }
            }
        });
    }

    public void addMember(MemberBean memberBean, List<RoomAuthBean> roomList, List<String> sceneList) {
        // role -1 is a custom role, which requires an account
        if (memberBean.getRole() == -1 && TextUtils.isEmpty(memberBean.getAccount())) {
            // The view is not put into loading on this path, so there is no loadFinish to pair
            // with it.
            mView.addMemberFail(mContext.getString(R.string.family_custom_member_account_empty), "");
        } else {
            // loadStart is matched by loadFinish in handleMessage, once the model sends either of
            // the messages that end loading.
            mView.loadStart();
            mModel.addMember(memberBean, roomList, sceneList);
        }
    }

    public MemberBean generateMemberBean() {
        MemberBean memberBean = new MemberBean();
        // Example: with mCountryCode null or "", the bean gets "86". With "44", it keeps "44".
        String countryCode = !TextUtils.isEmpty(mCountryCode) ? mCountryCode : "86";
        memberBean.setMemberName(memberName);
        memberBean.setHomeId(getHomeId());
        memberBean.setCountryCode(countryCode);
        memberBean.setAccount(mAccount);
        memberBean.setRole(memberRole);
        memberBean.setHeadUrl("");
        memberBean.setCustomRole(customRoleBean);
        return memberBean;
    }

    public String getAccount() {
        return mAccount;
    }

    public String getFamilyName() {
        return familyName;
    }

    public long getHomeId() {
        return homeId;
    }

    public MemberBean getMemberBean() {
        return memberBean;
    }

    public int getMemberRole() {
        return memberRole;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Ends the loading state and hands the Result's error text and code to the view.
            case 3:
                mView.loadFinish();
                Result result = (Result) msg.obj;
                mView.addMemberFail(result.error, result.errorCode);
                break;
            // Ends loading and takes the created member from Result.obj. The custom role is
            // attached again before the view sees it. The event bus post and the add-member event
            // happen only for a non-null bean.
            case 4:
                mView.loadFinish();
                Result resultNew = (Result) msg.obj;
                memberBean = (MemberBean) resultNew.obj;
                memberBean.setCustomRole(customRoleBean);
                mView.addMemberSuc(memberBean);
                if (null != memberBean) {
                    ThingSdk.getEventBus().post(new AddMemberEventModel(memberBean.getHomeId()));
                    MemberEventUtils.sendAddMemberEvent(memberBean.getHomeId(), memberBean.getMemberName(),
                            memberBean.getRole(), memberBean.getMemberId(), memberBean.getHeadUrl(), memberBean.getAccount());
                }
                break;
            // Carries the name requested through requestFamilyName. It does not touch the loading
            // state.
            case 5:
                Result familyNameResult = (Result) msg.obj;
                mView.onGetFamilyName((String) familyNameResult.obj);
                break;
        }
        // Every message, whether handled above or not, is also passed to RightSettingPresenter.
        return super.handleMessage(msg);
    }

    public boolean isRN() {
        return isRN;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case COUNTRYLIST_SELECT:
                if (resultCode == Activity.RESULT_OK) {
                    // Reads the "COUNTRY_NAME" and "PHONE_CODE" extras of the result that
                    // selectCountry's request code leads to.
                    mCountryName = data.getStringExtra("COUNTRY_NAME");
                    mCountryCode = data.getStringExtra("PHONE_CODE");
                    mView.setCountry(mCountryName, mCountryCode, false);
                }
                break;
            // Expects a contact Uri in the result data. A missing Uri or a non-OK result changes
            // nothing.
            case 2001:
                if (resultCode == Activity.RESULT_OK) {
                    ContentResolver content = mContext.getContentResolver();
                    Uri contactData = data.getData();
                    if (contactData != null) {
                        Cursor cursor = content.query(contactData, null, null, null, null);
                        // An empty result ends the lookup. The column index may be -1
                        // if _ID is missing.
                        if (!cursor.moveToFirst()) {
                            cursor.close();
                            break;
                        }
                        // The contact's _ID selects its phone rows. The selection string is built
                        // by joining CONTACT_ID, " = " and that id.
                        String contactId = cursor.getString(getColumnIndex(cursor, ContactsContract.Contacts._ID));
                        Cursor phone = content.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                        // updateAccount is called once for each non-empty number, in cursor order.
                        while (phone.moveToNext()) {
                            String phoneNum = phone.getString(getColumnIndex(phone, ContactsContract.CommonDataKinds.Phone.NUMBER));
                            if (!TextUtils.isEmpty(phoneNum)) {
                                mView.updateAccount(phoneNum);
                            }
                        }
                        // Both cursors are closed only after every phone row has been read.
                        cursor.close();
                        phone.close();
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The stored values feed generateMemberBean and the rights dialog.
     */
    public void onRoleSelected(int role, CustomRole customRole) {
        memberRole = role;
        customRoleBean = customRole;
    }

    public void onSettingRights(List<CustomRole> roles) {
        if (!TextUtils.isEmpty(mAccount)) {
            if (null != roles && null != editorRole) {
                // With no custom role, the dialog receives a null role id.
                Long roleId = customRoleBean != null ? customRoleBean.getRoleId() : null;
                showRightSettingDialog(mContext, editorRole, memberRole, roleId, roles);
            }
        }
    }

    public void requestFamilyName(long homeId) {
        mModel.requestFamilyName(homeId);
    }

    public void selectCountry() {
        // The analytics event is logged before the null check on mContext.
        UmengHelper.event(mContext, "login_country");
        if (null == mContext)
            return;
        // This request code matches the COUNTRYLIST_SELECT branch of onActivityResult.
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "country_list").
                setRequestCode(COUNTRYLIST_SELECT));
    }

    public void setAccount(String account) {
        this.mAccount = account;
        // A non-empty account shows the role picker at full opacity. An empty or null account dims
        // it to 0.4. The same emptiness test gates onSettingRights.
        if (!TextUtils.isEmpty(mAccount)) {
            if (mView != null) {
                mView.onPickRoleViewAlpha(1.0f);
            }
        } else {
            if (mView != null) {
                mView.onPickRoleViewAlpha(0.4f);
            }
        }
    }

    public void setHomeId(long homeId) {
        // This changes the home used by generateMemberBean, but editorRole is not looked up again
        // for the new home.
        this.homeId = homeId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }
}

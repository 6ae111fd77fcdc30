/*
 * Screen for linking an account to a family member: the user types an account, can pick a country
 * and a role, then submits through LinkAccountPresenter, which reports back through the
 * ILinkAccountView callbacks. Launch data comes from intent extras: home id, member id, editor
 * role, member role, a custom role as JSON and the home's role list as JSON. A text watcher keeps
 * the save button and the rights row in step with whether the field is empty. On success the
 * chosen account and role are returned to the caller with RESULT_LINK_ACCOUNT. On the
 * different-country error, a help-center message is built, and the family name is fetched first
 * when it is missing.
 */
package com.calverex.smart.family.familymember.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.family.base.utils.FamilyRightUtils;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.familymember.presenter.LinkAccountPresenter;
import com.calverex.smart.family.familymember.view.ILinkAccountView;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ProgressUtil;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.utils.UmengHelper;

import java.util.List;

/**
 * LinkedAccountActivity
 * 添加家庭成员关系账户
 */
@SuppressLint("ThingCheckDestroy")
public class LinkedAccountActivity extends BaseRightSettingActivity implements ILinkAccountView {
    private static final String TAG = "LinkedAccountActivity";

    /**
     * Extra keys used to read the launch intent; KEY_ACCOUNT and KEY_MEMBER_ROLE are also written
     * into the result intent in linkAccountSuc.
     */
    public static final String KEY_ROLE = "role";
    public static final String KEY_HOME_ID = "homeId";
    public static final String KEY_FAMILY_NAME = "familyName";
    public static final String KEY_MEMBER_ID = "memberId";
    public static final String KEY_MEMBER_ROLE = "memberRole";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_CUSTOM_ROLE_JSON = "customRoleJson";
    public static final String KEY_HOME_ROLE_LIST_JSON = "homeRoleListJson";

    /**
     * Result code passed to setResult when linking succeeds.
     */
    public static final int RESULT_LINK_ACCOUNT = 4;
    /**
     * -999 means the editor's role is unknown: initDate then queries it, and the rights row
     * ignores taps until onGetEditorInfo replaces the value.
     */
    private int editorRole = -999; // default
    private LinkAccountPresenter mLinkAccountPresenter;
    private TextView mActionView;
    private TextView tvCountry;
    private EditText et;
    /**
     * Tracks whether the account field is non-empty, so the rights row's alpha and the role reset
     * run only when the field changes between empty and non-empty.
     */
    private boolean isLinked;
    private LinearLayout llRights;
    private TextView tvRight;
    /**
     * Same -999 sentinel as editorRole; the watcher compares it with 0, and linkAccountSuc treats
     * values of 1 or more as admin.
     */
    private int memberRole = -999;
    private CustomRole customRole;
    private String familyName;
    private long memberId;
    private long homeId;
    private boolean fromRn;
    private List<CustomRole> homeRoleList;

    public LinkedAccountActivity() {
        super(1);
    }

    private void actionViewDisable() {
        mActionView.setEnabled(false);
        mActionView.setTextColor(ContextCompat.getColor(this, R.color.family_themed_btn_disable_color));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.family_activity_link_account);
        // The presenter must exist before initMenu's click listener and initDate run, because
        // initDate may call queryMemberInfo on it.
        mLinkAccountPresenter = new LinkAccountPresenter(this, this);
        initToolbar();
        hideTitleBarLine();
        initMenu();
        // Views are found and mActionView is created by initMenu before setupViews, since the
        // watcher and listeners it installs use them.
        initView();
        // Intent data is read before setupViews so its first updateAccordingRole shows the role
        // and custom role that were passed in.
        initDate();
        setupViews();
    }


    @Override
    public String getPageName() {
        return TAG;
    }

    private void initDate() {
        homeId = getIntent().getLongExtra(KEY_HOME_ID, 0);
        familyName = getIntent().getStringExtra(KEY_FAMILY_NAME);
        // A missing name becomes "", so contactWhenFail's isEmpty check sends it down the fetch
        // path instead of formatting a null.
        familyName = familyName == null ? "" : familyName;
        memberId = getIntent().getLongExtra(KEY_MEMBER_ID, 0);
        editorRole = getIntent().getIntExtra(KEY_ROLE, -999);
        // When no editor role was passed, the presenter looks it up and the answer arrives later
        // in onGetEditorInfo.
        if (editorRole == -999) {
            mLinkAccountPresenter.queryMemberInfo();
        }
        memberRole = getIntent().getIntExtra(KEY_MEMBER_ROLE, -999);
        fromRn = getIntent().getBooleanExtra("rn", false);
        String customRoleJson = getIntent().getStringExtra(KEY_CUSTOM_ROLE_JSON);
        // Without this extra customRole stays null, so getCustomRoleId yields null and the role
        // label is built from memberRole alone.
        if (!TextUtils.isEmpty(customRoleJson))
            customRole = JSON.parseObject(customRoleJson, CustomRole.class);
        String stringExtra = getIntent().getStringExtra(KEY_HOME_ROLE_LIST_JSON);
        if (!TextUtils.isEmpty(stringExtra)) {
            homeRoleList = JSON.parseArray(stringExtra, CustomRole.class);
        }

    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.family_relation_account);
        mActionView = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = et.getText().toString();
                // The text is sent as typed, with no trimming; the watcher enables the button for
                // any non-empty text, including spaces only.
                mLinkAccountPresenter.onLinkAccount(account, memberRole, getCustomRoleId());
            }
        });
        mActionView.setText(getString(R.string.add));
        mActionView.setAllCaps(false);
        // Starts disabled because the field starts empty; afterTextChanged enables it once text is
        // typed.
        actionViewDisable();
    }

    private void initView() {
        tvCountry = findViewById(R.id.tv_country);
        et = findViewById(R.id.et);
        llRights = findViewById(R.id.ll_rights);
        tvRight = findViewById(R.id.tv_rights);
    }


    @SuppressLint("JavaChineseString")
    private void setupViews() {
        mLinkAccountPresenter.initCountryInfo();
        tvCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.event(LinkedAccountActivity.this, "login_country");
                // Opens the country list with request code 1; the result returns through
                // onActivityResult, which hands it to the presenter.
                UrlRouter.execute(UrlRouter.makeBuilder(LinkedAccountActivity.this, "country_list").setRequestCode(1));
            }
        });

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String account = et.getText().toString();
                if (!TextUtils.isEmpty(account)) {
                    if (!isLinked) {
                        isLinked = true;
                        if (llRights != null) {
                            llRights.setAlpha(1f);
                        }
                    }
                } else {
                    // Clearing the field dims the rights row and, unless memberRole is 0, resets
                    // memberId to 0 and refreshes the label; memberRole itself is kept.
                    if (isLinked) {
                        isLinked = false;
                        if (llRights != null) {
                            llRights.setAlpha(0.4f);
                        }
                        if (memberRole != 0) {
                            memberId = 0;
                            updateAccordingRole();
                        }
                    }
                }
                // For example, typing "a" enables the button in the primary color, and deleting
                // back to "" disables and greys it again.
                if (TextUtils.isEmpty(account)) {
                    actionViewDisable();
                } else {
                    mActionView.setEnabled(true);
                    mActionView.setTextColor(ContextCompat.getColor(LinkedAccountActivity.this, R.color.family_themed_primary_color));
                }
            }
        });
        // Shows the initial label for the role taken from the intent.
        updateAccordingRole();
        updateAvailableRoom(0);
        updateAvailableScene(0);
        // Dimmed at start to match isLinked being false while the field is empty.
        llRights.setAlpha(0.4f);
        llRights.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLinked) {
                    return;
                }
                // The dialog needs a known home and a known editor role; until the editor query
                // answers, taps on the row do nothing.
                if ( homeId == 0 ||editorRole==-999) {
                    return;
                }
                mLinkAccountPresenter.showRightSettingDialog(LinkedAccountActivity.this, editorRole, memberRole, getCustomRoleId(),homeRoleList);
            }
        });
    }

    @Override
    public IFooterManager getFooterManager(Context context, String btnText1, String btnText2) {
        return null;
    }

    /**
     * Boxed so a missing custom role is passed on as null rather than as a number.
     */
    private Long getCustomRoleId() {
        return customRole != null ? Long.valueOf(customRole.getRoleId()) : null;
    }

    @Override
    public void updateAvailableRoom(int availableRoomCount) {
    }

    @Override
    public void updateAvailableScene(int availableSceneCount) {
    }

    private void updateAccordingRole() {
        tvRight.setText(FamilyRightUtils.getMemberTypeNameRes(this,memberRole,customRole));
    }

    @Override
    public void onRoleSelected(ThingCommonDialog dialog, int role, @Nullable CustomRole customRole) {
        // The dialog's choice replaces both values; a null custom role clears any custom role
        // picked before.
        memberRole = role;
        this.customRole = customRole;
        updateAccordingRole();
        dialog.dismiss();
    }

    @Override
    public void linkAccountFail(String errorMsg, String errorCode) {
        // The first code shows a message with only a confirm button; the second offers a contact
        // action leading to the help center; any other code goes to the generic network error tip.
        if (TextUtils.equals(errorCode, "CAN_NOT_ADD_NOT_SMART_HOME_VERSION_USER")) {
            FamilyDialogUtils.showConfirmDialog(this, null,
                    errorMsg, getString(R.string.thing_alert_confirm), new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
        } else if (TextUtils.equals(errorCode, "USER_DIFFIENT_COUNTRY_URL")) {
            FamilyDialogUtils.showConfirmAndCancelDialog(this, errorMsg, null, getString(R.string.contact), getString(R.string.got_it),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            contactWhenFail();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        } else {
            NetworkErrorHandler.showErrorTip(this,errorCode,errorMsg);
        }
    }

    private void contactWhenFail() {
        // With no family name known, the presenter fetches it and onGetFamilyName opens the help
        // center; otherwise it is opened here directly.
        if (TextUtils.isEmpty(familyName)) {
            mLinkAccountPresenter.requestFamilyName(homeId);
        } else {
            // This branch takes the account from the text currently typed, as onGetFamilyName
            // does, so both paths report the same account.
            String account = et.getText().toString();
            account = account == null ? "" : account;
            String problemType = getString(R.string.not_share_family_to_user);
            // The help-center message is filled with the family name first and the typed account
            // second.
            problemType = String.format(problemType, familyName, account);
            UrlRouter.execute(UrlRouter.makeBuilder(this, "helpCenter").putString("key", "categorie")
                    .putString("hdMsg", problemType));
        }
    }

    @Override
    public void onGetFamilyName(String familyName) {
        // Uses the fetched name passed in; the familyName field is not updated, so a later contact
        // tap fetches the name again.
        String problemType = String.format(getString(R.string.not_share_family_to_user),
                familyName, et.getText().toString());
        UrlRouter.execute(UrlRouter.makeBuilder(this, "helpCenter").putString("key", "categorie")
                .putString("hdMsg", problemType));
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void linkAccountSuc(String account) {
        Intent data = new Intent();
        data.putExtra(KEY_ACCOUNT, account);
        // Values of 1 or more count as admin; for example 0 gives false, 2 gives true, and the
        // -999 default gives false.
        data.putExtra("isAdmin", memberRole >= 1);
        data.putExtra(KEY_MEMBER_ROLE, memberRole);
        // selectedRooms and selectedRuleIds are not declared here; a null collection is reported
        // as a count of 0.
        data.putExtra("roomCount", selectedRooms != null ? selectedRooms.size() : 0);
        data.putExtra("sceneCount", selectedRuleIds != null ? selectedRuleIds.size() : 0);
        data.putExtra("customRoleJson", JSON.toJSONString(customRole));
        // Only when the launch intent had "rn" set does this also send a linkMember panel action;
        // memberId may be 0 if the field was cleared earlier.
        if (fromRn) {
            Bundle bundle = new Bundle();
            bundle.putString("action","linkMember");
            bundle.putLong("memberId",memberId);
            bundle.putString("account",account);
            bundle.putBoolean("isAdmin",memberRole >= 1);
            UrlRouter.execute(UrlRouter.makeBuilder(this,"panelAction",bundle));
        }
        // The result is set before leaving so the calling screen receives it.
        setResult(RESULT_LINK_ACCOUNT, data);
        ActivityUtils.back(this);
    }

    @Override
    public void loadStart() {
        ProgressUtil.showLoading(this, "");

    }

    @Override
    public void loadFinish() {
        ProgressUtil.hideLoading();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees the result before the superclass handles it.
        mLinkAccountPresenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onGetEditorInfo(MemberBean bean) {
        // Once this is set, the rights row can open the role dialog, provided homeId is non-zero.
        editorRole = bean.getRole();
    }

    @Override
    public void setCountry(String country, String countryCode, boolean usingPhone) {
        // For example, "Canada" with code "1" is shown as "Canada+1".
        tvCountry.setText(country + "+" + countryCode);
    }
}

/*
 * A screen for adding a member to a home: the user enters a name and an account, picks a country
 * and a role, and taps save. Text watchers push trimmed input into AddMemberPresenter, which is
 * built from the launching Intent and holds the member data. The save action is enabled only while
 * the trimmed name is non-empty. On save, the presenter builds a MemberBean and adds it, then
 * reports back through the view callbacks. Role picking uses the parent class's bottom dialog, fed
 * by the role list that InviteMemberRoleViewModel loads for the presenter's home id.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.family.base.share.InviteMemberRoleViewModel;
import com.calverex.smart.family.base.utils.FamilyRightUtils;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.familymember.presenter.AddMemberPresenter;
import com.calverex.smart.family.familymember.view.IAddMemberView;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ProgressUtil;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * 添加成员
 *
 */
@SuppressLint("ThingCheckDestroy")

public class AddMemberActivity extends BaseRightSettingActivity implements IAddMemberView, View.OnClickListener {

    public static final String KEY_HOME_ID = "homeId";

    public static final String KEY_ACCOUNT = "account";

    public static final String KEY_MEMBER_ROLE = "memberRole";

    public static final String KEY_ROLE = "role";

    public static final String KEY_CUSTOM_ROLE_JSON = "customRoleJson";

    public static final String KEY_MEMBER_ID = "memberId";

    public static final String KEY_FAMILY_NAME = "familyName";

    private View rl_pick_role;

    private TextView tv_addfamily_setRole;

    private EditText et_member_name, et_account;

    private TextView tv_country_name;

    private View rl_pick_room;

    private View rl_pick_scene;

    private ImageView iv_pick_room;

    private ImageView iv_pick_scene;

    private TextView tv_pick_room;

    private TextView tv_pick_scene;

    AddMemberPresenter mPresenter;

    private InviteMemberRoleViewModel inviteMemberRoleViewModel;

    public AddMemberActivity() {
        // Adapter type 0 is handed to FamilyRightAdapter whenever the parent class shows the role
        // dialog.
        super(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_add_member);
        initToolbar();
        initMenu();
        setDisplayHomeAsCancel();
        // The toolbar cancel button routes through onBackPressed, so it also plays the same exit
        // transition.
        if (mToolBar != null) {
            mToolBar.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // Views must exist before the presenter is created and before onRoleSelected below writes
        // to the role label and the room and scene rows.
        initView();
        mPresenter = new AddMemberPresenter(this, this, getIntent());

        /**
         * 初始化邀请角色相关
         */
        inviteMemberRoleViewModel = new ViewModelProvider(this).get(InviteMemberRoleViewModel.class);
        // The view model takes the presenter's home id, so the role list it loads and later hands
        // to onSettingRights is for the home named in the Intent.
        inviteMemberRoleViewModel.setHomeId(mPresenter.getHomeId());
        inviteMemberRoleViewModel.loadFamilyRoleList();
        // With a null dialog this applies the role the presenter read at start, without dismissing
        // anything: it sets the role label and hides the room and scene rows.
        onRoleSelected(null, mPresenter.getMemberRole(), mPresenter.customRoleBean);

        // The role row starts at 40% opacity; the presenter can change it later through
        // onPickRoleViewAlpha.
        onPickRoleViewAlpha(0.4f);
    }

    private TextView mActionView;


    /**
     * Despite its name, this turns the save action off and gives it the disabled colour; it runs
     * at menu setup and whenever the trimmed name is empty.
     */
    private void actionViewEnable() {
        mActionView.setEnabled(false);
        mActionView.setTextColor(ContextCompat.getColor(this, R.color.family_themed_btn_disable_color));
    }

    /**
     * Turns the save action on and gives it the primary colour.
     */
    private void actionViewable() {
        mActionView.setEnabled(true);
        mActionView.setTextColor(ContextCompat.getColor(this, R.color.family_themed_primary_color));
    }


    /**
     * This runs from onCreate before the presenter is built, which is why the save click checks
     * mPresenter for null; the action starts disabled.
     */
    private void initMenu() {
        mActionView = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mPresenter) {
                    MemberBean memberBean = mPresenter.generateMemberBean();
                    // The room and rule lists come from BaseRightSettingActivity, where they start
                    // as null.
                    mPresenter.addMember(memberBean, selectedRooms, selectedRuleIds);
                }
            }
        });
        mActionView.setText(getString(R.string.save));
        mActionView.setAllCaps(false);
        actionViewEnable();
    }

    private void initView() {
        iv_pick_scene = findViewById(R.id.iv_pick_scene);
        iv_pick_room = findViewById(R.id.iv_pick_room);
        tv_pick_room = findViewById(R.id.tv_pick_room);
        tv_pick_scene = findViewById(R.id.tv_pick_scene);
        tv_addfamily_setRole = findViewById(R.id.tv_addfamily_setRole);
        tv_addfamily_setRole.setOnClickListener(this);
        tv_country_name = findViewById(R.id.tv_country_name);
        tv_country_name.setOnClickListener(this);
        rl_pick_role = findViewById(R.id.rl_pick_role);
        et_member_name = findViewById(R.id.et_member_name);

        rl_pick_room = findViewById(R.id.rl_pick_room);
        rl_pick_room.setOnClickListener(this);
        rl_pick_scene = findViewById(R.id.rl_pick_scene);
        rl_pick_scene.setOnClickListener(this);

        et_member_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means input of only spaces counts as empty, so "   " keeps save
                // disabled while " Ann " is stored as "Ann" and enables it.
                String name = s.toString().trim();
                mPresenter.setMemberName(name);
                onActionStateChange(name);
            }
        });

        et_account = findViewById(R.id.et_account);
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The account is stored trimmed but does not affect whether save is enabled.
                String account = s.toString().trim();
                mPresenter.setAccount(account);
            }
        });
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void initSystemBarColor(){
        int mainColor = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1);
        // The last argument is true only when the theme colour is not dark.
        CommonUtil.initSystemBarColor(this, mainColor, true, !ThingTheme.INSTANCE.isDarkColor(mainColor));
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.add_member);
        hideTitleBarLine();
        // The toolbar gets the same theme colour as the system bars.
        getToolBar().setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1));
    }

    @Override
    public void addMemberFail(String error, String errCode) {
        // Three outcomes: the wrong-country code offers a contact action, the version code shows a
        // single confirm button that does nothing, and any other code shows a plain tip.
        if (TextUtils.equals(errCode, "USER_DIFFIENT_COUNTRY_URL")) {
            FamilyDialogUtils.showConfirmAndCancelDialog(this, error, null, getString(R.string.contact),
                    getString(R.string.got_it), new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            contactWhenFail();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        } else if (TextUtils.equals(errCode, "CAN_NOT_ADD_NOT_SMART_HOME_VERSION_USER")) {
            FamilyDialogUtils.showConfirmDialog(this, null, error, getString(R.string.thing_alert_confirm), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {

                }

                @Override
                public void onCancelClick() {

                }
            });
        } else {
            FamilyDialogUtils.simpleTipDialog(this, error, null);
        }
    }

    private void contactWhenFail() {
        String familyName = mPresenter.getFamilyName();
        // When the family name is not yet known it is requested, and onGetFamilyName opens the
        // help page once it arrives; otherwise the help page opens at once.
        if (TextUtils.isEmpty(familyName)) {
            mPresenter.requestFamilyName(mPresenter.getHomeId());
        } else {
            // The message is filled with the family name first and the presenter's account second.
            String hdMsg = String.format(getString(R.string.not_share_family_to_user),
                    familyName, mPresenter.getAccount());
            UrlRouter.execute(UrlRouter.makeBuilder(this, "helpCenter")
                    .putString("key", "categorie")
                    .putString("hdMsg", hdMsg));
        }
    }

    @Override
    public void updateAccount(String account) {
        // Setting the text fires the account watcher, so the presenter gets the trimmed value
        // back.
        et_account.setText(account);
    }

    @Override
    public void onGetFamilyName(String familyName) {
        String hdMsg = String.format(getString(R.string.not_share_family_to_user),
                familyName, mPresenter.getAccount());
        UrlRouter.execute(UrlRouter.makeBuilder(this, "helpCenter")
                .putString("key", "categorie")
                .putString("hdMsg", hdMsg));
    }

    @Override
    public void addMemberSuc(MemberBean memberBean) {
        // On this path the route gets the presenter's stored member, not the memberBean argument.
        if (mPresenter.isRN()) {
            MemberBean member = mPresenter.getMemberBean();
            Bundle bundle = new Bundle();
            bundle.putString("action", "createFamilyMember");
            bundle.putLong("homeId", member.getHomeId());
            bundle.putString("nickName", member.getMemberName());
            bundle.putBoolean("admin", member.isAdmin());
            bundle.putLong("memberId", member.getMemberId());
            bundle.putString("headPic", member.getHeadUrl());
            bundle.putString("account", member.getAccount());

            UrlRouter.execute(
                    UrlRouter.makeBuilder(this, "panelAction", bundle));
        }
        // The screen closes with transition 4 whether or not the route above ran.
        ActivityUtils.back(AddMemberActivity.this, 4);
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
    public void setCountry(String countryShowName, String countryName, boolean isInsideCode) {
        // Only the display name is shown; countryName and isInsideCode are ignored here.
        tv_country_name.setText(countryShowName);
    }

    public void onActionStateChange(String inputText) {
        if (TextUtils.isEmpty(inputText)) {
            actionViewEnable();
        } else {
            actionViewable();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (mPresenter != null) {
            // The presenter sees every result before the base class does.
            mPresenter.onActivityResult(requestCode, resultCode, intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public IFooterManager getFooterManager(Context context, String cancelStr, String confirmStr) {
        // Returning null means the parent's role dialog gets no save or cancel buttons, so a role
        // is applied as soon as an item is tapped.
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityUtils.overridePendingTransition(this, 4);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_country_name) {
            mPresenter.selectCountry();
        } else if (v.getId() == R.id.tv_addfamily_setRole) {
            // The role list is whatever the view model holds at the moment of the tap.
            mPresenter.onSettingRights(inviteMemberRoleViewModel.getHomeRoleList());
        }
    }

    @Override
    public void onRoleSelected(ThingCommonDialog dialog, int role, @Nullable CustomRole customRole) {
        // The presenter records the role first, so the label and any later save use the same role
        // and custom role.
        mPresenter.onRoleSelected(role, customRole);
        tv_addfamily_setRole.setText(FamilyRightUtils.getMemberTypeNameRes(this, role, customRole));
        if (dialog != null) {
            dialog.dismiss();
        }
        // The room and scene rows are hidden after every role change, including the initial one
        // from onCreate.
        rl_pick_room.setVisibility(View.GONE);
        rl_pick_scene.setVisibility(View.GONE);
    }

    @Override
    public void onPickRoleViewAlpha(float alpha) {
        rl_pick_role.setAlpha(alpha);
    }
}

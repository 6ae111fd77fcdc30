/*
 * Lets the user type a family invitation code and join that family, checking the server region
 * first. Each text change enables the confirm button only when the code's format is correct. A
 * click asks the view model to compare regions. Its observers then either offer a region switch or
 * join directly with the formatted code. The join result either closes the page with result 2002
 * or shows the returned error in a dialog, and both outcomes are logged as stat events.
 */
package com.calverex.smart.family.main.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.calverex.smart.family.base.utils.ThemeAdaptUtils;
import com.calverex.smart.family.bean.JoinFamilyResultBean;
import com.calverex.smart.family.bean.ServerDiffCheckResult;
import com.calverex.smart.family.main.model.JoinFamilyViewMode;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.share.InviteCodeFormatHelper;
import com.calverex.smart.family.utils.StatUtil;
import com.calverex.smart.family.utils.ViewModeFactoryUtil;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.HashMap;

@ThingPageRoute(path = "join_family")
public class JoinFamilyActivity extends BaseActivity implements TextWatcher {

    private static final String TAG = "JoinFamilyActivity";

    private Button mBtn_Confirm;
    private EditText mEdt_Invite_Code;
    JoinFamilyViewMode mViewMode;

    /**
     * Looks up views, so it must run after setContentView. The three observers below form a chain:
     * region check, then switch support, then join result.
     */
    private void initView() {
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.family_join_new_family);
        hideTitleBarLine();
        mEdt_Invite_Code = findViewById(R.id.edt_invite_code);
        mBtn_Confirm = findViewById(R.id.iv_invite_confirm);
        mBtn_Confirm.setBackground(ThemeAdaptUtils.createJoinButtonSelector(this));
        mEdt_Invite_Code.addTextChangedListener(this);
        ViewUtil.preventRepeatedClick(mBtn_Confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinFamily();
            }
        });

        mViewMode = ViewModeFactoryUtil.obtainViewModel(this, JoinFamilyViewMode.class);
        mViewMode.getCheckDiffRegionObserver().observe(this, new Observer<ServerDiffCheckResult>() {
            @Override
            public void onChanged(ServerDiffCheckResult checkResult) {
                if (checkResult.isDiff()) {
                    mViewMode.isSupportSwitchServerArea(checkResult, checkResult.getTargetServer());
                } else {
                    mViewMode.onJoinFamilyByCode(JoinFamilyActivity.this,
                            InviteCodeFormatHelper.getFormattedInvitationCode(mEdt_Invite_Code.getText().toString()));
                }
            }
        });

        mViewMode.getIsSupportChangeRegionObserver().observe(this, new Observer<ServerDiffCheckResult>() {
            @Override
            public void onChanged(ServerDiffCheckResult checkResult) {
                if(checkResult.isSupportSwitch()) {
                    mViewMode.gotoSwitchServiceArea(JoinFamilyActivity.this,
                            checkResult.getCurrentServer(), checkResult.getTargetServer());
                } else {
                    mViewMode.onJoinFamilyByCode(JoinFamilyActivity.this,
                            InviteCodeFormatHelper.getFormattedInvitationCode(mEdt_Invite_Code.getText().toString()));
                }
            }
        });

        mViewMode.getAddFamilyObserver().observe(this, new Observer<JoinFamilyResultBean>() {
            @Override
            public void onChanged(@Nullable JoinFamilyResultBean bean) {
                onJoinFamilyComplete(bean);
            }
        });
    }

    /**
     * Starts the chain by checking the region for the code. The button is enabled only when
     * formatCorrect accepts the text, so a click sends a code in the accepted format.
     */
    private void joinFamily() {
        mViewMode.onCheckDiffRegion(InviteCodeFormatHelper.getFormattedInvitationCode(mEdt_Invite_Code.getText().toString()));
    }

    /**
     * Success returns result 2002 to the caller before leaving. On failure, a dialog with the
     * error and a single got-it button appears only when the error message is non-empty; an empty
     * message leaves the failure silent and unlogged.
     */
    private void onJoinFamilyComplete(JoinFamilyResultBean bean) {
        if(bean.isSuccess()) {
            setResult(2002);
            ActivityUtils.back(JoinFamilyActivity.this);

            StatUtil.setStatEvent("thing_4lh9xqtbggw0wlucuae7drpj4ceynq38");
        } else {
            if (!TextUtils.isEmpty(bean.getErrorMsg())) {
                FamilyDialogUtils.showConfirmAndCancelDialog(JoinFamilyActivity.this, bean.getErrorMsg(), null,
                        getResources().getString(R.string.got_it), null, false, new BooleanConfirmAndCancelListener() {
                            @Override
                            public boolean onCancel(Object o) {
                                return false;
                            }

                            @Override
                            public boolean onConfirm(Object o) {
                                return true;
                            }
                        });

                // The failure event reuses the success event's id and adds errorReason, so the two
                // outcomes differ only by this parameter.
                HashMap<String, String> statMap = new HashMap<>();
                statMap.put("errorReason", bean.getErrorMsg());
                StatUtil.setStatEvent("thing_4lh9xqtbggw0wlucuae7drpj4ceynq38", statMap);
            }
        }
    }

    /**
     * Null text or a badly formatted code disables the button.
     */
    private void updateConfirmButton(CharSequence s) {
        mBtn_Confirm.setEnabled(s != null && InviteCodeFormatHelper.formatCorrect(s.toString()));
    }

    @Override
    public String getPageName() {
        return TAG;
    }
    @Override
    public void initSystemBarColor() {
        int color = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1);
        // The last argument is true only when theme colour b1 is not dark.
        CommonUtil.initSystemBarColor(this,
                color,
                true,
                !ThingTheme.INSTANCE.isDarkColor(color));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_family);
        initToolbar();
        initView();

        // Runs after initToolbar and initView, so the toolbar ends with no divider line and the
        // same theme colour b1 used for the system bars.
        hideTitleBarLine();
        getToolBar().setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateConfirmButton(s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

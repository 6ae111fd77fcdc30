package com.calverex.smart.family.main.view.activity;

import android.os.Bundle;
import android.view.View;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.utils.BlurBehind;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * The page over a blurred home page when the user has no home: it opens the add-home page and closes itself as
 * soon as a home becomes the current one.
 */
public class NoFamilyActivity extends BaseActivity implements OnFamilyChangeObserver {
    private AbsFamilyService familyService;

    @Override
    public String getPageName() {
        return "NoFamilyActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_no_family);
        BlurBehind.getInstance().setBackground(this);
        findViewById(R.id.iv_family_remove).setVisibility(View.GONE);
        findViewById(R.id.tv_family_remove_tips).setVisibility(View.GONE);
        ViewUtil.preventRepeatedClick(findViewById(R.id.iv_family_create),
                v -> UrlRouter.execute(UrlRouter.makeBuilder(this, "add_family", new Bundle())));
        ViewUtil.preventRepeatedClick(findViewById(R.id.tv_family_create_retry),
                v -> UrlRouter.execute(UrlRouter.makeBuilder(this, "add_family", new Bundle())));
        familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (familyService != null) {
            familyService.registerFamilyShiftObserver(this);
        }
    }

    @Override
    public void onFamilyShift(long familyId, String familyName) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (familyService != null) {
            familyService.unRegisterFamilyShiftObserver(this);
        }
        AbsFamilyBusinessService businessService =
                MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
        if (businessService != null) {
            businessService.setFamilyActivityInTop(false);
        }
    }
}

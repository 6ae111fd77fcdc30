package com.calverex.smart.family.main.view.activity;

import android.os.Bundle;
import android.view.View;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * The guide shown instead of the no-home page when the app has one: create a home (the add-home page), or skip
 * to the no-home page (the same familyAction route, told to skip the guide).
 */
public class FamilyCreationGuideActivity extends BaseActivity {

    @Override
    public String getPageName() {
        return "FamilyCreationGuideActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_creation_guide);
        findViewById(R.id.family_guide_logout).setVisibility(View.GONE);
        ViewUtil.preventRepeatedClick(findViewById(R.id.family_guide_create_button), v -> {
            UrlRouter.execute(UrlRouter.makeBuilder(this, "add_family", new Bundle()));
            finish();
        });
        ViewUtil.preventRepeatedClick(findViewById(R.id.family_guide_skip_button), v -> {
            Bundle bundle = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            bundle.putString("action", "no_family");
            bundle.putBoolean("forceSkipGuide", true);
            UrlRouter.execute(UrlRouter.makeBuilder(this, "familyAction", bundle));
            finish();
        });
    }
}

/*
 * Shows a full-screen loading page while a panel loads, and turns it into an error page with back,
 * edit and retry actions. The activity listens on the SDK event bus for a pre-load error, which
 * shows the error view, and for a load-cancel event, which finishes it. Register and unregister
 * calls are paired between onCreate and onDestroy. An application-wide lifecycle callback finishes
 * the page the first time it is paused. The static has_pre_loading_showed flag is shared across
 * instances, and this class only ever sets it to false. startActivity passes the group and device
 * ids, which are used later by the edit action.
 */
package com.calverex.smart.panelcaller;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.auto.page.track.api.eum.Track;
import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.panelcaller.event.PanelLoadCancelEvent;
import com.calverex.smart.panelcaller.event.PanelPreLoadErrorEvent;
import com.calverex.smart.panelcaller.event.type.PanelLoadCancelEventModel;
import com.calverex.smart.panelcaller.event.type.PanelPreLoadErrorEventModel;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.panelcaller.utils.RNPanelUtils;
import com.calverex.smart.panelcaller.utils.MyActivityLifecycleCallbacks;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.Api35E2EUtil;

/**
 * Both the loading and error states live in one layout, and the error container is hidden until an
 * error event arrives.
 */
@Track(childrenDefaultEnabled = false, enabled = false)
public class PanelCallerLoadingActivity extends BaseActivity implements PanelPreLoadErrorEvent, PanelLoadCancelEvent {

    protected Long groupId;

    protected String devId;

    /**
     * These extra keys are shared by both startActivity methods and by onCreate, so the sender and
     * the reader must use the same names.
     */
    public static final String GROUP_ID = "groupId";
    public static final String DEV_ID = "devId";
    private MyActivityLifecycleCallbacks callback = null;

    /**
     * This class only writes false to this flag, once from the pause callback and once in
     * onDestroy.
     */
    public static boolean has_pre_loading_showed = false;

    @Override
    public String getPageName() {
        return "PanelCallerLoadingActivity";
    }

    @Override
    public void finish() {
        super.finish();
        RNLog.i(getPageName(), "finish");
    }

    @Override
    public void initSystemBarColor() {
        // Bar colours are set only when forceEdge2Edge reports true. super is not called, so in
        // every other case this method leaves the bars alone.
        if (Api35E2EUtil.forceEdge2Edge(getApplication())) {
            ThingBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.thing_panelcaller_theme_color_b1));
            ThingBarUtils.setNavBarColor(this, ContextCompat.getColor(this, R.color.thing_panelcaller_theme_color_b1));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent may carry no extras at all. Otherwise a missing group id reads as 0,
        // not null, so goToDevDetail still passes a group id.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            groupId = extras.getLong(GROUP_ID);
            devId = extras.getString(DEV_ID);
        }
        RNLog.i(getPageName(), "onCreate");
        setContentView(R.layout.activity_panel_caller_loading);
        // setLayoutParams runs after setContentView so that an overriding subclass can find and
        // resize the inflated views.
        setLayoutParams();
        ThingSmartSdk.getEventBus().register(this);
        LottieAnimationView panelLoadingAnimViewLarge = findViewById(R.id.panel_loading_anim_view_large);
        LottieAnimationView panelLoadingAnimView = findViewById(R.id.panel_loading_anim_view);
        // On API 24 and below, both animations are drawn in software.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            panelLoadingAnimViewLarge.setRenderMode(RenderMode.SOFTWARE);
            panelLoadingAnimView.setRenderMode(RenderMode.SOFTWARE);
        }
        // Only the small animation is switched between the dark and light files; the large view
        // keeps whatever its layout gives it.
        if (RNPanelUtils.isAppCurrentDark()) {
            panelLoadingAnimView.setAnimation("loading_launchpage_dark.json");
        } else {
            panelLoadingAnimView.setAnimation("loading_launchpage_light.json");
        }
        // Close this loading page as soon as it is paused
        callback = new MyActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                // The callback is registered on the Application, so it sees pauses from every
                // activity; this identity check limits it to this page.
                if (activity == PanelCallerLoadingActivity.this) {
                    RNLog.i(PanelCallerLoadingActivity.this.getPageName(), "one-loading, onActivityPaused PanelCallerLoadingActivity");
                    PanelCallerLoadingActivity.this.finish();
                    has_pre_loading_showed = false;
                }
            }
        };
        // The Application holds this callback, and the callback refers to this activity, until
        // onDestroy unregisters it.
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

    /**
     * A hook that does nothing here and is called once from onCreate. The HD subclass overrides it
     * to size the pre-loading layout.
     */
    public void setLayoutParams() {

    }

    @Override
    public void onDestroy() {
        RNLog.i(getPageName(), "onDestroy");
        super.onDestroy();
        ThingSmartSdk.getEventBus().unregister(this);
        has_pre_loading_showed = false;
        if (callback != null) {
            getApplication().unregisterActivityLifecycleCallbacks(callback);
        }
    }

    @Override
    public void onEventMainThread(PanelPreLoadErrorEventModel enterErrorModel) {
        RNLog.w(getPageName(), "one-loading onEventMainThread showError");
        showErrorView(enterErrorModel);
    }

    @Override
    public void onPause() {
        RNLog.i(getPageName(), "onPause");
        super.onPause();
    }

    /**
     * A null groupId and an empty devId are left out of the intent. SINGLE_TOP reuses this page
     * when it is already on top of the task. This static method is hidden, not overridden, by the
     * HD subclass's own version.
     */
    public static void startActivity(Activity context, Long groupId, String devId) {
        Intent intent = new Intent(context, PanelCallerLoadingActivity.class);
        if (groupId != null) {
            intent.putExtra(GROUP_ID, groupId);
        }
        if (!TextUtils.isEmpty(devId)) {
            intent.putExtra(DEV_ID, devId);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The click listeners are attached again each time an error arrives. Retry hides the error
     * container and asks the service to load again, and the title shows the event model's
     * toString().
     */
    public void showErrorView(PanelPreLoadErrorEventModel enterErrorModel) {
        LinearLayout error_container = findViewById(R.id.error_container);
        error_container.setVisibility(View.VISIBLE);
        findViewById(R.id.panel_exception_back).setOnClickListener(view -> onBackPressed());
        findViewById(R.id.panel_exception_edit).setOnClickListener(view -> goToDevDetail(groupId, devId));
        findViewById(R.id.panel_exception_button).setOnClickListener(view -> {
            PanelCallerServiceImpl.callRetry();
            error_container.setVisibility(View.GONE);
        });
        ((TextView) findViewById(R.id.panel_exception_title)).setText(enterErrorModel.toString());
    }

    /**
     * Does nothing when there is neither id. devId is put into the bundle even when it is null,
     * and the panel name is always empty before routing to "panelMore".
     */
    private void goToDevDetail(Long groupId, String devId) {
        RNLog.i(getPageName(), "goToDevDetail groupId=" + groupId + ",devId=" + devId);
        if (groupId == null && TextUtils.isEmpty(devId)) {
            return;
        }
        Bundle bundle = new Bundle();
        if (groupId != null) {
            bundle.putLong("extra_panel_group_id", groupId);
        }
        bundle.putString("extra_panel_dev_id", devId);
        bundle.putString("extra_panel_name", "");
        UrlRouter.execute(UrlRouter.makeBuilder(this, "panelMore").putExtras(bundle));
    }

    /**
     * A cancel event closes the page directly; onDestroy then resets the flag and removes the bus
     * registration.
     */
    @Override
    public void onEventMainThread(PanelLoadCancelEventModel panelLoadCancelEventModel) {
        RNLog.w(getPageName(), "PanelLoadCancelEventModel finish");
        finish();
    }
}

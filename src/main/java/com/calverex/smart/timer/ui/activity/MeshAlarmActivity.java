/*
 * Checks, when the timer screen opens, whether its target can be reached through the cloud, and
 * blocks the timer UI if it cannot. A nonzero group id in the intent sends the check through
 * isAllDeviceOnline. Otherwise the inherited mDevId's DeviceBean is checked. A sig mesh device
 * without its own Wi-Fi goes through isSigMeshWifiOnline, which also needs its parent online. On
 * failure, showUnableAlarm lays a click-swallowing panel over the content below the status and
 * action bars. Its help link looks up a FAQ URL asynchronously and opens it in the web route.
 */
package com.calverex.smart.timer.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.user.api.IQurryDomainCallback;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.timer.ui.R;
import com.calverex.smart.timer.ui.util.InnerTimerProxy;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.utils.ToastUtil;

import java.util.List;

public class MeshAlarmActivity extends NewDpTimerActivity {

    public static final String EXTRA_MESH_ID = "extra_mesh_id";

    /**
     * Shows the blocking panel when the check fails and otherwise leaves the screen usable; it
     * never hides an existing panel.
     */
    private void checkEnableUseAlarm() {
        String meshId = getIntent().getStringExtra(EXTRA_MESH_ID);
        // A missing extra defaults to 0, which selects the single-device path.
        long groupId = getIntent().getLongExtra("extra_group_id", 0L);
        if (groupId != 0) {
            if (!isAllDeviceOnline(groupId)) {
                showUnableAlarm();
            }
        } else {
            // Starts false so that a device with no cached bean counts as offline.
            boolean rm = false;
            DeviceBean bean = InnerTimerProxy.getDeviceBean(mDevId);
            if (bean != null) {
                rm = bean.isCloudOnline();
                // A sig mesh device without its own Wi-Fi is only reachable if it and its parent
                // gateway are both cloud online.
                if (bean.isSigMesh() && !bean.isSigMeshWifi()) {
                    rm = isSigMeshWifiOnline(bean);
                }
            }
            if (!rm) {
                showUnableAlarm();
            }
        }
    }

    /**
     * Returns false for an unknown group and for a null or empty device list.
     */
    public boolean isAllDeviceOnline(long groupId) {
        GroupBean groupBean = InnerTimerProxy.getGroupBean(groupId);
        if (groupBean == null) {
            return false;
        }
        List<DeviceBean> deviceBeanList = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupDeviceList(groupBean.getId());
        if (deviceBeanList != null && !deviceBeanList.isEmpty()) {
            // A sig mesh group only needs one device reachable through its gateway
            if (InnerTimerProxy.getSigMeshBean(groupBean.getMeshId()) != null) {
                for (DeviceBean deviceBean : deviceBeanList) {
                    if (deviceBean != null && isSigMeshWifiOnline(deviceBean)) {
                        return true;
                    }
                }
                return false;
            } else {
                // Non-mesh groups need every device cloud online: with three devices and one
                // offline, the result is false. Null entries are skipped.
                for (DeviceBean deviceBean : deviceBeanList) {
                    if (deviceBean != null && !deviceBean.isCloudOnline()) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    public boolean isSigMeshWifiOnline(DeviceBean deviceBean) {
        // The gateway is found through the device's parent id; a parent with no cached bean means
        // offline.
        DeviceBean mMeshBean = InnerTimerProxy.getDeviceBean(deviceBean.getParentId());
        if (mMeshBean != null){
            return mMeshBean.isCloudOnline() && deviceBean.isCloudOnline();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because showUnableAlarm finds action_bar_layout by id, so that
        // view must already be in place.
        checkEnableUseAlarm();
    }

    public void showUnableAlarm() {
        final View mActionBarLayout = findViewById(R.id.action_bar_layout);
        // During onCreate nothing has been laid out yet, so getHeight would be 0. An UNSPECIFIED
        // measure gives the bar's wanted height instead.
        mActionBarLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int actionHeight = mActionBarLayout.getMeasuredHeight();
        int statusHeight = 0;
        // Looks up the platform's status bar height resource; if it is absent, statusHeight stays
        // 0.
        int statusResId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (statusResId > 0) {
            statusHeight = getResources().getDimensionPixelSize(statusResId);
        }
        ViewGroup contentGroup = (ViewGroup) findViewById(android.R.id.content);
        View rootView = View.inflate(this, R.layout.bluemesh_include_unenable_use_alarm, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        // Starts the panel below both bars, so a 168 px action bar plus a 72 px status bar gives a
        // 240 px top margin.
        layoutParams.topMargin = actionHeight + statusHeight;
        contentGroup.addView(rootView, layoutParams);
        // Swallow clicks so the covered timer UI cannot be used
        rootView.setOnClickListener(v -> {
        });
        TextView tvHelp = rootView.findViewById(R.id.tv_help);
        // The <u> wrapper underlines the text so it reads as a link.
        tvHelp.setText(Html.fromHtml("<u>" + getString(com.calverex.smart.base.R.string.thing_mesh_ble_open_help) + "</u>"));
        tvHelp.setOnClickListener(v -> {
            IThingUserAggregationPlugin plugin = PluginManager.service(IThingUserAggregationPlugin.class);
            // If the plugin or its domain manager is unavailable, the tap does nothing.
            if (plugin == null || plugin.getUserDomainManager() == null) {
                return;
            }
            // The full-page loader is hidden in both callbacks, on success and on error.
            ProgressUtils.showLoadingViewFullPage(this);
            plugin.getUserDomainManager().queryDomainByBizCodeAndKey("faq", "timer", new IQurryDomainCallback() {
                @Override
                public void onSuccess(String url) {
                    ProgressUtils.hideLoadingViewFullPage();
                    Bundle bundle = new Bundle();
                    bundle.putString("Uri", url);
                    bundle.putString("Title", getString(com.calverex.smart.base.R.string.thing_mesh_ble_user_help_title));
                    UrlRouter.execute(UrlRouter.makeBuilder(MeshAlarmActivity.this, "thingweb", bundle));
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    ProgressUtils.hideLoadingViewFullPage();
                    ToastUtil.shortToast(MeshAlarmActivity.this, errorMessage);
                }
            });
        });
    }
}

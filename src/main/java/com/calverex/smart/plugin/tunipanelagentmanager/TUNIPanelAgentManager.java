/*
 * Turns the pull-down and floating AI agent entry points of the current panel on or off from a
 * channel request. The panel service is looked up once at construction and reused, while the agent
 * add-on is found on each call for the current activity.
 */
package com.calverex.smart.plugin.tunipanelagentmanager;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.panel.common.api.PanelCommonService;
import com.calverex.smart.panel.common.api.addon.AIAgentAddOn;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunipanelagentmanager.bean.AgentEnableBean;

public class TUNIPanelAgentManager extends ThingBaseUniPlugin implements ITUNIPanelAgentManagerSpec {

    /**
     * Final and resolved only once, so if the service is absent at construction, every
     * enablePanelAgent call fails with UNDEFINED_SERVICE_ERROR.
     */
    @Nullable
    private final PanelCommonService panelCommonService;

    public TUNIPanelAgentManager(TUNIContext iTUNISDK) {
        super(iTUNISDK);
        panelCommonService = MicroServiceManager.getInstance().findServiceByInterface(PanelCommonService.class.getName());
    }

    @WorkerThread
    @Override
    public void enablePanelAgent(@NonNull AgentEnableBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        Activity activity = getActivity();
        if (activity == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        if (panelCommonService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        // If the activity has no agent add-on, nothing changes, but the call still logs and
        // reports success.
        AIAgentAddOn aiAgentAddOn = panelCommonService.findAddOn(activity, AIAgentAddOn.class);
        if (aiAgentAddOn != null) {
            // Only an explicit true enables an entry point; null or false disables it. For
            // example, enableDrop=null sets the pull-down agent to disabled.
            aiAgentAddOn.setPullDownAgentDisabled(!Boolean.TRUE.equals(params.enableDrop));
            aiAgentAddOn.setFloatingAgentDisabled(!Boolean.TRUE.equals(params.enableFloat));
        }
        L.d(TAG, "enablePanelAgent enableDrop=" + params.enableDrop + ",enableFloat=" + params.enableFloat);
        TUNIResultUtil.success(success);
    }
    private static final String TAG = "TUNIPanelAgentManager";
}

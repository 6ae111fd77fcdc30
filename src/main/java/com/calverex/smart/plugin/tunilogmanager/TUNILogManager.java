/*
 * Exposes a plugin facade that writes caller messages to the app log at three levels, uploads
 * logs, and opens a native log-upload screen. getLogManager stores a ManagerContext under its
 * managerId in a per-plugin map. log, debug and error look that id up through print to choose the
 * tag, so registering first changes the tag but is not required. feedback hands the upload to a
 * LogUploaderService found at call time and reports its outcome later. showLogUploadDialog routes
 * to the module registered for the upload_log_action target.
 */
package com.calverex.smart.plugin.tunilogmanager;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.loguploader.api.LogUploaderService;
import com.calverex.loguploader.api.UploadCallback;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.personal.about.apm.ApmStatusCtl;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunilogmanager.bean.ManagerContext;
import com.calverex.smart.plugin.tunilogmanager.bean.ManagerReqContext;

import java.util.HashMap;
import java.util.Map;

/**
 * <br><h1>TUNILogManager</h1>
 * <p>
 * logger manage plugin
 * </p>
 *
 */
public class TUNILogManager extends ThingBaseUniPlugin implements ITUNILogManagerSpec {

    // 日志管理器集合
    private final Map<Integer, ManagerContext> managerContextMap = new HashMap<>();

    public TUNILogManager(TUNIContext context) {
        super(context);
    }

    /**
     * log type
     */
    public enum LEVEL {
        /**
         * Selects which L method print calls; each public logging method fixes one value.
         */
        DEBUG,
        INFO,
        ERROR
    }

    /**
     * Builds the tag from the fixed prefix plus the registered tag, e.g. managerId 3 registered
     * with tag "home" logs under "TUNILogManager_home", while an id that was never registered
     * keeps the bare "TUNILogManager_". The message is passed through unchanged.
     */
    private void print(LEVEL level, ManagerReqContext reqContext) {
        // 分配默认的TAG
        String TAG_FINAL = "TUNILogManager_";
        // 如果TAG存在Manager集合中则使用集合的TAG，
        ManagerContext managerContext = managerContextMap.get(reqContext.managerId);
        if (managerContext != null) {
            TAG_FINAL = "TUNILogManager_" + managerContext.tag;
        }
        String msg = reqContext.message;
        switch (level) {
            case DEBUG:
                L.d(TAG_FINAL, msg);
                break;
            case INFO:
                L.i(TAG_FINAL, msg);
                break;
            case ERROR:
                L.e(TAG_FINAL, msg);
                break;
            default:
                break;
        }
    }


    /**
     * create LogManager instance
     */
    @Override
    public void getLogManager(@NonNull ManagerContext mContext, ITUNIChannelCallback<ThingPluginResult> success,
                              ITUNIChannelCallback<ThingPluginResult> error) {
        // A second registration with the same managerId replaces the earlier context, so later
        // messages for that id use the newer tag; nothing in this class removes entries.
        managerContextMap.put(mContext.managerId, mContext);
        TUNIResultUtil.success(success);
    }

    @Override
    public void log(@NonNull ManagerReqContext mContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Success is reported right after the synchronous print; log, debug and error never use
        // their error callback.
        print(LEVEL.INFO, mContext);
        TUNIResultUtil.success(success);
    }

    @Override
    public void debug(@NonNull ManagerReqContext mContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        print(LEVEL.DEBUG, mContext);
        TUNIResultUtil.success(success);
    }


    @Override
    public void error(@NonNull ManagerReqContext mContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        print(LEVEL.ERROR, mContext);
        TUNIResultUtil.success(success);
    }

    @Override
    public void feedback(@NonNull ManagerReqContext mContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // The uploader is looked up on each call; when none is found, the call fails at once with
        // UNDEFINED_SERVICE_ERROR.
        LogUploaderService logUploaderService = MicroContext.findServiceByInterface(LogUploaderService.class.getName());
        if (null != logUploaderService) {
            // The caller's callbacks fire only from onSuccess or onFailed, possibly after feedback
            // has returned; onStart reports nothing.
            logUploaderService.upload(this.context.getContext(), new UploadCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess() {
                    TUNIResultUtil.success(success);
                }

                @Override
                public void onFailed(@Nullable String code, @Nullable String message) {
                    // The uploader's code is dropped; only its message travels with
                    // BASEKIT_UPLOAD_FILE_ERROR.
                    TUNIResultUtil.error(error, TUNIPluginError.BASEKIT_UPLOAD_FILE_ERROR, message);
                }
            });
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
        }
    }


    /**
     * show native log upload dialog
     */
    @Override
    public void showLogUploadDialog(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        SchemeService service = MicroContext.findServiceByInterface(SchemeService.class.getName());
        // Resolves the class registered for the upload_log_action target; the same string is then
        // used as the router target.
        Class targetClass = service.getModuleClassByTarget("upload_log_action");
        if (targetClass != null) {
            // 拼装动作数据
            Bundle bundle = new Bundle();
            // 动作需要的参数
            bundle.putString("action", "showLogUploadDialog");
            // Both dump flags are read from the ApmStatusCtl instance at call time, so the dialog
            // receives the current memory-dump and thread-stack settings.
            ApmStatusCtl.Companion companion = ApmStatusCtl.Companion;
            bundle.putBoolean("dumpMemory", companion.getInstance().getDumpMemoryWhenUpload());

            bundle.putBoolean("dumpThreadStack", companion.getInstance().getDumpStackWhenUpload());
            // 创建URL路由Builder，由路由Builder执行跳转动作
            UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "upload_log_action", bundle));
            // Success is reported once the route is dispatched, not when the user finishes the
            // dialog.
            TUNIResultUtil.success(success);
        }
    }
}

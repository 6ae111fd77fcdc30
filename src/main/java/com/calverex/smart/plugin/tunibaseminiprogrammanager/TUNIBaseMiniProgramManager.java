/*
 * Bridges mini-program calls from the plugin channel to the mini-app services.
 * navigateToMiniProgram forwards to the base plugin service, and openMiniWidget builds a
 * "godzilla" widget URL and shows it as a dialog. Opened dialogs are kept in mWidgetDialogMap
 * under their dialogId so dismissMiniWidget can close them later. dismissListeners holds the ids
 * that onWidgetDismiss subscribed and offWidgetDismiss withdrew. When a stored dialog closes, its
 * dismiss listener drops the map entry and, for a subscribed id, widgetDismiss posts an event on
 * TUNIEventBus.
 */
package com.calverex.smart.plugin.tunibaseminiprogrammanager;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppBasePluginService;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService;
import com.zenlanex.smart.gzlminiapp.open.callback.IMiniAppResultCallback;
import com.zenlanex.smart.gzlminiapp.open.callback.MiniAppResultCallback;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.plugin.tunibaseminiprogrammanager.bean.MiniWidgetDeploysBean;
import com.calverex.smart.plugin.tunibaseminiprogrammanager.bean.MiniWidgetDialogBean;
import com.calverex.smart.plugin.tunibaseminiprogrammanager.bean.ToMiniProgramBean;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@ThingRequireApi(types = {AbsMiniAppBasePluginService.class, AbsMiniWidgetService.class})
public class TUNIBaseMiniProgramManager extends ThingBaseUniPlugin implements ITUNIBaseMiniProgramManagerSpec {

    // Looked up once in the constructor and may be null, so navigateToMiniProgram checks it before
    // use. The widget service, by contrast, is looked up anew on each openMiniWidget call.
    private final AbsMiniAppBasePluginService basePluginService;

    // Maps dialogId to the shown dialog. An entry is added when a widget dialog is returned, and
    // removed by dismissMiniWidget or when the dialog closes.
    Map<String, Dialog> mWidgetDialogMap = new ConcurrentHashMap<>();
    // A plain HashSet of subscribed dialog ids; within this class it is changed only inside
    // runnables posted to ThreadEnv.ui().
    Set<String> dismissListeners = new HashSet<>();

    public TUNIBaseMiniProgramManager(TUNIContext uniContext) {
        super(uniContext);
        basePluginService = (AbsMiniAppBasePluginService) MicroContext.findServiceByInterface(AbsMiniAppBasePluginService.class.getName());
    }

    @Override
    public void dismissMiniWidget(@NonNull MiniWidgetDialogBean dialogBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // An empty or null dialogId fails at once with LACK_OF_PARAM, before anything is posted to
        // the UI thread; the other widget methods check their key the same way.
        if (TextUtils.isEmpty(dialogBean.dialogId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        // Dismissal is posted to the UI thread, so success is reported after this method has
        // returned.
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                // When no dialog is stored, success is reported as for an unknown id.
                if (mWidgetDialogMap == null || mWidgetDialogMap.size() == 0) {
                    TUNIResultUtil.success(success);
                    return;
                }
                // The entry is removed even when no activity is present; in that case the dialog
                // leaves the map without being dismissed.
                Dialog dialog = mWidgetDialogMap.remove(dialogBean.dialogId);
                if (dialog != null && getActivity() != null) {
                    try {
                        // An exception thrown while dismissing is only printed, and success is
                        // still reported below.
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The entry is removed here, so a dialog dismissed through this call is no longer
                // mapped under its id.
                TUNIResultUtil.success(success);
            }
        });
    }

    @Override
    @WorkerThread
    public void navigateToMiniProgram(@NonNull ToMiniProgramBean toMiniProgramBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (basePluginService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "-1", "Service is null");
            return;
        }
        // The caller's extraData map is filled in place, so the two keys added below remain in the
        // bean after the call.
        if (toMiniProgramBean.extraData == null) {
            toMiniProgramBean.extraData = new HashMap<>();
        }
        toMiniProgramBean.extraData.put("aiPtChannel", toMiniProgramBean.aiPtChannel);
        // The flag is true only when aiPtType equals "preview"; a null aiPtType gives false.
        toMiniProgramBean.extraData.put("ignoreAiPtChannelCache", TextUtils.equals("preview", toMiniProgramBean.aiPtType));
        // onSuccess reports plain success without passing on the result object, and onFail
        // forwards the service's own error unchanged.
        basePluginService.navigateToMiniProgram(getUniContext(), toMiniProgramBean.appId,
                toMiniProgramBean.path, toMiniProgramBean.extraData, toMiniProgramBean.envVersion, toMiniProgramBean.shortLink, toMiniProgramBean.position, new MiniAppResultCallback() {
                    @Override
                    public void onSuccess(@Nullable Object result) {
                        TUNIResultUtil.success(success);
                    }

                    @Override
                    public void onFail(TUNIPluginError error) {
                        TUNIResultUtil.error(fail, error);
                    }
                });
    }

    @Override
    public void offWidgetDismiss(@NonNull MiniWidgetDialogBean dialogBean, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (TextUtils.isEmpty(dialogBean.dialogId)) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                // Only stops the dismiss event for this id; the dialog itself stays open.
                dismissListeners.remove(dialogBean.dialogId);
                // Success is reported whether or not the id was subscribed.
                TUNIResultUtil.success(callback);
            }
        });
    }

    @Override
    public void onWidgetDismiss(@NonNull MiniWidgetDialogBean dialogBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(dialogBean.dialogId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                // Adding an id that is already subscribed leaves the set as it was.
                dismissListeners.add(dialogBean.dialogId);
                TUNIResultUtil.success(success);
            }
        });
    }

    @Override
    public void openMiniWidget(@NonNull MiniWidgetDeploysBean miniWidgetBean, ITUNIChannelCallback<ThingPluginResult> success
            , ITUNIChannelCallback<ThingPluginResult> fail) {
        // Only appId is required. Every other field is either optional or appended with whatever
        // value it holds.
        if (TextUtils.isEmpty(miniWidgetBean.appId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                String widgetUrl = String.format("%s://%s", "godzilla", miniWidgetBean.appId);
                if (!TextUtils.isEmpty(miniWidgetBean.pagePath)) {
                    widgetUrl = String.format("%s/%s", widgetUrl, miniWidgetBean.pagePath);
                }

                StringBuilder params = new StringBuilder();

                // Each optional pair is added only when its value is non-empty. An "&" goes before
                // it only if the buffer already holds something.
                if (!TextUtils.isEmpty(miniWidgetBean.deviceId)) {
                    params.append(String.format("miniDeviceId=%s", miniWidgetBean.deviceId));
                }

                if (!TextUtils.isEmpty(miniWidgetBean.groupId)) {
                    if (params.length() > 0) {
                        params.append("&");
                    }
                    params.append(String.format("miniGroupId=%s", miniWidgetBean.groupId));
                }

                if (!TextUtils.isEmpty(miniWidgetBean.style)) {
                    if (params.length() > 0) {
                        params.append("&");
                    }
                    params.append(String.format("miniWidgetStyle=%s", miniWidgetBean.style));
                }
                if (!TextUtils.isEmpty(miniWidgetBean.version)) {
                    if (params.length() > 0) {
                        params.append("&");
                    }
                    params.append(String.format("miniAppVersion=%s", miniWidgetBean.version));
                }
                if (miniWidgetBean.versionType != null) {
                    if (params.length() > 0) {
                        params.append("&");
                    }
                    params.append(String.format("miniVersionType=%s", miniWidgetBean.versionType));
                }

                // This check matters only when no optional pair was added. The three pairs below
                // are always appended, and String.format writes a null value as the text null.
                if (params.length() > 0) {
                    params.append("&");
                }
                params.append(String.format("miniAutoCache=%s", miniWidgetBean.autoCache));
                if (params.length() > 0) {
                    params.append("&");
                }
                params.append(String.format("miniPosition=%s", miniWidgetBean.position));

                if (params.length() > 0) {
                    params.append("&");
                }
                params.append(String.format("miniAutoDismiss=%s", miniWidgetBean.autoDismiss));


                // If pagePath already carried a query string, the parameters are joined with "&"
                // rather than opening a new query with "?". insert(0, …) puts the base URL in
                // front of the parameter buffer.
                if (widgetUrl.contains("?")) {
                    widgetUrl = params.insert(0, widgetUrl + "&").toString();
                } else {
                    widgetUrl = params.insert(0, widgetUrl + "?").toString();
                }

                AbsMiniWidgetService miniWidgetService = (AbsMiniWidgetService) MicroServiceManager.getInstance().findServiceByInterface(AbsMiniWidgetService.class.getName());
                // If the activity or the widget service is missing, the fail callback is invoked.
                if (getUniContext() != null && getUniContext().getActivity() != null && miniWidgetService != null) {
                    miniWidgetService.showMiniWidgetDialog(getUniContext().getActivity(), widgetUrl, new IMiniAppResultCallback<Dialog>() {
                        @Override
                        public void result(Dialog dialog) {
                            // A null dialog from the service counts as failure, and nothing is
                            // stored.
                            if (dialog == null) {
                                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
                                return;
                            }
                            // The dialog is stored under dialogId unless that id is null, because
                            // ConcurrentHashMap rejects a null key; an empty id still works as a
                            // key, and a repeated id replaces the earlier dialog.
                            if (miniWidgetBean.dialogId != null) {
                                mWidgetDialogMap.put(miniWidgetBean.dialogId, dialog);
                            }
                            // A Dialog keeps a single dismiss listener, so this one replaces any
                            // set on it earlier.
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    // A dialog closed by the user leaves the map as well.
                                    if (miniWidgetBean.dialogId != null) {
                                        // The two-argument remove deletes the entry only while it
                                        // still maps to this dialog. A later dialog opened under
                                        // the same id is therefore kept when this older one
                                        // closes.
                                        mWidgetDialogMap.remove(miniWidgetBean.dialogId, dialog);
                                    }
                                    // The set is read at close time, so a subscription made after
                                    // the widget opened still counts. One withdrawn by
                                    // offWidgetDismiss before the close suppresses the event.
                                    if (dismissListeners.contains(miniWidgetBean.dialogId)) {
                                        widgetDismiss(miniWidgetBean);
                                    }
                                }
                            });
                            // Success is reported once the service returns a dialog. A later close
                            // reaches the caller only through the event, never through these
                            // callbacks.
                            TUNIResultUtil.success(success);
                        }
                    });
                } else {
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
                }
            }
        });


    }

    @Override
    public void widgetDismiss(MiniWidgetDialogBean miniWidgetBean) {
        // Without a context no event can be sent, so the close passes silently.
        if (getUniContext() == null) {
            return;
        }
        // The dialogId goes with the event name, and the whole bean is sent as the payload.
        TUNIEventBus.sendEvent(getUniContext(), "TUNIBaseMiniProgramManager.widgetDismiss", miniWidgetBean.dialogId, miniWidgetBean);
    }

}

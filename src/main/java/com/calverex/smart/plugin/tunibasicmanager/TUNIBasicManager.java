/*
 * Decides whether a dotted capability schema can be used, through callbacks (canIUse) or as a
 * returned ThingPluginResult (canIUseSync), and both methods follow the same steps. Each method
 * splits the schema into non-empty segments. It chooses a search list: a kit's plugins when the
 * first segment is a kit key, otherwise the basic plugin list. It then finds the plugin whose task
 * name equals the next segment and checks the following segment against that task's methods and
 * events. The remaining segments go to CanIUseDataManager.canUseFunction. The two kit fields
 * persist across calls and are reloaded together from CanIUseDataManager.getKitInfo.
 */
package com.calverex.smart.plugin.tunibasicmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunibasicmanager.bean.SchemaBean;
import com.calverex.smart.plugin.tunibasicmanager.bean.SuccessResult;
import com.calverex.smart.plugin.tunibasicmanager.bean.kit.KitInfoBean;
import com.calverex.smart.plugin.tunibasicmanager.bean.kit.PluginInfoBean;
import com.calverex.smart.plugin.tunibasicmanager.bean.kit.PluginTaskInfoBean;
import com.calverex.smart.plugin.tunibasicmanager.utils.CanIUseDataManager;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;

public class TUNIBasicManager extends ThingBaseUniPlugin implements ITUNIBasicManagerSpec {

    /**
     * 可用性判断
     */
    private ConcurrentHashMap<String, KitInfoBean> businessKitMap = new ConcurrentHashMap<>(4);

    /**
     * Plugins searched when the first segment is not a kit key; if this list is empty, the next
     * query reloads both fields.
     */
    private ArrayList<PluginInfoBean> basicPluginList = new ArrayList<>();

    public TUNIBasicManager(TUNIContext context) {
        super(context);
    }

    /**
     * Every path reports through one callback and then returns. Empty schemas and exceptions from
     * canUseFunction go to errorCallback, while an unknown task method or event succeeds with
     * result false. getKitInfo and canUseFunction run on the calling thread.
     */
    @Override
    @WorkerThread
    public void canIUse(@NonNull SchemaBean schemaBean, ITUNIChannelCallback<ThingPluginResult<SuccessResult>> ITUNIChannelCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // TextUtils.isEmpty is also true for null, so a null or empty schema fails here before any
        // kit data is loaded.
        if (TextUtils.isEmpty(schemaBean.schema)) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "schema is empty");
            return;
        }

        SuccessResult successResult = new SuccessResult();

        // The reload happens whenever either collection is empty, so if getKitInfo returns an
        // empty list or map, every call loads again.
        if (basicPluginList.isEmpty() || businessKitMap.size() == 0) {
            Pair<ArrayList<PluginInfoBean>, ConcurrentHashMap<String, KitInfoBean>> kitInfoPair = CanIUseDataManager.INSTANCE.getKitInfo(getContext());
            basicPluginList = kitInfoPair.getFirst();
            businessKitMap = kitInfoPair.getSecond();
        }

        List<String> functionStrList = new ArrayList<>();
        // Empty segments are dropped, so "tuni..db" and "tuni.db" yield the same list; a schema
        // made only of dots leaves the list empty and is reported as an error.
        for (String s : schemaBean.schema.split("\\.")) {
            if (!TextUtils.isEmpty(s)) {
                functionStrList.add(s);
            }
        }
        if (functionStrList.isEmpty()) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "schema is empty");
            return;
        }

        //functionStrList 例如 tuni.db.DB通过db获取， business.door.TYADoor通过business获取
        ArrayList<PluginInfoBean> pluginList;
        // Example: with kit key "business", the schema "business.door.TYADoor" searches that kit's
        // plugins for task "door", while "business" alone succeeds without any plugin lookup.
        if (businessKitMap.containsKey(functionStrList.get(0))) {
            //如果是单独的singleKit 不用再往下遍历了，直接返回true
            if (functionStrList.size() == 1) {
                successResult.result = true;
                TUNIResultUtil.success(ITUNIChannelCallback, successResult);
                return;
            }
            // The copy constructor needs getPlugins() to be non-null. Removing the kit segment
            // makes functionStrList.get(0) the task name for the loop below.
            pluginList = new ArrayList<>(businessKitMap.get(functionStrList.get(0)).getPlugins());
            functionStrList.remove(0);
        } else {
            pluginList = basicPluginList;
        }

        // Collects the name of each visited plugin, including plugins without a task. On a match
        // it holds the names up to and including the matched plugin; otherwise it holds all of
        // them.
        List<String> businessList = new ArrayList<>();
        // Every match returns from inside the loop, so the fallback call below always receives
        // this empty name.
        String pluginName = "";
        for (PluginInfoBean pluginInfoBean : pluginList) {
            businessList.add(pluginInfoBean.getName());
            PluginTaskInfoBean taskInfoBean = pluginInfoBean.getTask();
            if (taskInfoBean == null) {
                continue;
            }
            // The first plugin whose task name equals the segment wins, and later plugins are not
            // examined.
            if (TextUtils.equals(functionStrList.get(0), taskInfoBean.getName())) {
                pluginName = pluginInfoBean.getName();
                if (functionStrList.size() == 1) {
                    successResult.result = true;
                    TUNIResultUtil.success(ITUNIChannelCallback, successResult);
                    return;
                }

                // Passes if the segment is a listed method or event, or if either list is null.
                // Example: with methods [open] and events [onChange], "close" gives false; with
                // events null, any segment passes.
                if (taskInfoBean.getMethods() == null || taskInfoBean.getMethods().contains(functionStrList.get(1))
                        || taskInfoBean.getRegisterEvents() == null || taskInfoBean.getRegisterEvents().contains(functionStrList.get(1))) {
                    // Drops the task segment, so for "a.b.c" with task "a", canUseFunction
                    // receives [b, c].
                    functionStrList.remove(0);
                    try {
                        boolean result = CanIUseDataManager.INSTANCE.canUseFunction(getContext(), functionStrList, pluginName, businessList);
                        successResult.result = result;
                        TUNIResultUtil.success(ITUNIChannelCallback, successResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                        TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "canIUse error");
                    }
                } else {
                    // An unlisted method or event counts as a completed check with result false,
                    // not as an error.
                    successResult.result = false;
                    TUNIResultUtil.success(ITUNIChannelCallback, successResult);
                }
                return;
            }
        }
        // Reached when no task matched: canUseFunction receives the remaining segments, an empty
        // plugin name and every plugin name seen.
        try {
            boolean result = CanIUseDataManager.INSTANCE.canUseFunction(getContext(), functionStrList, pluginName, businessList);
            successResult.result = result;
            TUNIResultUtil.success(ITUNIChannelCallback, successResult);
        } catch (Exception e) {
            e.printStackTrace();
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "canIUse error");
        }
    }


    /**
     * Mirrors canIUse step by step but returns syncSuccess or syncError instead of invoking
     * callbacks. It reports exceptions as "canIUseSync error" and reads and may reload the same
     * two fields.
     */
    @Override
    public ThingPluginResult canIUseSync(@NonNull SchemaBean schemaBean) {
        if (TextUtils.isEmpty(schemaBean.schema)) {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "schema is empty");
        }

        SuccessResult successResult = new SuccessResult();

        if (basicPluginList.isEmpty() || businessKitMap.size() == 0) {
            Pair<ArrayList<PluginInfoBean>, ConcurrentHashMap<String, KitInfoBean>> kitInfoPair = CanIUseDataManager.INSTANCE.getKitInfo(getContext());
            basicPluginList = kitInfoPair.getFirst();
            businessKitMap = kitInfoPair.getSecond();
        }

        List<String> functionStrList = new ArrayList<>();
        for (String s : schemaBean.schema.split("\\.")) {
            if (!TextUtils.isEmpty(s)) {
                functionStrList.add(s);
            }
        }

        if (functionStrList.isEmpty()) {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "schema is empty");
        }

        ArrayList<PluginInfoBean> pluginList;
        if (businessKitMap.containsKey(functionStrList.get(0))) {
            if (functionStrList.size() == 1) {
                successResult.result = true;
                return TUNIResultUtil.syncSuccess(successResult);
            }
            pluginList = new ArrayList<>(businessKitMap.get(functionStrList.get(0)).getPlugins());
            functionStrList.remove(0);
        } else {
            pluginList = basicPluginList;
        }

        List<String> businessList = new ArrayList<>();
        String pluginName = "";
        for (PluginInfoBean pluginInfoBean : pluginList) {
            businessList.add(pluginInfoBean.getName());
            PluginTaskInfoBean taskInfoBean = pluginInfoBean.getTask();
            if (taskInfoBean == null) {
                continue;
            }
            if (TextUtils.equals(functionStrList.get(0), taskInfoBean.getName())) {
                pluginName = pluginInfoBean.getName();
                if (functionStrList.size() == 1) {
                    successResult.result = true;
                    return TUNIResultUtil.syncSuccess(successResult);
                }

                if (taskInfoBean.getMethods() == null || taskInfoBean.getMethods().contains(functionStrList.get(1))
                        || taskInfoBean.getRegisterEvents() == null || taskInfoBean.getRegisterEvents().contains(functionStrList.get(1))) {
                    functionStrList.remove(0);
                    try {
                        boolean result = CanIUseDataManager.INSTANCE.canUseFunction(getContext(), functionStrList, pluginName, businessList);
                        successResult.result = result;
                        return TUNIResultUtil.syncSuccess(successResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "canIUseSync error");
                    }
                } else {
                    successResult.result = false;
                    return TUNIResultUtil.syncSuccess(successResult);
                }
            }
        }
        try {
            boolean result = CanIUseDataManager.INSTANCE.canUseFunction(getContext(), functionStrList, pluginName, businessList);
            successResult.result = result;
            return TUNIResultUtil.syncSuccess(successResult);
        } catch (Exception e) {
            e.printStackTrace();
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "canIUseSync error");
        }
    }


}

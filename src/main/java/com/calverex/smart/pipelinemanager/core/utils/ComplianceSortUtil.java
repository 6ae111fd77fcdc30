/*
 * Filters app start-up pipeline names or task classes against fixed whitelists, returning the ones
 * to run now and moving the rest into gray lists. getAppStartPipes and getAppStartTasks apply the
 * same rules to strings and to Class objects; the two remove methods filter the user-agree
 * scenario. Rejected entries accumulate in four static lists shared by all calls, and the getters
 * return those live lists, not copies, so each call appends to what earlier calls left.
 */
package com.calverex.smart.pipelinemanager.core.utils;

import com.calverex.smart.api.logger.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ComplianceSortUtil {
    /**
     * Sync task classes rejected by getAppStartTasks or removeGrayListAgreeSyncTasks;
     * graySyncPipes is the string counterpart.
     */
    private static List<Class<?>> graySyncTasks = new ArrayList<>(8);
    private static List<Class<?>> grayAsyncTasks = new ArrayList<>(2);
    private static List<String> graySyncPipes = new ArrayList<>(8);
    private static List<String> grayAsyncPipes = new ArrayList<>(2);
    /**
     * Sync names found here are neither returned nor gray-listed when they are not whitelisted.
     * getAppCreatePipes returns this array itself, so a caller writing into it changes it for
     * later calls.
     */
    private static final String[] app_create_pipeline = {
            "com.calverex.smart.pushcenter.PushCenterPipeLine",
            "com.calverex.smart.logupload.LogUploadPipeLine",
            "com.calverex.smart.iot.preview.IoTPreviewPipeline",
            "com.calverex.smart.home.theme.HomeThemePipeline",
            "com.calverex.smart.theme.core.ThemeSyncPipeLine",
            "com.calverex.smart.personal_gesture_password.GestureCheckInitPipeline",
            "com.calverex.smart.stat.StatPipeLine",
            "com.calverex.smart.dynamic.string.DynamicStartPipeLine"};

    private static final String[] white_list_sync_tasks = {
            "com.calverex.security.armed.pipe.AppHomePipeline",
            "com.calverex.smart.debugtool.network.locator.IpLocatorPipeLine",
            "com.calverex.smart.thingmall.AppStartPipeLine",
            "com.calverex.smart.antlost.AntiLostAppStartPipeLine",
            "com.calverex.smart.homearmed.base.ApmPipeLine",
            "com.calverex.smart.login.base.LoginPipeLine",
            "com.calverex.smart.uibizcomponents.UiBizComponentLaunchPipeline",
            "com.calverex.smart.native_uibizcomponents.NativeUiBizComponentLaunchPipeline",
            "com.calverex.smart.language.debug.tool.LanguageDebugToolPipeline",
    };

    /**
     * Consulted only in the user-agree scenario, by the two remove methods.
     */
    private static final String[] white_list_agree_tasks = {
            "com.calverex.netaudit.NaPipeLine",
            "com.calverex.api.monitor.PrivacyAgreePipeline",
            "com.calverex.smart.dynamic.string.NetworkRequestPipeline",
            "com.calverex.smart.device.list.initializer.DeviceListPipeline",
            "com.calverex.smart.logupload.AppStartPipeLine",
            "com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppPipeLine",
            "com.thing.trackcontrol.TrackFilterInitPipeline",
            "com.calverex.sdk.yu.initializer.YuPipeline",
            "com.calverex.smart.tangramdefaultstartup.StartUpConfig",
            "com.calverex.smart.ai.aiassistant.AIRecommendSwithPipeline"};

    /**
     * Whitelisted async entries are appended after all sync entries in the same returned list.
     */
    private static final String[] white_list_async_tasks = {
            "com.calverex.smart.rntab.loader.ThingRnTabConfigInitPipeLine",

            "com.calverex.smart.activitypush.api.ActivityAdPushManagerPipeline",
    };


    public static List<String> getGrayAsyncPipeTasks() {
        return grayAsyncPipes;
    }

    public static List<String> getGraySyncPipeTasks() {
        return graySyncPipes;
    }

    public static List<Class<?>> getGrayListSyncPipes() {
        return graySyncTasks;
    }

    public static List<Class<?>> getGrayAsyncPipes() {
        return grayAsyncTasks;
    }

    public static String[] getAppCreatePipes() {
        return app_create_pipeline;
    }

    /**
     * Sync tasks are handled first, then async ones. Example: mTasks [LoginPipeLine, X,
     * PushCenterPipeLine] and asyncTasks [ThingRnTabConfigInitPipeLine, Y] return [LoginPipeLine,
     * ThingRnTabConfigInitPipeLine]; X goes to graySyncPipes, Y to grayAsyncPipes, and
     * PushCenterPipeLine is dropped because it is an app-create pipeline.
     */
    public static List<String> getAppStartPipes(List<String> mTasks, List<String> asyncTasks) {
        List<String> whiteListSyncTasks = Arrays.asList(white_list_sync_tasks);
        List<String> whiteListAsyncTask = Arrays.asList(white_list_async_tasks);
        List<String> appCreatePipeline = Arrays.asList(app_create_pipeline);

        List<String> reOrderSync = new ArrayList<>(10);
        for (String task : mTasks) {
            if (whiteListSyncTasks.contains(task)) {
                // IoT preview always goes to index 0. Home theme goes to index 0 when the list is
                // empty, when its head is ThemeSyncPipeLine, or when its one entry is not the
                // preview; otherwise it takes index 1, e.g. [Preview] becomes [Preview, HomeTheme]
                // and [A, B] becomes [A, HomeTheme, B].
                if ("com.calverex.smart.iot.preview.IoTPreviewPipeline".equals(task)) {
                    reOrderSync.add(0, task);//放在第一位
                } else if ("com.calverex.smart.home.theme.HomeThemePipeline".equals(task)) {
                    if (reOrderSync.size() > 1) {
                        String taskName = reOrderSync.get(0);
                        if (taskName.equals("com.calverex.smart.theme.core.ThemeSyncPipeLine")) {
                            reOrderSync.add(0, task);
                        } else {
                            reOrderSync.add(1, task);//放在第二位
                        }
                    } else if (reOrderSync.size() == 1) {
                        String taskName = reOrderSync.get(0);
                        if (taskName.equals("com.calverex.smart.iot.preview.IoTPreviewPipeline")) {
                            reOrderSync.add(task);
                        } else {
                            reOrderSync.add(0, task);//放在第一位
                        }
                    } else {
                        reOrderSync.add(task);
                    }
                } else {
                    reOrderSync.add(task);
                }
                LogUtil.d("ComplianceSortUtil", " app sync start : " + task);
            } else {
                //白名单之外的同步任务放入灰名单（应用创建阶段的除外）
                if (!appCreatePipeline.contains(task)) {
                    // Reached only for names absent from app_create_pipeline.
                    graySyncPipes.add(task);
                }
            }
        }

        for (String s : asyncTasks) {
            if (whiteListAsyncTask.contains(s)) {
                reOrderSync.add(s);
                LogUtil.d("ComplianceSortUtil", " app async start : " + s);
            } else {
                //白名单之外的异步任务放入灰名单
                grayAsyncPipes.add(s);
            }
        }
        return reOrderSync;
    }

    /**
     * Same rules and ordering as getAppStartPipes, but matches on Class.getName() and fills
     * graySyncTasks and grayAsyncTasks; a null element throws.
     */
    public static List<Class<?>> getAppStartTasks(List<Class<?>> mTasks, List<Class<?>> mAsyncTasks) {
        List<String> whiteListSyncTasks = Arrays.asList(white_list_sync_tasks);
        List<String> whiteListAsyncTask = Arrays.asList(white_list_async_tasks);
        List<String> appCreatePipeline = Arrays.asList(app_create_pipeline);

        List<Class<?>> reOrderSync = new ArrayList<>(10);
        for (Class<?> task : mTasks) {

            // Matching uses the binary class name, so a nested class must appear with its $
            // separator to be whitelisted.
            if (whiteListSyncTasks.contains(task.getName())) {
                if ("com.calverex.smart.iot.preview.IoTPreviewPipeline".equals(task.getName())) {
                    reOrderSync.add(0, task);//放在第一位
                } else if ("com.calverex.smart.home.theme.HomeThemePipeline".equals(task.getName())) {
                    if (reOrderSync.size() > 1) {
                        Class<?> taskName = reOrderSync.get(0);
                        if (taskName.getName().equals("com.calverex.smart.theme.core.ThemeSyncPipeLine")) {
                            reOrderSync.add(0, task);
                        } else {
                            reOrderSync.add(1, task);//放在第二位
                        }
                    } else if (reOrderSync.size() == 1) {
                        Class<?> taskName = reOrderSync.get(0);
                        if (taskName.getName().equals("com.calverex.smart.iot.preview.IoTPreviewPipeline")) {
                            reOrderSync.add(task);
                        } else {
                            reOrderSync.add(0, task);//放在第一位
                        }
                    } else {
                        reOrderSync.add(task);
                    }
                } else {
                    reOrderSync.add(task);
                }
                // Logging the Class itself prints its toString, which carries a "class " prefix.
                LogUtil.d("ComplianceSortUtil", " app sync start : " + task);
            } else {
                //白名单之外的同步任务放入灰名单（应用创建阶段的除外）
                if (!appCreatePipeline.contains(task.getName())) {
                    graySyncTasks.add(task);
                }
            }

        }

        for (Class<?> s : mAsyncTasks) {
            if (whiteListAsyncTask.contains(s.getName())) {
                reOrderSync.add(s);
                LogUtil.d("ComplianceSortUtil", " app async start : " + s);
            } else {
                //白名单之外的异步任务放入灰名单
                grayAsyncTasks.add(s);
            }
        }

        return reOrderSync;

    }


    /**
     * Filtering happens only when the key equals this string exactly; a null key throws, because
     * equals is called on it.
     */
    private static final String AGREE_SCENE = "com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType";

    /**
     * Returns the input list itself when it is empty or the scenario differs; otherwise a new list
     * keeps whitelisted names in their original order. Every rejected name goes to the sync gray
     * list.
     */
    public static List<String> removeNonWhiteListPipes(List<String> list, String key) {
        if (list.isEmpty() || !key.equals(AGREE_SCENE)) {
            return list;
        }

        List<String> whitelist = Arrays.asList(white_list_agree_tasks);
        List<String> out = new ArrayList<>(10);

        for (String s : list) {
            if (whitelist.contains(s)) {
                out.add(s);
                LogUtil.d("ComplianceSortUtil", " app agree white list start : " + s);


            } else {
                graySyncPipes.add(s);
            }
        }

        return out;
    }

    /**
     * Class-based counterpart of removeNonWhiteListPipes, matching on getName() and gray-listing
     * rejects in graySyncTasks.
     */
    public static List<Class<?>> removeGrayListAgreeSyncTasks(List<Class<?>> list, String key) {
        if (list.isEmpty() || !key.equals(AGREE_SCENE)) {
            return list;
        }

        List<String> whitelist = Arrays.asList(white_list_agree_tasks);
        List<Class<?>> out = new ArrayList<>(10);

        for (Class<?> s : list) {
            if (whitelist.contains(s.getName())) {
                out.add(s);
                LogUtil.d("ComplianceSortUtil", " app agree white list start : " + s);
            } else {
                graySyncTasks.add(s);
            }
        }

        return out;
    }
}

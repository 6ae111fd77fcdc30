package com.calverex.smart.api.start;

import android.util.Log;

import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.framework.config.ModuleConfigClazzCache;
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;
import com.calverex.smart.pipelinemanager.core.utils.ComplianceSortUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Runs the start pipelines that ModuleConfigClazzCache's pipeline map declares: the application's
 * pipelines at the framework's start (ThingWrapper.init), the tab launcher's when the tab shell
 * opens, and a scenario's (login, logout, user agreement) when it happens. A pipeline's tasks run in
 * their declared order, each after the tasks the dependency map names for it; a task runs on its
 * runOn() scheduler or else in turn on the calling thread. A task that fails is logged and the
 * pipeline goes on.
 */
public final class PipeLineManager {
    /** The application's pipelines, run when the framework starts. */
    public static final String APPLICATION = "application";
    /** The application's pipelines that run off the start thread. */
    public static final String APPLICATION_ASYNC = "application_async";
    /** The tab shell's pipelines. */
    public static final String TAB_LAUNCHER = "tab_launcher";
    /** The user agreement scenario, run after the application's pipelines. */
    public static final String USER_AGREE = "com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType";

    private static final String TAG = "PipeLineManager";

    private PipeLineManager() {
    }

    /**
     * The application's pipelines in ComplianceSortUtil's order (the allowed tasks, then the allowed
     * async ones), then the tasks it holds back, then the user agreement scenario: the smart world
     * starts from the host's Application, which has no agreement step of its own before it.
     */
    public static void startApplicationPipeLine() {
        Map<String, List<Class<?>>> map = ModuleConfigClazzCache.getInstance().getPipeLineMap();
        List<Class<?>> sync = listOf(map, APPLICATION);
        List<Class<?>> async = listOf(map, APPLICATION_ASYNC);
        List<Class<?>> ordered = new ArrayList<>(ComplianceSortUtil.getAppStartTasks(sync, async));
        List<Class<?>> held = ComplianceSortUtil.getGrayListSyncPipes();
        ordered.addAll(held);
        held.clear();
        List<Class<?>> heldAsync = ComplianceSortUtil.getGrayAsyncPipes();
        ordered.addAll(heldAsync);
        heldAsync.clear();
        run(ordered, async);
        startApplicationScenarioPipeLine(USER_AGREE);
    }

    public static void startTabLauncherPipeLine() {
        run(listOf(ModuleConfigClazzCache.getInstance().getPipeLineMap(), TAB_LAUNCHER), Collections.emptyList());
    }

    /** Runs the pipeline the map declares for a scenario (its type's class name). */
    public static void startApplicationScenarioPipeLine(String scenario) {
        List<Class<?>> tasks = listOf(ModuleConfigClazzCache.getInstance().getPipeLineMap(), scenario);
        run(ComplianceSortUtil.removeGrayListAgreeSyncTasks(tasks, scenario), Collections.emptyList());
    }

    private static List<Class<?>> listOf(Map<String, List<Class<?>>> map, String key) {
        List<Class<?>> list = map.get(key);
        return list == null ? Collections.emptyList() : list;
    }

    private static void run(List<Class<?>> tasks, List<Class<?>> async) {
        Map<Class<?>, List<Class<?>>> deps = ModuleConfigClazzCache.getInstance().getPipeLineDep();
        Set<Class<?>> order = new LinkedHashSet<>();
        for (Class<?> task : tasks) {
            addAfterDeps(task, deps, order, new LinkedHashSet<>());
        }
        Map<Class<?>, CountDownLatch> pending = new HashMap<>();
        for (Class<?> clazz : order) {
            AbsPipelineTask task;
            try {
                java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                task = (AbsPipelineTask) constructor.newInstance();
            } catch (Throwable e) {
                Log.e(TAG, "cannot create pipeline task " + clazz.getName(), e);
                continue;
            }
            Scheduler scheduler = task.runOn();
            if (scheduler == null && async.contains(clazz)) {
                scheduler = com.calverex.smart.asynclib.schedulers.ThreadEnv.io();
            }
            CountDownLatch done = new CountDownLatch(1);
            pending.put(clazz, done);
            Runnable guarded = () -> {
                try {
                    task.run();
                } catch (Throwable e) {
                    Log.e(TAG, "pipeline task " + clazz.getName() + " failed", e);
                } finally {
                    done.countDown();
                }
            };
            if (scheduler == null) {
                awaitDeps(deps.get(clazz), pending);
                guarded.run();
            } else {
                scheduler.execute(guarded);
            }
        }
    }

    private static void awaitDeps(List<Class<?>> before, Map<Class<?>, CountDownLatch> pending) {
        if (before == null) return;
        for (Class<?> dep : before) {
            CountDownLatch done = pending.get(dep);
            if (done == null) continue;
            try {
                done.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static void addAfterDeps(Class<?> task, Map<Class<?>, List<Class<?>>> deps, Set<Class<?>> order,
                                     Set<Class<?>> visiting) {
        if (order.contains(task) || !visiting.add(task)) return;
        List<Class<?>> before = deps.get(task);
        if (before != null) {
            for (Class<?> dep : before) addAfterDeps(dep, deps, order, visiting);
        }
        order.add(task);
    }
}

/*
 * Turns each TimerManagerBuilder request into a call on the SDK timer proxy, then turns the
 * proxy's answer back into the builder's IThingTimerCallBack. target and type pick the device id,
 * or else the group id as text, along with the matching device type. timer maps the request's
 * fields onto a ThingTimerBuilder for add and edit. Changes (delete, switch, edit) share the done
 * callback, which reports success with a null list, while add and list build AlarmTimerBean rows.
 * Errors from every call go through fail, and the manager keeps no per-request state, so one
 * instance can serve several requests in any order.
 */
package com.calverex.smart.timer.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.device.bean.AlarmTimerBean;
import com.calverex.smart.android.device.builder.ThingTimerBuilder;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.TimerTask;
import com.calverex.smart.timer.manager.api.IThingTimerManager;
import com.calverex.smart.timer.sdk.callback.IThingTimerCallBack;
import com.calverex.smart.timer.sdk.data.IThingTimerProxy;
import com.calverex.smart.timer.sdk.model.TimerManagerBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timer.TimerProxyImpl;

/**
 * The timers over the SDK's timer calls to the cloud: a builder with a device id names the device's timers,
 * one without names its group's (groupId).
 */
final class ThingTimerManager implements IThingTimerManager {
    /**
     * One proxy per manager: each ThingTimerBizKit call makes a new manager and so a new proxy.
     */
    private final IThingTimerProxy proxy = new TimerProxyImpl();

    /**
     * A device id wins whenever it is non-empty; otherwise the group id is sent as text, e.g.
     * deviceId null and groupId 42 give "42", and an unset group id gives "0".
     */
    private static String target(TimerManagerBuilder builder) {
        return TextUtils.isEmpty(builder.getDeviceId()) ? String.valueOf(builder.getGroupId()) : builder.getDeviceId();
    }

    /**
     * Uses the same emptiness test as target, so "42" above goes with GROUP and any non-empty
     * device id goes with DEVICE.
     */
    private static TimerDeviceTypeEnum type(TimerManagerBuilder builder) {
        return TextUtils.isEmpty(builder.getDeviceId()) ? TimerDeviceTypeEnum.GROUP : TimerDeviceTypeEnum.DEVICE;
    }

    /**
     * Serves both add and edit. dps become the JSON text of the actions, or null when none are
     * set, and the category becomes the task name. Status is fixed at 1, so an edited timer is
     * sent as switched on whatever its current state.
     */
    private static ThingTimerBuilder timer(TimerManagerBuilder builder) {
        return new ThingTimerBuilder()
                .setDevId(target(builder))
                .setDeviceType(type(builder))
                .setTaskName(builder.getCategory())
                .setTimerId(builder.getTimerId())
                .setTime(builder.getTime())
                .setLoops(builder.getLoops())
                .setActions(builder.getDps() == null ? null : JSON.toJSONString(builder.getDps()))
                .setAliasName(builder.getAliasName())
                .setAppPush(builder.isAppPush())
                .setStatus(1);
    }

    /** The cloud's error code as a number where it is one (-1 otherwise), with its message (or the code). */
    private static void fail(TimerManagerBuilder builder, String code, String message) {
        // Integer.parseInt also throws NumberFormatException on a null code, so a missing code
        // becomes -1 as well; "abc" gives -1, while "1004" gives 1004.
        int number;
        try {
            number = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            number = -1;
        }
        // Without a callback the error is dropped. A null message falls back to the code's text,
        // which for a null code is "null".
        if (builder.getCallback() != null) {
            builder.getCallback().fail(number, message != null ? message : String.valueOf(code));
        }
    }

    /**
     * Shared answer for requests that change timers: success carries a null list, since the proxy
     * returns nothing to report back.
     */
    private static IResultCallback done(TimerManagerBuilder builder) {
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                fail(builder, code, error);
            }

            @Override
            public void onSuccess() {
                if (builder.getCallback() != null) builder.getCallback().successful(null);
            }
        };
    }

    /** The new timer comes back as the one timer added: its id and group id are the cloud's timer id. */
    @Override
    public void addTimer(TimerManagerBuilder builder) {
        // The proxy answers only the new timer's id, so the row is rebuilt from the request
        // itself.
        proxy.addTimer2(timer(builder), new IThingDataCallback<String>() {
            @Override
            public void onSuccess(String timerId) {
                AlarmTimerBean bean = new AlarmTimerBean();
                bean.setId(timerId);
                // The id doubles as the group id here, unlike in getTimerList, where the group id
                // is the item's timer id.
                bean.setGroupId(timerId);
                bean.setTime(builder.getTime());
                bean.setLoops(builder.getLoops());
                bean.setValue(builder.getDps() == null ? null : JSON.toJSONString(builder.getDps()));
                bean.setAliasName(builder.getAliasName());
                bean.setIsAppPush(builder.isAppPush());
                // Status mirrors timer(), which always sends 1.
                bean.setStatus(1);
                if (builder.getCallback() != null) builder.getCallback().successful(Collections.singletonList(bean));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                fail(builder, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void deleteTimer(TimerManagerBuilder builder) {
        // Delete is a status update with DELETE over a one-item id list.
        proxy.updateTimerStatus(target(builder), type(builder), Collections.singletonList(builder.getTimerId()),
                TimerUpdateEnum.DELETE, done(builder));
    }

    /** The timers of the builder's category (all when it names none). */
    @Override
    public void getTimerList(TimerManagerBuilder builder) {
        // The proxy returns every task of the target; the category filter is applied below.
        proxy.getAllTimerList(target(builder), type(builder), new IThingDataCallback<List<TimerTask>>() {
            @Override
            public void onSuccess(List<TimerTask> tasks) {
                List<AlarmTimerBean> list = new ArrayList<>();
                // A null task list yields an empty list, not an error.
                if (tasks != null) {
                    for (TimerTask task : tasks) {
                        // A null or empty category keeps every task; otherwise only tasks with an
                        // equal category pass, e.g. category "A" skips a task of category "B".
                        if (!TextUtils.isEmpty(builder.getCategory()) && !TextUtils.equals(builder.getCategory(), task.getCategory())) {
                            continue;
                        }
                        for (TimerTask.Timer item : task.getTimerList()) {
                            AlarmTimerBean bean = new AlarmTimerBean();
                            bean.setId(item.getId());
                            // The group id comes from the item's timer id, and the remark becomes
                            // the alias name.
                            bean.setGroupId(item.getTimerId());
                            bean.setTime(item.getTime());
                            bean.setLoops(item.getLoops());
                            bean.setValue(item.getValue());
                            bean.setStatus(item.getStatus());
                            bean.setAliasName(item.getRemark());
                            bean.setIsAppPush(item.isAppPush());
                            list.add(bean);
                        }
                    }
                }
                if (builder.getCallback() != null) builder.getCallback().successful(list);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                fail(builder, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void updateTimerStatus(TimerManagerBuilder builder) {
        // isOpen chooses OPEN or CLOSE; it defaults to false, so a request built without it closes
        // the timer.
        proxy.updateTimerStatus(target(builder), type(builder), Collections.singletonList(builder.getTimerId()),
                builder.isOpen() ? TimerUpdateEnum.OPEN : TimerUpdateEnum.CLOSE, done(builder));
    }

    @Override
    public void editTimer(TimerManagerBuilder builder) {
        // Edit reuses timer(), so the request should carry the timer id and the full set of
        // values; fields left unset are passed to the ThingTimerBuilder as null or false.
        proxy.updateTimer(timer(builder), done(builder));
    }

    /** Each request holds nothing once answered. */
    @Override
    public void onDestroy() {
    }
}

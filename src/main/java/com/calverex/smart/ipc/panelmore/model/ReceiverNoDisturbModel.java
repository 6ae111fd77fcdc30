/*
 * Keeps no copy of the no-disturb periods. Each read, removal or save parses the whole list afresh
 * from the periods data point, changes that list and publishes all of it back as JSON. The switch
 * is a separate data point published on its own. Every answer reaches the handler as a message
 * code carrying a result in arg1, and the switch answer also carries a state.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.panelimpl.base.devicecontrol.operate.DPModel;
import com.calverex.smart.ipc.panelmore.bean.CameraReceiverNotDisturbPeriodBean;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The indoor receiver's no-disturb over the camera's data points: the switch ipc_receiver_switch and the periods
 * ipc_receiver_disturb (a JSON list of {startTime, endTime, loops}).
 */
public class ReceiverNoDisturbModel extends BasePanelMoreModel implements IReceiverNoDisturbModel {

    public ReceiverNoDisturbModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    /**
     * A missing or malformed value never yields null. The parse error is printed and swallowed,
     * and callers get a new empty list, so they need no null checks.
     */
    private List<CameraReceiverNotDisturbPeriodBean> periods() {
        String value = mMQTTCamera.queryValueByDPCode(DPModel.DP_INDOOR_RECEIVER_DISTURB, String.class);
        List<CameraReceiverNotDisturbPeriodBean> list = null;
        try {
            list = JSON.parseArray(value, CameraReceiverNotDisturbPeriodBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public void removeNoDisturbPeriod(List<String> period) {
        List<CameraReceiverNotDisturbPeriodBean> list = periods();
        boolean removed = false;
        // The loop stops at the first match, so when two stored periods are equal only one of them
        // is removed.
        for (int i = 0; i < list.size() && !removed; i++) {
            CameraReceiverNotDisturbPeriodBean bean = list.get(i);
            if (period.get(0).equals(bean.getLoops()) && period.get(1).equals(bean.getStartTime() + "-" + bean.getEndTime())) {
                list.remove(i);
                removed = true;
            }
        }
        // When no stored period matches, nothing is published and the page is told 1102 straight
        // away.
        if (!removed) {
            mHandler.sendMessage(MessageUtil.getMessage(1414, 1102));
            return;
        }
        // Publishes the whole remaining list. Removing the last period publishes an empty JSON
        // array.
        mMQTTCamera.publishDP(DPModel.DP_INDOOR_RECEIVER_DISTURB, JSON.toJSONString(list), new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendMessage(MessageUtil.getMessage(1414, 1101));
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                mHandler.sendMessage(MessageUtil.getMessage(1414, 1102));
            }
        });
    }

    @Override
    public void saveNoDisturbPeriod(CameraReceiverNotDisturbPeriodBean period) {
        List<CameraReceiverNotDisturbPeriodBean> list = periods();
        int at = -1;
        for (int i = 0; i < list.size() && at < 0; i++) {
            CameraReceiverNotDisturbPeriodBean bean = list.get(i);
            // A period replaces a stored one only when both its start and end ids are non-null and
            // equal to that one's. A period without ids is always appended as a new one.
            if (period.getStartId() != null && period.getStartId().equals(bean.getStartId())
                    && period.getEndId() != null && period.getEndId().equals(bean.getEndId())) {
                at = i;
            }
        }
        if (at < 0) {
            list.add(period);
        } else {
            list.set(at, period);
        }
        mMQTTCamera.publishDP(DPModel.DP_INDOOR_RECEIVER_DISTURB, JSON.toJSONString(list), new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendMessage(MessageUtil.getMessage(1413, 1101));
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                mHandler.sendMessage(MessageUtil.getMessage(1413, 1102));
            }
        });
    }

    @Override
    public void switchNoDisturb(boolean isOpen) {
        // On failure the message carries !isOpen, the state still in force, so the page can flip
        // its switch back. Success carries isOpen.
        mMQTTCamera.publishDP(DPModel.DP_INDOOR_RECEIVER_DISTURB_SWITCH, isOpen, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendMessage(MessageUtil.getMessage(1411, 0, isOpen));
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                mHandler.sendMessage(MessageUtil.getMessage(1411, 1, !isOpen));
            }
        });
    }

    @Override
    public void getNoDisturbPeriod(String devId) {
        // When the periods data point is unsupported, only 1102 is sent. Otherwise the parsed
        // periods go out in a new list object.
        if (!isNoDisturbSupport()) {
            mHandler.sendMessage(MessageUtil.getMessage(1412, 1102));
            return;
        }
        mHandler.sendMessage(MessageUtil.getMessage(1412, 1101, new ArrayList<>(periods())));
    }

    @Override
    public boolean isNoDisturbOpen() {
        return Boolean.TRUE.equals(mMQTTCamera.queryValueByDPCode(DPModel.DP_INDOOR_RECEIVER_DISTURB_SWITCH, Boolean.class));
    }

    @Override
    public boolean isNoDisturbSupport() {
        // Support is decided by the periods data point alone, not by the switch.
        return mMQTTCamera.querySupportByDPCode(DPModel.DP_INDOOR_RECEIVER_DISTURB);
    }
}

/*
 * Builds the indoor receiver's settings rows from the doorbell's current data point values, turns
 * a click on a row into a message that names the page to open, and publishes switch values and the
 * pairing trigger. The class keeps no fields of its own. Each getListShowData call therefore reads
 * every value afresh through the camera object held by the base model, and rows appear or vanish
 * with the device's support. Results come back only as empty handler messages, so the page must
 * rebuild the list itself after a change.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.panelimpl.base.devicecontrol.operate.DPModel;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The doorbell's indoor receiver over the doorbell's data points (row ids are their codes): pairing
 * (ipc_receiver), volume (ipc_receiver_vol, by level), chime (ipc_receiver_beep), chime repeats
 * (ipc_receiver_beep_cycle), the light switch (ipc_receiver_light) and no-disturb (ipc_receiver_disturb, on or off by
 * ipc_receiver_switch); each row shows when the doorbell has its data point. Pairing sends ipc_dingdong_pair.
 */
public class IndoorReceiverSetModel extends BasePanelMoreModel implements IIndoorReceiverSetModel {

    public IndoorReceiverSetModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
    }

    /**
     * Reads the data point without fixing its type and uses its string form, so a value of 3
     * becomes "3". A missing value becomes "", which the row builders test with isEmpty to leave a
     * row's value blank.
     */
    private String valueOf(String dpCode) {
        Object value = mMQTTCamera.queryValueByDPCode(dpCode, Object.class);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * The row id is the data point code itself, which is what lets onOperateClick match on it.
     * When the doorbell lacks the code, no row is added, so the list's length and positions depend
     * on the device.
     */
    private void addClick(List<IDisplayableItem> list, String dpCode, int titleRes, String value) {
        if (mMQTTCamera.querySupportByDPCode(dpCode)) {
            list.add(DelegateUtil.generateCheckClickItem(dpCode, mContext.getString(titleRes), value,
                    NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        // Rows are added in call order: a space, then pairing, volume, chime, chime repeats, light
        // and no-disturb, each one only when supported.
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(new SpaceItem());
        addClick(list, DPModel.DP_INDOOR_RECEIVER, R.string.ipc_receiver_connect, "");
        // The volume's raw value is looked up in the localized level map, and its label is shown
        // when found. A value the map does not hold is shown exactly as read.
        Map<String, String> levels = DPModel.INSTANCE.getLevelDpMultiLanguage(mContext);
        String volume = valueOf(DPModel.DP_INDOOR_RECEIVER_VOL);
        addClick(list, DPModel.DP_INDOOR_RECEIVER_VOL, R.string.ipc_receiver_vol, levels.containsKey(volume) ? levels.get(volume) : volume);
        String beep = valueOf(DPModel.DP_INDOOR_RECEIVER_BEEP);
        // The chime row shows the chime sound label followed by the raw value, so a value of 2
        // reads as the label plus "2". It stays blank when the doorbell holds no value.
        addClick(list, DPModel.DP_INDOOR_RECEIVER_BEEP, R.string.ipc_receiver_beep,
                beep.isEmpty() ? "" : mContext.getString(R.string.IPC_chime_sound) + beep);
        String cycle = valueOf(DPModel.DP_INDOOR_RECEIVER_BEEP_CYCLE);
        // The repeat count comes first and the unit string follows it, so a value of 3 reads as
        // "3" plus the unit.
        addClick(list, DPModel.DP_INDOOR_RECEIVER_BEEP_CYCLE, R.string.ipc_receiver_beep_cycle,
                cycle.isEmpty() ? "" : cycle + mContext.getString(R.string.ipc_receiver_beep_cycle_unit));
        // The light is a switch row built directly rather than through addClick. It shows on only
        // for a Boolean TRUE value, so a null or missing value shows off.
        if (mMQTTCamera.querySupportByDPCode(DPModel.DP_INDOOR_RECEIVER_LIGHT)) {
            list.add(DelegateUtil.generateSwitchItem(DPModel.DP_INDOOR_RECEIVER_LIGHT, mContext.getString(R.string.ipc_receiver_light),
                    NormaItem.LOCATE.MIDDLE, Boolean.TRUE.equals(mMQTTCamera.queryValueByDPCode(DPModel.DP_INDOOR_RECEIVER_LIGHT, Boolean.class))));
        }
        // The no-disturb row's presence and id come from the periods data point, while its on/off
        // text comes from the separate switch data point. A missing switch value reads as off.
        boolean noDisturb = Boolean.TRUE.equals(mMQTTCamera.queryValueByDPCode(DPModel.DP_INDOOR_RECEIVER_DISTURB_SWITCH, Boolean.class));
        addClick(list, DPModel.DP_INDOOR_RECEIVER_DISTURB, R.string.ipc_receiver_no_disturb,
                mContext.getString(noDisturb ? R.string.ipc_settings_status_on : R.string.ipc_settings_status_off));
        return list;
    }

    @Override
    public void onOperateClick(String dpCode) {
        // Each row code maps to one page message. A code with no match, such as the light
        // switch's, sends nothing.
        if (DPModel.DP_INDOOR_RECEIVER.equals(dpCode)) {
            mHandler.sendEmptyMessage(1111);
        } else if (DPModel.DP_INDOOR_RECEIVER_VOL.equals(dpCode)) {
            mHandler.sendEmptyMessage(1112);
        } else if (DPModel.DP_INDOOR_RECEIVER_BEEP.equals(dpCode)) {
            mHandler.sendEmptyMessage(1113);
        } else if (DPModel.DP_INDOOR_RECEIVER_BEEP_CYCLE.equals(dpCode)) {
            mHandler.sendEmptyMessage(1114);
        } else if (DPModel.DP_INDOOR_RECEIVER_DISTURB.equals(dpCode)) {
            mHandler.sendEmptyMessage(1115);
        }
    }

    @Override
    public void onOperateSwitch(String dpCode, boolean value) {
        // Publishes the value under whatever code it is given, so any switch row uses this one
        // path. The handler hears 1101 or 1102 once the device answers, and the list is not
        // rebuilt here.
        mMQTTCamera.publishDP(dpCode, value, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendEmptyMessage(1101);
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                mHandler.sendEmptyMessage(1102);
            }
        });
    }

    @Override
    public void sendDingDongPair() {
        // A successful pairing publish sends no message. Only a failure reaches the handler, as
        // 1102.
        mMQTTCamera.publishDP(DPModel.DP_INDOOR_RECEIVER_PAIR, true, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                mHandler.sendEmptyMessage(1102);
            }
        });
    }
}

/*
 * Reads and writes the camera's maximum recording days, stored in the "ipc_max_record" data point.
 * Each accessor first checks isSupportRecordMaxDays, which requires a camera and support for that
 * data point. Unsupported cases give null or 0 and publish nothing. Writes report success or
 * failure through mHandler as message 1000001 carrying a string resource, and onDeviceDpUpdate
 * posts 1203 when this data point changes.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.device.bean.ValueSchemaBean;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.stencil.utils.MessageUtil;

public class CameraRecordMaxDaysModel extends BasePanelMoreModel implements ICameraRecordMaxDaysModel {

    @Override
    public ValueSchemaBean getRecordMaxDaysConfig() {
        // Returns the data point's value schema, or null when it is not supported.
        return isSupportRecordMaxDays() ? mMQTTCamera.querySchemaPropertyByDPCode("ipc_max_record", ValueSchemaBean.class) : null;
    }

    @Override
    public int getRecordMaxDaysProgress() {
        if (isSupportRecordMaxDays()) {
            Integer p = mMQTTCamera.queryValueByDPCode("ipc_max_record", Integer.class);
            // An absent value reads as 0, the same as the unsupported case.
            return null != p ? p : 0;
        } else {
            return 0;
        }
    }

    @Override
    public void onDeviceDpUpdate(String code) {
        // Any other data point code is ignored.
        if ("ipc_max_record".equals(code)) {
            mHandler.sendEmptyMessage(1203);
        }
    }

    @Override
    public boolean isSupportRecordMaxDays() {
        // Checking mMQTTCamera for null here covers every other method, since each one calls this
        // first.
        return null != mMQTTCamera && mMQTTCamera.querySupportByDPCode("ipc_max_record");
    }

    @Override
    public void setRecordMaxDaysProgress(int progress) {
        if (isSupportRecordMaxDays()) {
            mMQTTCamera.publishDP("ipc_max_record", progress, new IPublishDpsCallback() {
                @Override
                public void onPublishDpsFail(String code, String msg) {
                    // MessageUtil packs 1000001 with the string resource; success and failure
                    // differ only in the resource.
                    mHandler.sendMessage(MessageUtil.getMessage(1000001, R.string.fail));
                }

                @Override
                public void onPublishDpsSuccess() {
                    mHandler.sendMessage(MessageUtil.getMessage(1000001, R.string.success));
                }
            });
        }
    }

    public CameraRecordMaxDaysModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }
}

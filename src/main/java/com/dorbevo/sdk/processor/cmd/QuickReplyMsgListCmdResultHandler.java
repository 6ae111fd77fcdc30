/*
 * Answers a doorbell quick-reply list request. A device read happens only when the cached
 * parameter has command type 2 or 6 and subtype 4. In that case the listener first gets
 * SDKConstant.CODE_CACHE with the stored list. It then gets the device's code with either the
 * fresh list, which is wrapped in a DoorbellQuickReplyMsgListResult and sent through
 * DeviceApi.sendDoorbellQuickReply, or the stored list after a failure. Every other case reports
 * -1 with a null list.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.common.utils.tool.RxUtil;
import com.dorbevo.sdk.bean.DeviceCmdParam;
import com.dorbevo.sdk.bean.SDKConstant;
import com.dorbevo.sdk.bean.cmd.DoorbellQuickReplyMsgListResult;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.helper.DeviceCmdDebugHelper;
import com.dorbevo.sdk.listener.OnGetQuickReplyMsgListResultListener;
import com.dorbevo.sdk.processor.device.DeviceApi;

class QuickReplyMsgListCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public String deviceId;
    public OnGetQuickReplyMsgListResultListener listener;
    public DeviceCmdApi deviceCmdApi;

    @Override
    public void onCmdResult(DeviceCmdResultEntity cmdResultEntity) {
        final DeviceCmdParam cmdParam = DeviceCmdApi.getCachedParam(deviceCmdApi, deviceId);
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_QUICK_REPLY_LIST", cmdParam);
        if (cmdParam == null) {
            if (listener != null) {
                listener.onResult(-1, null);
            }
            return;
        }
        String[] defStrings = null;
        // Both the entity and its quick-reply result must be present; otherwise the stored list
        // stays null.
        if (cmdResultEntity != null && cmdResultEntity.getDoorbellQuickReplyMsgListResult() != null) {
            defStrings = cmdResultEntity.getDoorbellQuickReplyMsgListResult().getList();
        }
        final String[] finalDefStrings = defStrings;
        if (cmdParam.getCmdType() == 2 || cmdParam.getCmdType() == 6) {
            // A type 2 or 6 parameter with any other subtype is treated like an unsupported type
            // and gets -1 with null.
            if (cmdParam.getSubCmdType() == 4) {
                if (listener != null) {
                    listener.onResult(SDKConstant.CODE_CACHE, defStrings);
                }
                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(deviceCmdApi)).camGetDoorbellQuickReplyMsgList(deviceId, new OnGetQuickReplyMsgListResultListener() {
                    @Override
                    public void onResult(int resultValue, String[] strings) {
                        String[] results = strings;
                        // On code zero the device's list is stored as given, even if null; other
                        // codes report the stored list instead.
                        if (resultValue == 0) {
                            DoorbellQuickReplyMsgListResult result = new DoorbellQuickReplyMsgListResult();
                            result.setList(strings);
                            RxUtil.subscribe("",
                                    DeviceApi.getInstance().sendDoorbellQuickReply(true, DeviceCmdApi.getLoginUser(deviceCmdApi), deviceId, result));
                        } else {
                            results = finalDefStrings;
                        }
                        if (listener != null) {
                            listener.onResult(resultValue, results);
                        }
                    }
                });
            } else if (listener != null) {
                listener.onResult(-1, null);
            }
        } else {
            if (listener != null) {
                listener.onResult(-1, null);
            }
        }
    }
}

/*
 * Builds one-line debug strings for a device command request or response and passes them to
 * DorbevoLog.debugCaller. Both methods print the same five DeviceCmdParam fields: user, device id,
 * command type, sub-command type and model.
 */
package com.dorbevo.sdk.helper;

import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.bean.DeviceCmdParam;

public class DeviceCmdDebugHelper {

    public static void logRequest(String tag, DeviceCmdParam cmdParam) {
        StringBuilder sb = new StringBuilder();
        sb.append("CmdApi {req: ");
        sb.append(tag);
        sb.append("} -> ");
        // A null param still produces a log line, with a null marker in place of the fields.
        if (cmdParam == null) {
            sb.append("{Null Param}");
        } else {
            sb.append("{user:");
            sb.append(cmdParam.getUser());
            sb.append(", deviceId:");
            sb.append(cmdParam.getDeviceId());
            sb.append(", cmdType:");
            sb.append(cmdParam.getCmdType());
            sb.append(", subCmdType:");
            sb.append(cmdParam.getSubCmdType());
            sb.append(", model:");
            sb.append(cmdParam.getModel());
            sb.append("}");
        }
        DorbevoLog.debugCaller(sb.toString());
    }

    public static void logResponse(String tag, DeviceCmdParam cmdParam, int code) {
        StringBuilder sb = new StringBuilder();
        sb.append("CmdApi {rsq: ");
        sb.append(tag);
        sb.append("} -> ");
        sb.append("{code: ");
        sb.append(code);
        // The code is printed before the null check, so tag "x", code 0 and a null param give
        // "CmdApi {rsq: x} -> {code: 0 Null Param}".
        if (cmdParam == null) {
            sb.append(" Null Param}");
        } else {
            sb.append(", user:");
            sb.append(cmdParam.getUser());
            sb.append(", deviceId:");
            sb.append(cmdParam.getDeviceId());
            sb.append(", cmdType:");
            sb.append(cmdParam.getCmdType());
            sb.append(", subCmdType:");
            sb.append(cmdParam.getSubCmdType());
            sb.append(", model:");
            sb.append(cmdParam.getModel());
            sb.append("}");
        }
        DorbevoLog.debugCaller(sb.toString());
    }
}

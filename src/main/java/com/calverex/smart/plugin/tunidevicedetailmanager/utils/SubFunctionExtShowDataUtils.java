/*
 * Builds the reply for a detail-page row's extra data. It reads deviceId, and homeId for the
 * infrared row, from options.data and asks the matching source for the state. It answers through
 * fail when the location service is absent or homeId does not parse, and through success
 * otherwise.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.utils;

import android.text.TextUtils;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.infraredsubdev_storage_manager.InfraredSubDevDisplayManagerImpl;
import com.calverex.smart.location.api.IPluginLocationManagerService;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.SubFunctionExtShowData;

import java.util.HashMap;
import java.util.Map;

/**
 * The extra data a detail-page row shows, for the functions whose state this app keeps: a device's location
 * management (deviceLocation 1 on, 2 off, as a change of it is reported) and an infrared gateway's sub-devices
 * shown in a home (isOpen). Any other function has no extra data: it is answered with its id and no data.
 */
public final class SubFunctionExtShowDataUtils {
    private SubFunctionExtShowDataUtils() {
    }

    public static void getSubFunctionExtShowData(TUNIContext context, SubFunctionExtShowData options,
                                                 ITUNIChannelCallback<ThingPluginResult<SubFunctionExtShowData>> success,
                                                 ITUNIChannelCallback<ThingPluginResult> fail) {
        Map<String, Object> data = options.data;
        // With no data map, devId stays null and is passed on as is; deviceId is expected to be a
        // String.
        String devId = data == null ? null : (String) data.get("deviceId");
        SubFunctionExtShowData result = new SubFunctionExtShowData();
        // The reply always echoes the row id, even for rows with no extra data.
        result.id = options.id;
        if (TextUtils.equals(options.id, DispatchSubFunctionUtils.TYPE_DEVICE_LOCATION_MANAGE)) {
            IPluginLocationManagerService locationService =
                    MicroContext.findServiceByInterface(IPluginLocationManagerService.class.getName());
            if (locationService == null) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IPluginLocationManagerService is null");
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            // Only the exact string "true" gives 1; null, "false" or any other status gives 2, and
            // TextUtils.equals copes with null.
            map.put("deviceLocation", TextUtils.equals(locationService.getDeviceLocationStatus(devId), "true") ? 1 : 2);
            result.data = map;
        } else if (TextUtils.equals(options.id, DispatchSubFunctionUtils.TYPE_DEVICE_INFRARED)) {
            long homeId;
            try {
                // String.valueOf turns a missing map or key into "null", which fails to parse and
                // goes to fail. 123 as an Integer, a Long or "123" parses to 123, while a Double
                // 123.0 becomes "123.0" and also fails.
                homeId = Long.parseLong(String.valueOf(data == null ? null : data.get("homeId")));
            } catch (NumberFormatException e) {
                TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "homeId == 0");
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("isOpen", InfraredSubDevDisplayManagerImpl.getInstance().getInfraredDevDisplaySettings(homeId, devId));
            result.data = map;
        }
        // Any other id reaches here with data left null.
        TUNIResultUtil.success(success, result);
    }
}

/*
 * Stores a DevAllSettingsV2 property as a JSON string column.
 */
package com.dorbevo.sdk.db.converter;

import com.dorbevo.sdk.device.bean.DevAllSettingsV2;

public class DevAllSettingsV2Converter extends ModelConverter<DevAllSettingsV2> {
}

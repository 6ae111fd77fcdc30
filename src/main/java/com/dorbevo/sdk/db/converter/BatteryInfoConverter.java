/*
 * Stores a BatteryInfo property as a JSON string column.
 */
package com.dorbevo.sdk.db.converter;

import com.dorbevo.sdk.device.bean.BatteryInfo;

public class BatteryInfoConverter extends ModelConverter<BatteryInfo> {
}

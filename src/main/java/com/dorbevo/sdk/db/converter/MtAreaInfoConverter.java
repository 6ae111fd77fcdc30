/*
 * Stores an MTAreaInfo property as a JSON string column.
 */
package com.dorbevo.sdk.db.converter;

import com.dorbevo.sdk.device.bean.MTAreaInfo;

public class MtAreaInfoConverter extends ModelConverter<MTAreaInfo> {
}

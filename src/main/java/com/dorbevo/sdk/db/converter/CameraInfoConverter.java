/*
 * Stores a CameraInfo property as a JSON string column.
 */
package com.dorbevo.sdk.db.converter;

import com.dorbevo.sdk.device.bean.hub.CameraInfo;

public class CameraInfoConverter extends ModelConverter<CameraInfo> {
}

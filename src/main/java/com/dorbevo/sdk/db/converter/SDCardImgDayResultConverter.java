/*
 * Stores an SDCardImgDayResult property as a JSON string column.
 */
package com.dorbevo.sdk.db.converter;

import com.dorbevo.sdk.bean.cmd.SDCardImgDayResult;

public class SDCardImgDayResultConverter extends ModelConverter<SDCardImgDayResult> {
}

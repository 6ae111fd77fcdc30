/*
 * Stores an SDCardRecDayResult property as a JSON string column.
 */
package com.dorbevo.sdk.db.converter;

import com.dorbevo.sdk.bean.cmd.SDCardRecDayResult;

public class SDCardRecDayResultConverter extends ModelConverter<SDCardRecDayResult> {
}

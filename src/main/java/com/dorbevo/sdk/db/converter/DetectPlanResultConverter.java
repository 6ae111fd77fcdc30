/*
 * Stores a DetectPlanResult property as a JSON string column.
 */
package com.dorbevo.sdk.db.converter;

import com.dorbevo.sdk.bean.cmd.DetectPlanResult;

public class DetectPlanResultConverter extends ModelConverter<DetectPlanResult> {
}

/*
 * Stores a PirPlanResult property as a JSON string column.
 */
package com.dorbevo.sdk.db.converter;

import com.dorbevo.sdk.bean.cmd.PirPlanResult;

public class PirPlanResultConverter extends ModelConverter<PirPlanResult> {
}

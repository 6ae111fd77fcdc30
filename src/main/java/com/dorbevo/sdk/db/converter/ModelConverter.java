/*
 * Converts any property type P to and from a JSON string column with GsonHelper. Reading uses the
 * class that BaseConverter resolved for P.
 */
package com.dorbevo.sdk.db.converter;

import android.text.TextUtils;

import com.dorbevo.common.utils.json.GsonHelper;
import com.dorbevo.common.utils.log.DorbevoLog;

public class ModelConverter<P> extends BaseConverter<P, String> {

    @Override
    public String convertToDatabaseValue(P entityProperty) {
        // A null property is stored as an empty string, and an empty string reads back as null.
        if(entityProperty == null) {
            return new String();
        }
        return GsonHelper.toJson(entityProperty);
    }

    @Override
    public P convertToEntityProperty(String databaseValue) {
        DorbevoLog.debugCaller("-->> debug ModelConverter convertToEntityProperty: pClass=" + getPClass());
        // If P was never resolved, every read returns null.
        if(getPClass() == null || TextUtils.isEmpty(databaseValue)) {
            return null;
        }
        return GsonHelper.fromJson(databaseValue, getPClass());
    }

}

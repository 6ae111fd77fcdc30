/*
 * Base greenDAO property converter that records the runtime class of its entity type P, found by
 * reflection when it is constructed, so subclasses can deserialize into it. Its own conversion
 * methods return null in both directions.
 */
package com.dorbevo.sdk.db.converter;

import com.dorbevo.common.utils.log.DorbevoLog;

import java.lang.reflect.ParameterizedType;

import org.greenrobot.greendao.converter.PropertyConverter;

public class BaseConverter<P, D> implements PropertyConverter<P, D> {

    private Class<P> mPClass;

    public BaseConverter() {
        init();
    }

    // Resolves P from the generic superclass of the concrete converter
    private void init() {
        try {
            // Reads the first type argument of the immediate superclass, so X extends
            // ModelConverter<Foo> yields Foo. Any other shape leaves mPClass null.
            ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
            mPClass = (Class<P>) type.getActualTypeArguments()[0];
        } catch (Exception e) {
            DorbevoLog.debugCaller("-->> debug BaseConverter init pClass fail");
            DorbevoLog.printException(e);
        }
    }

    public Class<P> getPClass() {
        return mPClass;
    }

    @Override
    public D convertToDatabaseValue(P entityProperty) {
        return null;
    }

    @Override
    public P convertToEntityProperty(D databaseValue) {
        return null;
    }
}

/*
 * Model for the updated-strings page that hands the language service's downloaded updates to the
 * base model as result 6002. The service is looked up again on every load, so it is found even if
 * it becomes available after this model was created.
 */
package com.calverex.smart.multilingual.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugService;
import com.calverex.smart.multilingual.utils.Constant;

/** Posts the language service's downloaded string updates as message 6002 (null without the service). */
public class ChageTermsMode extends BaseModel implements IChageTermsMode {

    public ChageTermsMode(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void loadUpdateResource() {
        AbsLanguageDebugService service = Constant.getDebugService();
        // When no debug service is found, null is passed instead of an empty map, so whatever
        // receives 6002 has to handle null.
        resultSuccess(6002, service != null ? service.getUpdateStringResource() : null);
    }
}

/*
 * Declares one availability check for a dotted schema in two forms: canIUseSync returns its
 * ThingPluginResult directly, while canIUse reports a SuccessResult or an error through two
 * separate callbacks.
 */
package com.calverex.smart.plugin.tunibasicmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunibasicmanager.bean.SchemaBean;
import com.calverex.smart.plugin.tunibasicmanager.bean.SuccessResult;

public interface ITUNIBasicManagerSpec {

    /**
     * 同步判断插件是否可用，与 canIUse 相比不支持 callback 的失败回调
     */
    ThingPluginResult canIUseSync(@NonNull SchemaBean schemaBean);

    void canIUse(@NonNull SchemaBean schemaBean, ITUNIChannelCallback<ThingPluginResult<SuccessResult>> ITUNIChannelCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

}

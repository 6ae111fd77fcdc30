/*
 * Exposes two capability queries to JavaScript in a hybrid web page under the bridge name
 * plugin.ipc, and each of them answers with a successful response whose data is true.
 */
package com.calverex.smart.camera.jsbridge;

import android.webkit.JavascriptInterface;

import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.runtime.HybridContext;

public class IPCJSComponent extends JSComponent {

    public IPCJSComponent(HybridContext context) {
        super(context);
    }

    /**
     * The params argument is never read, so no caller can change the answer.
     */
    @JavascriptInterface
    public ResponseData isSupportAICloud(Object params) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);
        responseData.setData(true);
        return responseData;
    }

    @JavascriptInterface
    public ResponseData isSupportBirdFeeder(Object params) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);
        responseData.setData(true);
        return responseData;
    }

    @Override
    public String getName() {
        return "plugin.ipc";
    }
}

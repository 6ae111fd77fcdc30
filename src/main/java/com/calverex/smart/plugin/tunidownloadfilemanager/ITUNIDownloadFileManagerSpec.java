/*
 * Declares the file-download calls a mini-app makes. downloadFile starts a download and reports a
 * DownLoadResult, abort cancels one, and two on/off pairs subscribe to and drop header and
 * progress events. headersReceived and progressUpdate each carry one event payload and have no
 * callbacks.
 */
package com.calverex.smart.plugin.tunidownloadfilemanager;

import android.text.TextUtils;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.TUNISecurityManager;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidownloadfilemanager.bean.DownLoadBean;
import com.calverex.smart.plugin.tunidownloadfilemanager.bean.DownLoadResult;
import com.calverex.smart.plugin.tunidownloadfilemanager.bean.Profile;
import com.calverex.smart.plugin.tunidownloadfilemanager.bean.ProgressUpdate;
import com.calverex.smart.plugin.tunidownloadfilemanager.bean.RequestBean;
import com.calverex.smart.plugin.tunidownloadfilemanager.bean.RequestRecord;
import com.calverex.smart.plugin.tunidownloadfilemanager.bean.ResponseHeader;
import com.calverex.smart.plugin.tunidownloadfilemanager.client.OKHttpClientProvider;
import com.calverex.smart.plugin.tunidownloadfilemanager.client.OkHttpCallUtil;
import com.calverex.smart.plugin.tunidownloadfilemanager.progress.ProgressListener;
import com.calverex.smart.plugin.tunidownloadfilemanager.progress.ProgressResponseBody;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The APIs of TUNIDownloadFileManager, by the names mini-apps call.
 */
public interface ITUNIDownloadFileManagerSpec {

    /**
     * Only the success callback is typed with a result; the error callback carries an untyped
     * ThingPluginResult.
     */
    void downloadFile(DownLoadBean downLoadBean, ITUNIChannelCallback<ThingPluginResult<DownLoadResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Names the request by a RequestBean, the same type the four on/off calls take.
     */
    void abort(RequestBean requestBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Carries one progress payload; nothing is answered back to the caller.
     */
    void progressUpdate(ProgressUpdate progressUpdate);

    /**
     * Carries one response-header payload; it has no callbacks.
     */
    void headersReceived(ResponseHeader response);

    /**
     * Pairs with offHeadersReceived; each answers through success or error.
     */
    void onHeadersReceived(RequestBean requestBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void offHeadersReceived(RequestBean requestBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Pairs with offProgressUpdate, which takes the same RequestBean.
     */
    void onProgressUpdate(RequestBean requestBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void offProgressUpdate(RequestBean requestBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}

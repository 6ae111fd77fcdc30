/*
 * Bridges plugin share requests to share services that are looked up from MicroServiceManager on
 * each call, and reports back through the success and fail channel callbacks. getShareChannelList
 * probes which channels are installed. share validates the parameters into a ShareData and routes
 * it by channel type. shareDirectly forwards to the international service for supported platforms,
 * and showSharePanel asks that service to display a panel. Each request stores its service
 * callback in a field, replacing the previous one, and onActivityResult answers the stored
 * ShareCallback for request code 1001.
 */
package com.calverex.smart.plugin.tunisharemanager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.share.api.ShareInternationalCallback;
import com.calverex.share.api.SharePanelCallback;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunisharemanager.bean.MiniProgramInfo;
import com.calverex.smart.plugin.tunisharemanager.bean.ShareChannelResponse;
import com.calverex.smart.plugin.tunisharemanager.bean.ShareContentParams;
import com.calverex.smart.plugin.tunisharemanager.bean.ShareContentResponse;
import com.calverex.smart.plugin.tunisharemanager.bean.ShareInformationBean;
import com.calverex.smart.plugin.tunisharemanager.bean.SharePanelParams;
import com.calverex.smart.plugin.tunisharemanager.bean.SharePanelResponse;
import com.calverex.thingsmart.rn_share_api.InternationalShareInfo;
import com.calverex.thingsmart.rn_share_api.MiniProgramData;
import com.calverex.thingsmart.rn_share_api.RNChinaShareService;
import com.calverex.thingsmart.rn_share_api.RNInternationalShareService;
import com.calverex.thingsmart.rn_share_api.RNLocalShareService;
import com.calverex.thingsmart.rn_share_api.ShareCallback;
import com.calverex.thingsmart.rn_share_api.ShareData;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class TUNIShareManager extends ThingBaseUniPlugin implements ITUNIShareManagerSpec {


    /**
     * Set anew by every share call and read by onActivityResult, so a newer share replaces the
     * callback of one still waiting for its result.
     */
    private ShareCallback mShareCallback;

    /**
     * Holds the callback of the latest shareDirectly call; each call replaces the previous one.
     */
    private ShareInternationalCallback mShareInternationalCallback;

    /**
     * Holds the callback of the latest showSharePanel call; each call replaces the previous one.
     */
    private SharePanelCallback mSharePanelCallback;

    public TUNIShareManager(TUNIContext uniContext) {
        super(uniContext);
    }

    @Override
    public void getShareChannelList(ITUNIChannelCallback<ThingPluginResult<ShareChannelResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Without an activity no channels are probed; fail receives ACTIVITY_IS_INVALID and
        // success is not called.
        Activity activity = getActivity();
        if (activity == null){
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        // Channels are added in a fixed order and "More" is always appended last, so the list is
        // never empty; for example, if only Email is reported as installed, the result is
        // ["Email", "More"].
        List<String> shareChannelList = new ArrayList<>();
        // A service that MicroServiceManager cannot find comes back as null, and its channels are
        // left out instead of causing a failure.
        RNChinaShareService chinaShareService = (RNChinaShareService)MicroServiceManager.getInstance().findServiceByInterface(RNChinaShareService.class.getName());
        if (chinaShareService != null && chinaShareService.hasInstalled("WeChat")) {
            shareChannelList.add("WeChat");
        }

        RNLocalShareService localShareService = (RNLocalShareService)MicroServiceManager.getInstance().findServiceByInterface(RNLocalShareService.class.getName());
        if (localShareService != null && localShareService.hasInstalled(activity, "Email")) {
            shareChannelList.add("Email");
        }

        if (localShareService != null && localShareService.hasInstalled(activity, "Message")) {
            shareChannelList.add("Message");
        }
        shareChannelList.add("More");
        ShareChannelResponse shareChannelBean = new ShareChannelResponse();
        shareChannelBean.shareChannelList = shareChannelList;
        TUNIResultUtil.success(success, shareChannelBean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the activity is gone, the result is dropped without calling the stored callback.
        final Activity activity = this.getActivity();
        if (activity == null) {
            return;
        }
        // Only request code 1001 is answered; result codes other than canceled and OK leave the
        // callback uncalled.
        if (requestCode == 1001 && mShareCallback != null) {
            if (resultCode == Activity.RESULT_CANCELED) {
                mShareCallback.onCancel();
            } else if (resultCode == Activity.RESULT_OK) {
                mShareCallback.onSuccess();
            }
        }
    }

    @Override
    public void share(@NonNull ShareInformationBean param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // An empty channel type fails before any content checks, and this also keeps a null type
        // away from the switch further down.
        if (TextUtils.isEmpty(param.type)) {
            TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, "Share type is empty");
            return;
        }
        ShareData shareData = new ShareData();
        // A missing content type means plain text, and an unrecognised content type also falls
        // back to text in the default branch.
        if (TextUtils.isEmpty(param.contentType)) {
            shareData.contentType = "text";
        } else {
            switch (param.contentType) {
                case "image":
                    String imagePath = param.imagePath;
                    if (TextUtils.isEmpty(imagePath)) {
                        TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, "imagePath is necessary for image contentType, please check imagePath parameter");
                        return;
                    }
                    File file;
                    // The path is first read as a URI; if parsing or File(URI) throws (for
                    // example, "img/a.png" is a relative URI, which File rejects), the string is
                    // used as a plain file path.
                    try {
                        URI fileUri = new URI(imagePath);
                        file = new File(fileUri);
                    } catch (Exception e) {
                        file = new File(imagePath);
                    }
                    // A path that is not found on disk is treated as relative to the plugin's
                    // assets directory and concatenated to it as is; for an existing file, the
                    // caller's original string is stored, not the resolved File.
                    if (file.exists()) {
                        shareData.imagePath = param.imagePath;
                    } else {
                        String assetsPath = getUniContext().getExtraEnv().getAssetsDir();
                        shareData.imagePath = assetsPath + param.imagePath;
                    }
                    shareData.contentType = "image";
                    break;
                case "file":
                    // Uses the same URI-then-plain-path resolution and assets-directory fallback
                    // as the image case.
                    final String filePath = param.filePath;
                    if (TextUtils.isEmpty(filePath)) {
                        TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, "filePath is necessary for file contentType, please check filePath parameter");
                        return;
                    }
                    File fileUrl;
                    try {
                        URI fileUri = new URI(filePath);
                        fileUrl = new File(fileUri);
                    } catch (Exception e) {
                        fileUrl = new File(filePath);
                    }
                    if (fileUrl.exists()) {
                        shareData.filePath = param.filePath;
                    } else {
                        String assetsPath = getUniContext().getExtraEnv().getAssetsDir();
                        shareData.filePath = assetsPath + param.filePath;
                    }
                    shareData.contentType = "file";
                    break;
                case "web":
                    if (!TextUtils.isEmpty(param.webPageUrl)) {
                        shareData.webPageUrl = param.webPageUrl;
                        shareData.contentType = "web";
                    } else {
                        TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, "webPageUrl is necessary for web contentType, please check webPageUrl parameter");
                        return;
                    }
                    break;
                case "miniProgram":
                    MiniProgramInfo programInfo = param.miniProgramInfo;
                    if (programInfo == null) {
                        TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, "miniProgramInfo is necessary for miniProgram contentType, please check miniProgramInfo parameter");
                        return;
                    }
                    // userName, hdImagePath and webPageUrl must all be non-empty; withShareTicket
                    // and miniProgramType are copied without checks.
                    if (TextUtils.isEmpty(programInfo.userName) || TextUtils.isEmpty(programInfo.hdImagePath) ||
                            TextUtils.isEmpty(programInfo.webPageUrl)) {
                        TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, "miniProgramInfo is necessary for miniProgram contentType, please check miniProgramInfo parameter");
                        return;
                    }
                    MiniProgramData miniProgramData = new MiniProgramData();
                    miniProgramData.userName = programInfo.userName;
                    miniProgramData.hdImagePath = programInfo.hdImagePath;
                    miniProgramData.webPageUrl = programInfo.webPageUrl;
                    miniProgramData.withShareTicket = programInfo.withShareTicket;
                    miniProgramData.miniProgramType = programInfo.miniProgramType;
                    shareData.miniProgramInfo = miniProgramData;
                    shareData.contentType = "miniProgram";
                    break;
                default:
                    shareData.contentType = "text";
                    break;
            }
        }
        // Title and message are optional and are set only when non-empty; otherwise ShareData
        // keeps its own defaults.
        if (!TextUtils.isEmpty(param.title)) {
            shareData.title = param.title;
        }
        if (!TextUtils.isEmpty(param.message)) {
            shareData.message = param.message;
        }
        // Recipients are passed on only for the Email and Message channels; other channels ignore
        // them even if they are supplied.
        if ("Email".equals(param.type) || "Message".equals(param.type)) {
            if (param.recipients != null) {
                shareData.recipients = param.recipients;
            }
        }
        // The activity is checked after parameter validation, so bad parameters are reported first
        // even when no activity is available.
        Activity activity = this.getActivity();
        if (activity == null){
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        RNChinaShareService chinaShareService = (RNChinaShareService)MicroServiceManager.getInstance().findServiceByInterface(RNChinaShareService.class.getName());
        RNLocalShareService localShareService = (RNLocalShareService)MicroServiceManager.getInstance().findServiceByInterface(RNLocalShareService.class.getName());

        // Kept in a field rather than only passed to the service, because onActivityResult must
        // reach it when the share screen returns; a cancel becomes a fail with "Share cancel".
        mShareCallback = new ShareCallback() {
            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success);
            }

            @Override
            public void onCancel() {
                TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, "Share cancel");
            }

            @Override
            public void onError(String errorCode, String msg) {
                TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, errorCode, msg);
            }
        };
        try {
            // Any type other than WeChat, Email or Message goes to the local service as "More", so
            // unknown types share through the generic channel instead of failing.
            switch (param.type) {
                case "WeChat":
                    if (chinaShareService == null) {
                        TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, "Share service is invalid");
                        return;
                    }
                    chinaShareService.share(activity, "WeChat", shareData, mShareCallback);
                    break;
                case "Email":
                    if (localShareService == null) {
                        TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, "Share service is invalid");
                        return;
                    }
                    localShareService.share(activity, "Email", shareData, mShareCallback);
                    break;
                case "Message":
                    if (localShareService == null) {
                        TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, "Share service is invalid");
                        return;
                    }
                    localShareService.share(activity, "Message", shareData, mShareCallback);
                    break;
                default:
                    if (localShareService == null) {
                        TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, "Share service is invalid");
                        return;
                    }
                    localShareService.share(activity, "More", shareData, mShareCallback);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, "Share service is invalid");
        }
    }


    @Override
    public void shareDirectly(@NonNull ShareContentParams param, ITUNIChannelCallback<ThingPluginResult<ShareContentResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {

        // The service may be null here; it is checked only in the tiktok branch, so an unsupported
        // platform fails with "Unsupported platformType" whether or not the service exists.
        RNInternationalShareService internationalShareService = (RNInternationalShareService) MicroServiceManager.getInstance().findServiceByInterface(RNInternationalShareService.class.getName());
        AppCompatActivity activity = (AppCompatActivity) getActivity();

        // Passes the service's code and message through in a success result; this callback never
        // calls fail, so an outcome reported by the service reaches the caller as success together
        // with its code.
        mShareInternationalCallback = (code, msg) -> {
            ShareContentResponse res = new ShareContentResponse();
            res.code = code;
            res.msg = msg;
            if (success != null) {
                TUNIResultUtil.success(success, res);
            }
        };
        try {
            // Only "tiktok" is handled, and localIdentifier is sent as the target URL; a null
            // platformType makes the switch throw, which the catch reports as an invalid service.
            switch (param.platformType) {
                case "tiktok":
                    if (internationalShareService == null) {
                        TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, "Share service is invalid");
                        return;
                    }
                    InternationalShareInfo shareInfo = new InternationalShareInfo();
                    shareInfo.contentType = param.contentType;
                    shareInfo.targetUrl = param.localIdentifier;
                    shareInfo.platformType = param.platformType;
                    internationalShareService.share(activity, shareInfo, mShareInternationalCallback);
                    break;
                default:
                    TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, "Unsupported platformType");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, "Share service is invalid");
        }
    }

    @Override
    public void showSharePanel(@NonNull SharePanelParams param, ITUNIChannelCallback<ThingPluginResult<SharePanelResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The international service is required before anything else; if it is missing, fail is
        // called and no panel is shown.
        RNInternationalShareService internationalShareService = (RNInternationalShareService) MicroServiceManager.getInstance().findServiceByInterface(RNInternationalShareService.class.getName());
        if (internationalShareService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, "Share service is invalid");
            return;
        }
        // One response object is shared by every invocation of the panel callback, and each
        // invocation overwrites its platform and installed flag before sending it to success.
        SharePanelResponse response = new SharePanelResponse();
        mSharePanelCallback = new SharePanelCallback() {
            @Override
            public void callback(String s, boolean b) {
                response.platformType = s;
                response.installed = b;
                if (success != null) {
                    TUNIResultUtil.success(success, response);
                }
            }
        };
        // The panel is shown over the current activity, and its outcome reaches the caller only
        // through mSharePanelCallback.
        internationalShareService.showSharePanel(this.getActivity(), param.contentType, mSharePanelCallback);
    }
}

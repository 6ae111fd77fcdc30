/*
 * Offers two ways for a third-party app to gain authorization, plus web wiring. requestCloudDDAuth
 * checks login and device fields, builds a dingdang URI through buildAuthUri that carries account
 * and device JSON, and opens that app by package, with a web download page as the fallback. The CP
 * route keeps a static EnumMap of agents shared by every instance, next to per-CP configuration
 * and auth-path lookups that only answer for QQ_MUSIC. setup connects the bridge to DmSdkProvider
 * and registers the CP JS handle with TVSWeb. The constructor only forwards the product ID and DSN
 * and logs them.
 */
package com.tencent.ai.tvs.tskm;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.ExceptionReport;
import com.tencent.ai.tvs.base.report.NewReportManager;
import com.tencent.ai.tvs.core.account.AccountInfoManager;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.tskm.internal.ThirdPartyAuthBridge;
import com.tencent.ai.tvs.tskm.internal.TskmAuthClient;
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpAuthAgent;
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpConfiguration;
import com.tencent.ai.tvs.tskm.thirdpartyauth.ThirdPartyCp;
import com.tencent.ai.tvs.tskm.thirdpartyauth.internal.CpAuthJsHandle;
import com.tencent.ai.tvs.web.TVSWeb;
import com.tencent.ai.tvs.web.dmsdk.DmSdkProvider;

import java.util.EnumMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>允许第三方应用（如 QQ 音乐）代表 TVS 登录的用户使用已绑定设备的能力。</p>
 */
public class TVSThirdPartyAuth extends TskmAuthClient {

    /**
     * Raw map from ThirdPartyCp to CpAuthAgent, filled by registerAgent and read by getAgent.
     */
    public static final EnumMap agents = new EnumMap(ThirdPartyCp.class);

    public TVSThirdPartyAuth(final String productId, final String dsn) {
        super(productId, dsn);
        // The product ID is masked in the log while the DSN is logged in full.
        DMLog.logInfo("TVSThirdPartyAuth", "TVSThirdPartyAuth: productId = [[MASKED]], dsn = [" + dsn + "]");
    }

    /*
     ************ Auth QQ Music ************
     */

    /**
     * 要求云叮当授权。
     *
     * @see CpAuthAgent
     *
     * @param tvsDevice 需要生效的设备（需要含 product id、dsn、guid 三元素）。
     * @param ddAuthRedirectUrl 授权完成后跳转到的 URL。
     */
    public static void requestCloudDDAuth(final Context context, final TVSDevice tvsDevice,
            final String actFullName,
            final String ddAuthRedirectUrl) {
        DMLog.logInfo("TVSThirdPartyAuth", "requestCloudDDAuth: context = [" + context + "],"
                + " tvsDevice = [" + tvsDevice + "], actFullName = [" + actFullName
                + "], ddAuthRedirectUrl = [" + ddAuthRedirectUrl + "]");
        AccountInfoManager accountManager = AccountInfoManager.getInstance();
        // A null platform counts as not logged in. Failures here and below are only reported
        // through ExceptionReport, because the method returns nothing to the caller.
        if (null == accountManager.getPlatform()) {
            DMLog.logInfo("TVSThirdPartyAuth", "requestCloudDDAuth: not login");
            int errorCode = 20002;
            NewReportManager.getInstance().send(new ExceptionReport(errorCode, "not login"));
            return;
        }

        // The product ID must contain a colon: "abc" is rejected, "abc:xyz" passes. The DSN and
        // guid must also be non-empty.
        if (tvsDevice == null
                || TextUtils.isEmpty(tvsDevice.productID)
                || !tvsDevice.productID.contains(":")
                || TextUtils.isEmpty(tvsDevice.dsn)
                || TextUtils.isEmpty(tvsDevice.guid)) {
            DMLog.logInfo("TVSThirdPartyAuth", "requestCloudDDAuth: invalid device: " + tvsDevice);
            // Uses the same code, 20002, as the not-logged-in case; only the report message tells
            // them apart.
            int errorCode = 20002;
            NewReportManager.getInstance().send(new ExceptionReport(errorCode, "invalid device " + tvsDevice));
            return;
        }
        Uri uriData = buildAuthUri( context,  tvsDevice.productID, tvsDevice.dsn,
                                    tvsDevice.guid, actFullName, ddAuthRedirectUrl);
        DMLog.logDebug("TVSThirdPartyAuth", "requestCloudDDAuth: uriData = [" + uriData + "]");
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uriData);
            // Restricting the intent to this package makes startActivity throw
            // ActivityNotFoundException when the app is absent, which selects the fallback below.
            intent.setPackage("com.tencent.ai.dobby");
            // NEW_TASK is required because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DMLog.logError("TVSThirdPartyAuth", "requestCloudDDAuth: Start download URL instead");
            e.printStackTrace();
            // The fallback intent has no package, so any app that handles the download page can
            // open it.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.tencent.ai.dobby"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

	/**
     * 构建拉起叮当授权的 URI，携带当前账号与设备信息。
     */
    public static Uri buildAuthUri(final Context context, final String productId, final String dsn, final String guid,
                                    final String actFullName, final String ddAuthRedirectUrl) {
        final AccountInfoManager accountInfoManager = AccountInfoManager.getInstance();
        String acctJsonStr = null;
        String devInfoJsonStr = null;
        try {
            final JSONObject jsonObject = new JSONObject();
            // accttype is the platform enum's ordinal, so it depends on declaration order; -1
            // means no platform.
            jsonObject.put("accttype", accountInfoManager.getPlatform() != null ?
                    accountInfoManager.getPlatform().ordinal() : -1);
            jsonObject.put("acctappid", accountInfoManager.getOpenId());
            jsonObject.put("acctopenid", accountInfoManager.getRefreshToken());
            jsonObject.put("accttoken", accountInfoManager.getAccessToken());

            acctJsonStr = jsonObject.toString();

            final JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("devproductid", productId);
            jsonObject1.put("devdsn", dsn);
            jsonObject1.put("devguid", guid);

            devInfoJsonStr = jsonObject1.toString();
        } catch (final JSONException ignored) {
        }

        // Null JSON strings become "", so the acct and devinfo parameters are always present in
        // the URI.
        final Uri.Builder ddAuthBuilder = Uri
                .parse("dingdang://auth_clouddingdang")
                .buildUpon()
                .appendQueryParameter("acct", acctJsonStr != null ? acctJsonStr : "")
                .appendQueryParameter("devinfo", devInfoJsonStr != null ? devInfoJsonStr : "")
                .appendQueryParameter("thirdpackagename", context.getPackageName())
                .appendQueryParameter("thirdactfullname", actFullName)
                .appendQueryParameter("ddAuthRedirectUrl", ddAuthRedirectUrl);
        return ddAuthBuilder.build();
    }

    /*
     ************ Auth by CP ************
     */

    /**
     * 获取某方内容提供方（CP）的代理。
     *
     * @param cp 内容提供方 ID。
     * @return null 代表没有代理。
     */
    public static CpAuthAgent getAgent(final ThirdPartyCp cp) {
        // Returns null when no agent is registered for the CP.
        return (CpAuthAgent) agents.get(cp);
    }

    /**
     * Only QQ_MUSIC has a configuration; every other CP gets null.
     */
    public static CpConfiguration createConfiguration(final ThirdPartyCp cp, final String redirectUrl) {
        if (cp == ThirdPartyCp.QQ_MUSIC) {
            return new CpConfiguration("YOUR_QQ_MUSIC_APP_ID", "QQMusicOpenId", "QQMusicAccessToken", redirectUrl);
        } else {
            return null;
        }
    }

    /**
     * Server path for CP authorization; null for any CP other than QQ_MUSIC.
     */
    public static String getAuthPath(final ThirdPartyCp cp) {
        if (cp == ThirdPartyCp.QQ_MUSIC) {
            return "/v2m/cooperation/skillAuthManagerForCP";
        } else {
            return null;
        }
    }

    /**
     * A second registration for the same CP replaces the first. A null cp throws
     * NullPointerException, because EnumMap rejects null keys.
     */
    public static void registerAgent(final ThirdPartyCp cp, final CpAuthAgent agent) {
        agents.put(cp, agent);
    }

    /*
     ************ In general ************
     */

    /**
     * 设置与 {@link TVSWeb} 的对接。
     */
    public static void setup() {
        // The web bridge and the CP JS handle exist only after this runs, so it must come before
        // web pages use TSKM or CP auth.
        DMLog.logInfo("TVSThirdPartyAuth", "setupWithWeb");
        // Web
        DmSdkProvider.setTskm(new ThirdPartyAuthBridge());
        // Cp Auth
        TVSWeb.getConfiguration().registerJsHandle(new CpAuthJsHandle());
    }
}

/*
 * Wraps a TVSWebView in a LinearLayout and relays its web controller's load, title, proxy-data and
 * close events to four optional listener interfaces. At construction, initView inflates the
 * layout, finds the inner TMSWebView child and calls initWebView with the still-empty product id
 * and dsn. The caller sets the ids, then calls initWebView again with real values before loadUrl.
 * tvsWebController, set in initWebView, is the shared handle behind goBack, onRefresh, onDestroy
 * and loadUrl. canGoBack instead reads realWebview, which is found once in initView.
 */
package com.calverex.smart.rnplugin.trctqqwebview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.core.common.TVSDeviceBindType;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.web.TVSWebController;
import com.tencent.ai.tvs.web.TVSWebView;
import com.tencent.ai.tvs.web.tms.TMSWebView;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.uispecs.component.loading.LoadingView;

import org.json.JSONObject;

public class QQWebView extends LinearLayout {
    private static final String TAG ="QQWebView";
    //测试
    public final static String URL_TEST = "https://ddsdk.html5.qq.com/v2m/music/";
    //正式
    public final static String URL_RELEASE = "https://ddsdk.html5.qq.com/v2m/music/";

    /**
     * The TMSWebView child found in initView; if the TVSWebView has no child of that type it stays
     * null and canGoBack returns false.
     */
    private TMSWebView realWebview;
    private Context mContext;
    private OnClickMusicContentListener mOnClickMusicContentListener;
    private OnWebviewUIEventListener mOnWebviewUIEventListener;
    private GetWebViewTitleListener mGetWebViewTitleListener;
    private CloseWebViewListener mCloseWebViewListener;
    private TVSWebView qqMusicWeb;
    /**
     * Set on every initWebView call from qqMusicWeb.getController(); each public action checks it
     * for null before use.
     */
    private TVSWebController tvsWebController;
    private static final String PAGE_TYPE = "first";
    /**
     * dsn and mProductId start as empty strings, which are the values the constructor's
     * initWebView call sends to the controller.
     */
    private String dsn = "";
    private String mProductId ="";
    private String mWebType = "";
    /**
     * Last title reported by the controller after mapping; never null because onReceiveTitle
     * substitutes an empty string.
     */
    private String mCurrentTitle = "";

    private LoadingView mLoadingView;

    public QQWebView(Context context) {
        super(context);
        initView(context);
    }

    public QQWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QQWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Callers cannot set the ids before the constructor runs, so initWebView here always sees the
     * empty defaults.
     */
    private void initView(Context context) {
        mContext = context;
        View mView = View.inflate(getContext(), R.layout.layout_qq_tvsweb, this);
        qqMusicWeb = (TVSWebView) mView.findViewById(R.id.tvsWebView);
        mLoadingView = (LoadingView) mView.findViewById(R.id.qqMusicWebLoading);
        int count = qqMusicWeb.getChildCount();
        // If several children are TMSWebView instances, the loop keeps the last one.
        for (int i = 0; i < count; i++) {
            if (qqMusicWeb.getChildAt(i) instanceof TMSWebView) {
                realWebview = (TMSWebView) qqMusicWeb.getChildAt(i);
            }
        }

        this.initWebView(mProductId, dsn);
    }

    public void setOnWebviewUIEventListener(OnWebviewUIEventListener mOnWebviewUIEventListener) {
        this.mOnWebviewUIEventListener = mOnWebviewUIEventListener;
    }

    public void setCloseWebViewListener(CloseWebViewListener mCloseWebViewListener) {
        this.mCloseWebViewListener = mCloseWebViewListener;
    }

    public void seOnClickMusicContentListener(OnClickMusicContentListener mOnClickMusicContentListener) {
        this.mOnClickMusicContentListener = mOnClickMusicContentListener;
    }

    public void setGetWebViewTitleListener(GetWebViewTitleListener mGetWebViewTitleListener) {
        this.mGetWebViewTitleListener = mGetWebViewTitleListener;
    }

    /**
     * Reads history from the inner TMSWebView directly, whereas goBack goes through the
     * controller.
     */
    public boolean canGoBack() {
        if (realWebview != null) {
            return realWebview.canGoBack();
        } else {
            return false;
        }
    }

    /**
     * Returns the controller's own result, or false when initWebView found no controller.
     */
    public boolean goBack() {
        if (tvsWebController == null) return false;
        return tvsWebController.goBack();
    }

    public void onRefresh() {
        if (tvsWebController != null) {
            tvsWebController.reloadPage();
        }
    }

    public void onDestroy() {
        if (tvsWebController != null) {
            tvsWebController.destroyWebView();
        }
    }

    private TVSDevice generateTVSDevice(String productID, String dsn) {
        TVSDevice tvsDevice = new TVSDevice();
        tvsDevice.productID = productID;
        tvsDevice.dsn = dsn;
        return tvsDevice;
    }

    /**
     * Only stores and logs the id; it reaches the controller only when a caller passes it to
     * initWebView.
     */
    public void setProductId(String productId){
        this.mProductId = productId;
        L.d(TAG, "mProductId="+this.mProductId);
    }

    public void setDsn(String dsn){
        this.dsn = dsn;
        L.d(TAG, "dsn="+this.dsn);
    }

    public String getTitle() {
        return mCurrentTitle;
    }

    /**
     * The path is relative, so the controller resolves it against its own base address; does
     * nothing before a controller exists.
     */
    public void loadUrl() {
        if (tvsWebController != null) {
            String url = "/v2m/musicControl";
            L.d(TAG, "loadUrl " + "envUrl" + url);
            tvsWebController.loadRelativeUrl(url);
        }
    }

    /**
     * Safe to call more than once: each call fetches the controller again, sends a fresh TVSDevice
     * bound as TVS_SPEAKER, and replaces both event listeners.
     */
    public void initWebView(String productId, String dsn){
        tvsWebController = qqMusicWeb.getController();
        if (tvsWebController != null) {
            tvsWebController.setEnableDebugFlag(false);
            TVSDevice bindDevice = generateTVSDevice(productId , dsn);
            bindDevice.bindType = TVSDeviceBindType.TVS_SPEAKER;
            L.d(TAG , "initWebView   productId="+productId +  "    dsn="+dsn);
            tvsWebController.setDeviceInfo(bindDevice);
        }
        // When the controller is null, neither event listener is registered and every later
        // controller-based action is a no-op.
        if(tvsWebController == null){
            return;
        }
        // The listener fields are read when each event fires, so the listener setters also take
        // effect after initWebView has run.
        tvsWebController.setUIEventListener(new TVSWebController.UIEventListener() {
            @Override
            public void onLoadStarted(String url) {
                L.d(TAG, "onLoadStarted:" + url);
                if (mOnWebviewUIEventListener != null) {
                    mOnWebviewUIEventListener.onLoadStarted(url);
                }
            }

            @Override
            public void onLoadFinished(String url) {
                L.d(TAG, "onLoadFinished:" + url);
                if (mOnWebviewUIEventListener != null) {
                    mOnWebviewUIEventListener.onLoadFinished(url);
                }
            }

            @Override
            public void onLoadError() {
                L.d(TAG, "onLoadError:");

                if (mOnWebviewUIEventListener != null) {
                    mOnWebviewUIEventListener.onLoadError();
                }
            }

            @Override
            public void onLoadProgress(int progress) {
                L.d(TAG , "onLoadStarted:" + progress);
            }

            @Override
            public void onReceiveTitle(String title) {
                // This one fixed title is reported as empty. A null or empty title also becomes
                // "", so GetWebViewTitleListener never receives null.
                if ("叮当".equals(title)) {
                    mCurrentTitle = "";
                } else {
                    mCurrentTitle = TextUtils.isEmpty(title) ? "" : title;
                }
                L.d(TAG, "onReceiveTitle:" + mCurrentTitle);
                if (mGetWebViewTitleListener != null){
                    mGetWebViewTitleListener.returnTittle(mCurrentTitle);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                L.d(TAG , "shouldOverrideUrlLoading:" + url);
                return false;
            }

            // Returning false declines to show the dialog here, so the dialog arguments are not
            // used.
            @Override
            public boolean showDialog(String title, String message, String positive, @Nullable DialogInterface.OnClickListener listener, @Nullable String negative, @Nullable DialogInterface.OnClickListener listener1) {
                return false;
            }

            @Override
            public void requireUISettings(String type) {
                L.d(TAG, "requireUISettings:" + type);
            }
        });

        tvsWebController.setBusinessEventListener(new TVSWebController.BusinessEventListener() {
            @Override
            public void onLoginResult(ELoginPlatform platform, int errCode) {
                L.d(TAG, "onLoginResult:" + errCode);
            }

            @Override
            public void onReceiveProxyData(JSONObject data) {
                // A null payload is dropped before data.toString() is called for the log, so the
                // listener only receives non-null JSON.
                if (data == null) return;
                L.e(TAG, "onReceiveProxyData" + " ===" +"data=:"+data.toString());
                if ( mOnClickMusicContentListener != null){
                    mOnClickMusicContentListener.onClick(data);
                }
            }

            @Override
            public void onTokenRefreshResult(ELoginPlatform platform, int errCode) {
                L.d(TAG, "onTokenRefreshResult:" + errCode);
            }

            @Override
            public void onPickFile(Intent intent) {
            }

            @Override
            public void requireCloseWebView() {
                L.e(TAG, "requireCloseWebView ===");
                if (mCloseWebViewListener != null){
                    mCloseWebViewListener.closeWebView();
                }
            }
        });
    }

    private void dismissLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    private void showLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    private void requestPlay(final String songId) {
        Toast.makeText(mContext, "goto play songId===:" + songId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Receives the raw proxy JSON from onReceiveProxyData.
     */
    public interface OnClickMusicContentListener {
        void onClick(JSONObject data);
    }

    /**
     * Receives the controller's load lifecycle events, with progress updates left out.
     */
    public interface OnWebviewUIEventListener {
        void onLoadStarted(String url);
        void onLoadFinished(String url);
        void onLoadError();
    }

    public interface GetWebViewTitleListener {
        void returnTittle(String title);
    }

    public interface CloseWebViewListener {
        void closeWebView();
    }
}

/*
 * Presenter of the language debug screen that drives LanguageDebugMode and reacts to its handler
 * messages. The constructor requests the supported languages, and 6001 fills the view with them. A
 * resource update runs as 6004 (resource URL) to loadResourceInfo, then 6006 (download result); on
 * success a download flag is stored, a toast shown, and 6008 posted one second later, which
 * restarts the app. Code 6005 shows a network error tip, and 6007 opens the update-resource page
 * when the downloaded map is non-empty. The switch actions write StorageHelper or PreferencesUtil
 * keys before delegating to the model, so the values are stored before the app restarts or
 * switches.
 */
package com.calverex.smart.multilingual.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.base.database.StorageHelper;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService;
import com.calverex.smart.multilingual.bean.UploadAppLanguageCallback;
import com.calverex.smart.multilingual.model.ILanguageDebugView;
import com.calverex.smart.multilingual.model.IlanguageDebugMode;
import com.calverex.smart.multilingual.model.LanguageDebugMode;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.personal.core.bean.LanguageResourceBean;
import com.calverex.smart.personal.setting.plug.R;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public class LanguageDebugPresenter extends BasePresenter {
  private static final String TAG = "LanguageDebugPresenter";
  private final AbsLanguageDebugStatusService statusService;
  private IlanguageDebugMode languageDebugMode;
  private Context mContext;
  private ILanguageDebugView debugView;

  public LanguageDebugPresenter(Context context, ILanguageDebugView languageDebugView) {
    // Looked up once; when null, uploadAppLanguage finishes the callback without uploading.
    this.statusService =
        MicroContext.getServiceManager()
            .findServiceByInterface(AbsLanguageDebugStatusService.class.getName());
    this.mContext = context;
    this.debugView = languageDebugView;
    this.languageDebugMode = new LanguageDebugMode(mContext, mHandler);
    languageDebugMode.getSupportLanguages();
  }

  public void updateLanguageResource() {
  }

  private void handleDownloadResource(boolean result) {
    // Loading is hidden either way; a failed download shows nothing further.
    debugView.hideLoading();
    if (result) {
      {
        /// 保存状态，下次可以直接更新资源
        StorageHelper.setBooleanValue("debug_resource_is_download", true);
        ToastUtil.shortToast(
            mContext, mContext.getString(R.string.thing_debug_language_fetch_success));
        // Handled below as 6008, which restarts the app one second after the toast.
        mHandler.sendEmptyMessageDelayed(6008, 1000);
      }
    }
  }

  /** 跳转用户引导小程序界面 */
  public void launchUserGuideMiniApp() {
    languageDebugMode.launchUserGuideMiniApp();
  }

  /** 切换 App的语言 */
  public void switchAppLanguage() {
    {
      boolean isAutoLangMode = StorageHelper.getBooleanValue("saved_language_is_auto", false);
      // In auto mode the saved locale is cleared first; both branches then switch the same way.
      if (isAutoLangMode) {
        StorageHelper.setStringValue("saved_language_locale", "");
        languageDebugMode.switchAppLanguage();
      } else {
        languageDebugMode.switchAppLanguage();
      }
    }
  }

  /** 切换调试工具的状态 */
  public void switchDebugTool(boolean isChecked) {
    // Stored before the model restarts the app.
    PreferencesUtil.set("debug_key_is_open", isChecked);
    languageDebugMode.switchDebugTool(isChecked);
  }

  /**
   * 切换App的语言为系统默认
   */
  public void switchToRelease() {
    // Returns to following the system language: clears the saved locale, marks auto mode, drops
    // the download flag, then exits debug mode.
    StorageHelper.setStringValue("saved_language_locale", "");
    StorageHelper.setBooleanValue("saved_language_is_auto", true);
    StorageHelper.setBooleanValue("debug_resource_is_download", false);
    languageDebugMode.exitDebugMode();
  }

  /** 上传当前app的 Locale */
  public void uploadAppLanguage(UploadAppLanguageCallback callback) {
    String appLanguage;
    if (statusService != null) {
      Locale appLocale = statusService.getAppLocale(mContext);
      // Locale.toString gives a form such as "en_US"; the same string is uploaded and saved.
      appLanguage = appLocale.toString();
      languageDebugMode.uploadAppLanguage(appLanguage, callback);
      // Saved right after the upload starts, without waiting for its result.
      PreferencesUtil.set("current_multi_language_locale",appLanguage);

    } else {
      callback.onFinish();
    }
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case 6001:
        Result result = (Result) msg.obj;
        debugView.updateItems((ArrayList) (result.obj));
        break;
      case 6004:
        Result rs = (Result) msg.obj;
        // Assumes the 6004 payload is a LanguageResourceBean.
        LanguageResourceBean rsBean = (LanguageResourceBean) rs.obj;
        String url = rsBean.getFileUrl();
        // An empty URL only shows a toast; loadResourceInfo is not called with it.
        if (TextUtils.isEmpty(url)) {
          debugView.hideLoading();
          ToastUtil.shortToast(
              mContext, mContext.getString(R.string.thing_debug_language_no_change));
          break;
        }
        languageDebugMode.loadResourceInfo(url);
        break;
      case 6005:
        debugView.hideLoading();
        Result errorResult = (Result) msg.obj;
        NetworkErrorHandler.showErrorTip(this.mContext, errorResult.errorCode, errorResult.error);
        break;
      case 6007:
        Result downloadResource = (Result) msg.obj;
        Map<String, Map<String, String>> t = (Map<String, Map<String, String>>) downloadResource.obj;
        // A null or empty map only shows the "no change" toast; otherwise the update-resource page
        // is opened.
        if (t == null || t.size() == 0) {
          ToastUtil.shortToast(
              mContext, mContext.getString(R.string.thing_debug_language_no_change));
          break;
        }
        UrlRouter.execute(
            UrlRouter.makeBuilder(mContext, "lang_update_resource"));
        break;

      case 6006:
        // Unboxes the Boolean that the model's download callback placed in obj.
        boolean loadResult = (boolean) msg.obj;
        handleDownloadResource(loadResult);
        break;
      case 6008:
        languageDebugMode.restartApp();
        break;
    }
    return super.handleMessage(msg);
  }
}

/*
 * Model behind the language debug screen: it supplies the supported-language list, asks the
 * personal setting core for a debug resource URL, starts string-resource downloads, uploads the
 * app locale, and passes restart, switch and exit requests to services found through MicroContext.
 * Results go back through resultSuccess/resultError with codes 6001, 6004 and 6005, or as a raw
 * Message with what 6006 on the handler given to the constructor;
 * LanguageDebugPresenter.handleMessage switches on these codes. Each service-backed action looks
 * the service up on every call and does nothing when it is absent. Actions that restart or switch
 * the app first call ActivityStackUtil.finishOtherActivity.
 */
package com.calverex.smart.multilingual.model;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugService;
import com.calverex.smart.dynamic.string.api.AbsMiniAppDebugToolService;
import com.calverex.smart.dynamic.string.api.LanguageDownloadCallback;
import com.calverex.smart.multilingual.bean.LanguageBean;
import com.calverex.smart.multilingual.bean.LanguageOuterBean;
import com.calverex.smart.multilingual.bean.UploadAppLanguageCallback;
import com.calverex.smart.multilingual.business.MultiLanguageBusiness;
import com.calverex.smart.multilingual.utils.Constant;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.personal.core.api.IPersonalSettingCore;
import com.calverex.smart.personal.core.bean.LanguageResourceBean;
import com.calverex.smart.personal.setting.plug.R;
import com.calverex.smart.utils.ActivityStackUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LanguageDebugMode extends BaseModel implements IlanguageDebugMode {
  private static final String TAG = "LanguageDebugMode";
  private final Context mContext;

  private final IPersonalSettingCore mPersonalSettingCore;
  /**
   * Used only by uploadAppLanguage.
   */
  private final MultiLanguageBusiness business = new MultiLanguageBusiness();

  public LanguageDebugMode(Context context, SafeHandler handler) {
    super(context, handler);
    this.mContext = context;
    // Created once per model; getResourceUrl still checks it for null before use.
    mPersonalSettingCore = PersonalCore.newPersonalSettingCore();
  }

  /** 获取支持切换的语言类型 */
  private String geSupportLanguages() {
    // A debug service, when present, supplies the config directly; otherwise the bundled asset is
    // read line by line and the lines are joined with no separator, which keeps JSON valid because
    // newlines there are only whitespace. On an IOException the text read so far is returned,
    // possibly empty.
    AbsLanguageDebugService service = Constant.getDebugService();
    if (service != null) {
      return service.getAppSupportLanguageConfig();
    } else {
      StringBuilder sb = new StringBuilder();
      BufferedReader bufferedReader = null;
      try {
        InputStream data =
            mContext.getAssets().open("multi_language_switching.json");

        // 创建缓冲区对象
        bufferedReader = new BufferedReader(new InputStreamReader(data));
        String str;
        // 当前文件的内容存储到StringBuilder对象
        while ((str = bufferedReader.readLine()) != null) {
          sb.append(str);
        }
      } catch (IOException e) {
        L.e(
            TAG,
            "multi_language_switching_android"
                + " parse error , "
                + e.getLocalizedMessage());
      } finally {
        // The reader is closed even after a read failure, and closing it also closes the wrapped
        // asset stream; if open() itself failed the reader is still null and nothing is closed.
        try {
          if (bufferedReader != null) {
            bufferedReader.close();
          }
        } catch (IOException e) {
          L.e(TAG, "bufferedReader close error , " + e.getLocalizedMessage());
        }
      }
      return sb.toString();
    }
  }

  /** 获取支持的语言列表 */
  private List<LanguageBean> parseFromConfig() {
    String jsonData = geSupportLanguages();
    // No config text gives null rather than an empty list.
    if (TextUtils.isEmpty(jsonData)) {
      return null;
    }

    L.i(TAG, "pareseFromNGConfig: jsonData = " + jsonData);

    List<LanguageBean> supported = new ArrayList<>();
    String use_systemfollow_language =
        mContext.getString(R.string.thing_debug_language_use_system_lang);
    // The "auto" entry is added before parsing, so it is always first and survives a parse
    // failure; a config with two languages yields three entries.
    supported.add(
        new LanguageBean(
            use_systemfollow_language, "auto", "auto"));
    try {
      LanguageOuterBean object = JSON.parseObject(jsonData, LanguageOuterBean.class);
      if (object != null) {
        // If the parsed list is null, addAll throws and the catch below leaves only the "auto"
        // entry.
        supported.addAll(object.getMult_language());
      }
    } catch (Exception e) {
      L.e(TAG, "outter excepiton : " + e.getLocalizedMessage());
    }
    return supported;
  }

  /** 退出调试模式 */
  @Override
  public void exitDebugMode() {
    AbsLanguageDebugService languageDebugService =
        MicroContext.findServiceByInterface(AbsLanguageDebugService.class.getName());
    if (languageDebugService != null) {
      // Other activities are closed before the service quits debug mode.
      ActivityStackUtil.finishOtherActivity();
      languageDebugService.quitDebugMode();
    }
  }

  /** 切换调试工具的状态 */
  @Override
  public void switchDebugTool(boolean isChecked) {
    AbsLanguageDebugService languageDebugToolService =
        MicroContext.findServiceByInterface(AbsLanguageDebugService.class.getName());
    if (languageDebugToolService != null) {
      ActivityStackUtil.finishOtherActivity();
      // Takes the same path as restartApp; the checked state is stored by the presenter before
      // this call.
      languageDebugToolService.restartApp();
    }
  }

  /** 获取语言列表 */
  @Override
  public void getSupportLanguages() {
    // The list comes from Constant.loadDataFromConfig; code 6001 is what the presenter reads to
    // fill the view.
    List<LanguageBean> supportedLanguages = Constant.loadDataFromConfig();
    resultSuccess(6001, supportedLanguages);
  }

  /** 获取资源的更新地址 */
  @Override
  public void getResourceUrl(String locale) {
    if (mPersonalSettingCore != null) {
      mPersonalSettingCore.getLangDebugUpdateResourceUrl(
          locale,
          new Business.ResultListener<LanguageResourceBean>() {
            @Override
            public void onFailure(
                BusinessResponse bussinessResponse, LanguageResourceBean resultBean, String errorId) {
              // Both failure branches report code 6005: with a response its error code and message
              // are used, without one an empty code and the "no change" string.
              if (bussinessResponse != null) {
                resultError(
                    6005,
                    bussinessResponse.getErrorCode(),
                    bussinessResponse.getErrorMsg());

              } else {
                resultError(
                    6005,
                    "",
                    mContext.getString(R.string.thing_debug_language_no_change));
              }
            }

            @Override
            public void onSuccess(
                BusinessResponse bussinessResponse,
                LanguageResourceBean languageResourceBean,
                String s1) {
              // Code 6004 carries the bean; the presenter takes its file URL and, when non-empty,
              // passes it to loadResourceInfo.
              resultSuccess(
                  6004, languageResourceBean);
            }
          });
    }
  }

  /** 下载资源的信息 */
  @Override
  public void loadResourceInfo(String locale) {
    AbsLanguageDebugService languageDebugToolService =
        MicroContext.findServiceByInterface(AbsLanguageDebugService.class.getName());
    if (languageDebugToolService != null) {
      languageDebugToolService.loadStringResource(
          locale,
          new LanguageDownloadCallback() {
            @Override
            public boolean onLoadResult(boolean success) {
              // Sent as a raw Message rather than a Result, so obj is a boxed Boolean that the
              // presenter unboxes under 6006.
              Message message = new Message();
              message.obj = success;
              message.what = 6006;
              mHandler.sendMessage(message);
              return false;
            }
          });
    }
  }

  /** 跳转到用户指导小程序 */
  @Override
  public void launchUserGuideMiniApp() {
    // Uses a separate mini-app service rather than the language debug service.
    AbsMiniAppDebugToolService miniAppDebugTool =
        MicroContext.findServiceByInterface(AbsMiniAppDebugToolService.class.getName());
    if (miniAppDebugTool != null) {
      miniAppDebugTool.openGuidePage();
    }
  }

  /** App重启 */
  @Override
  public void restartApp() {
    AbsLanguageDebugService languageDebugToolService =
        MicroContext.findServiceByInterface(AbsLanguageDebugService.class.getName());
    if (languageDebugToolService != null) {
      ActivityStackUtil.finishOtherActivity();
      languageDebugToolService.restartApp();
    }
  }

  @Override
  public void switchAppLanguage() {
    AbsLanguageDebugService languageDebugToolService =
        MicroContext.findServiceByInterface(AbsLanguageDebugService.class.getName());
    if (languageDebugToolService != null) {
      ActivityStackUtil.finishOtherActivity();
      languageDebugToolService.switchAppLanguage();
    }
  }

  /** 上传App的Locale */
  @Override
  public void uploadAppLanguage(String appLanguage, UploadAppLanguageCallback callback) {
    // Success and failure both call callback.onFinish exactly once, so the caller continues
    // whatever the upload outcome; callback must not be null.
    business.uploadAppLanguage(
        appLanguage,
        new Business.ResultListener<Boolean>() {
          @Override
          public void onFailure(
              BusinessResponse businessResponse, Boolean aBoolean, String s1) {
            // businessResponse may be null on this failure path, for example on a network failure.
            L.e(
                TAG,
                "uploadAppLanguage fail,"
                    + (businessResponse != null ? businessResponse.errorMsg : null));
            callback.onFinish();
          }

          @Override
          public void onSuccess(
              BusinessResponse businessResponse, Boolean aBoolean, String s1) {
            L.i(TAG, "uploadAppLanguage success");
            callback.onFinish();
          }
        });
  }
}

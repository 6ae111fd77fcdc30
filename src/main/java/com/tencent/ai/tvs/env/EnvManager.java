/*
 * Keeps the process-wide login environment, restores it from SharedPreferences in init, persists
 * each change and notifies registered listeners. init must run before any other call. It sets up
 * app-level helpers, opens the prefs file and calls setEnv, which writes to prefs. The singleton
 * is created once by InstanceHolder when the holder class first loads.
 */
package com.tencent.ai.tvs.env;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.NewReportManager;
import com.tencent.ai.tvs.base.util.NetworkDiagnosis;
import com.tencent.ai.tvs.base.util.Validator;

import java.util.ArrayList;
import java.util.List;

import qrom.component.config.PackageNameHolder;

/**
 * 环境参数管理器
 */
public class EnvManager {

  public static class InstanceHolder {
    public static EnvManager instance = new EnvManager();

    public static EnvManager getInstance() {
      return instance;
    }
  }

  public static EnvManager getInstance() {
    return InstanceHolder.getInstance();
  }

  /**
   * 当前环境值
   */
  public ELoginEnv env;

  /**
   * 是否初始化
   */
  public boolean initialized = false;

  /**
   * 环境参数变化回调
   */
  public final List listeners = new ArrayList();
  /**
   * 偏好设置
   */
  public SharedPreferences prefs;

  /**
   * 添加监听(可以多个并且重复监听)
   */
  public void addEnvChangedListener(EnvChangedListener listener) {
    DMLog.logInfo("EnvManager", "addEnvChangedListener: listener = [" + listener + "]");
    // Duplicates are kept, so a listener added twice is notified twice for each change.
    listeners.add(listener);
  }

  public ELoginEnv getEnv() {
    return this.env;
  }

  public String getUserCenterBaseUrl() {
    DMLog.logInfo("EnvManager", "getUserCenterBaseUrl");

    // Requires env to be set by init or setEnv first; a null env makes this switch throw
    // NullPointerException.
    switch(getEnv()) {
      case FORMAL:
        return "https://ddsdk.html5.qq.com";
      case TEST:
        return "https://sdk.sparta.html5.qq.com";
      case EX:
        return "https://ddsdkgray.html5.qq.com";
      case INNER_DEV:
        return "https://sdkdev.sparta.html5.qq.com";
    }

    return "https://ddsdk.html5.qq.com";
  }

  public void init(Context context) {
    // The flag is set before the remaining steps, so a repeat call returns at once and the setup
    // runs only once per process.
    if (initialized) { return; }

    DMLog.logInfo("EnvManager","init: context = [" + context + "]");
    initialized = true;
    // 1 初始化App上下文
    Context appContext = context.getApplicationContext();
    appContext.getExternalCacheDir();
    PackageNameHolder.setPackageName(appContext.getPackageName());
    NetworkDiagnosis.getInstance().init(appContext);
    NewReportManager.getInstance().init(appContext);

    // 2 初始化环境参数
    this.prefs = appContext.getSharedPreferences("netenvdata", Context.MODE_PRIVATE);
    // The stored value is an ELoginEnv ordinal, and -1 means absent. The keys are therefore tried
    // in order: loginenv, then usercenterenv, then ddqrenv.
    int env = this.prefs.getInt("loginenv", -1);
    if (env == -1) { // 没有数据时使用 旧版本
      env = this.prefs.getInt("usercenterenv", -1);
    }
    if (env == -1) {
      env = this.prefs.getInt("ddqrenv", -1);
    }

    // For example, a stored 2 selects EX, while an absent value (-1) or an out-of-range value such
    // as 9 falls back to FORMAL. Because setEnv writes under loginenv, a value found only in an
    // older key is copied there.
    if (env == ELoginEnv.FORMAL.ordinal() || env == -1) {
      setEnv(ELoginEnv.FORMAL);
    } else if (env == ELoginEnv.TEST.ordinal()) {
      setEnv(ELoginEnv.TEST);
    } else if (env == ELoginEnv.EX.ordinal()) {
      setEnv(ELoginEnv.EX);
    } else if (env == ELoginEnv.INNER_DEV.ordinal()) {
      setEnv(ELoginEnv.INNER_DEV);
    } else {
      DMLog.logWarn("EnvManager", "init: Invalid env [" + env + "], set env to FORMAL");
      setEnv(ELoginEnv.FORMAL);
    }
  }

  /**
   * 设置参数
   */
  public void setEnv(ELoginEnv env) {
    // A null value is rejected by Validator before anything is logged or stored.
    Validator.requireNonNull(env, "env must not be null");

    DMLog.logInfo("EnvManager", "setEnv: env = [" + env + "], pre = [" + this.env + "]");
    // An unchanged value returns before persisting or notifying, so repeated sets fire no
    // callbacks.
    if (this.env == env) { return; }
    ELoginEnv pre = this.env;
    this.env = env;
    this.prefs.edit().putInt("loginenv", this.env.ordinal()).apply();
    // Listeners run on the calling thread over a snapshot. A listener can therefore register
    // others during its callback without a ConcurrentModificationException; the ones it adds miss
    // this change.
    List listeners_copy = new ArrayList(listeners);
    for (Object listener_:listeners_copy) {
      ((EnvChangedListener) listener_).onEnvChanged(pre, this.env);
    }
  }

  public interface EnvChangedListener {
    void onEnvChanged(ELoginEnv pre, ELoginEnv current);
  }
}

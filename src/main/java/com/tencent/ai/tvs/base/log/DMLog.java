/*
 * Sends log lines at four levels to QRomLog and, when one is set, to a DebugHandler, adding the
 * "dm_" prefix to every tag. The class also logs app, device, account and network details. It zips
 * log files on a background thread and reports any failure to a callback.
 */
package com.tencent.ai.tvs.base.log;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;

import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.env.EnvManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipOutputStream;

import qrom.component.log.QRomLog;

public final class DMLog {

  /**
   * Static and shared by all callers. While it is null, messages go to QRomLog only.
   */
  public static DebugHandler handler;

  public static void logDebug(String tag, String msg) {
    // The prefix is added once here, so a tag of "WupAiSpeechApi" reaches both outputs as
    // "dm_WupAiSpeechApi".
    tag = "dm_" + tag;

    QRomLog.d(tag, msg);
    if (handler != null) {
      handler.d(tag, msg);
    }
  }

  public static void logInfo(String tag, String msg) {
    tag = "dm_" + tag;
    QRomLog.i(tag, msg);
    if (handler != null) {
      handler.i(tag, msg);
    }
  }

  public static void logWarn(String tag, String msg) {
    tag = "dm_" + tag;

    QRomLog.w(tag, msg);
    if (handler != null) {
      handler.w(tag, msg);
    }
  }

  public static void logError(String tag, String msg) {
    tag = "dm_" + tag;

    QRomLog.e(tag, msg);
    if (handler != null) {
      handler.e(tag, msg);
    }
  }


  public static void logAppEnv(String tag, Context context, TVSAccountInfo accountInfo,
      NetworkInfo networkInfo) {
    // Builds the environment as one string so it fits in one info line. The caller's tag appears
    // only inside the message, and the log tag stays "dm_DMLog".
    String env = "packageName = [" + context.getPackageName() + "]"
        + ", SDK version = [2.3.0]"
        + ", SDK Env = [" + EnvManager.getInstance().getEnv() + "]"
        + ", Build.MANUFACTURER = [" + Build.MANUFACTURER + "]"
        + ", Build.MODEL = [" + Build.MODEL + "]"
        + ", Build.VERSION.SDK_INT = [" + Build.VERSION.SDK_INT + "]";
    logInfo("DMLog", "logAppEnv: tag = [" + tag + "]"
        + ", env = [" + env + "]");

    // Account details and then network details follow as two more info lines, in that order.
    logAccountInfo(tag, accountInfo);

    logNetworkInfo(tag, networkInfo);
  }

  public static void logAccountInfo(String tag, TVSAccountInfo accountInfo) {
    logInfo("DMLog", "logAccountInfo: tag = [" + tag + "]" +
        ", accountInfo = " + accountInfo);
  }

  public static void logNetworkInfo(String tag, NetworkInfo networkInfo) {
    logInfo("DMLog", "logNetworkInfo: tag = [" + tag + "]"
        + ", networkInfo = [" + networkInfo + "]");
  }

  public static class ZipLogTask extends AsyncTask<File, Void, Void> {

    /**
     * outputFile and callback must be set before execute is called.
     */
    public File outputFile;
    public ZipCallback callback;
    /**
     * Stays null when every file was zipped, and is otherwise the first exception thrown.
     */
    public Exception exception;

    @Override
    public Void doInBackground(File... filesToZip) {
      // Any exception, including one from a single file, stops the loop; it is stored and the
      // stream is still closed on that path.
      ZipOutputStream zipStream = null;
      try {
        zipStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(outputFile), 1024));
        for (File file : filesToZip) {
          ZipUtil.addFileToZip(zipStream, file);
        }
        zipStream.close();
      } catch (Exception e) {
        this.exception = e;
      } finally {
        if (zipStream != null) {
          try {
            zipStream.close();
          } catch (Exception ignored) {
          }
        }
      }
      return null;
    }

    @Override
    public void onPostExecute(Void v) {
      // AsyncTask runs this on the main thread after doInBackground returns, so the callback
      // receives the stored exception, or null.
      notifyResult(v);
    }

    public void notifyResult(Void v) {
      callback.onComplete(exception);
    }

    public interface ZipCallback {
      void onComplete(Exception e);
    }
  }
}

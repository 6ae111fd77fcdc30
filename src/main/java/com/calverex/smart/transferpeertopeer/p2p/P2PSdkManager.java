/*
 * Wraps a P2P plugin and a P2P file-transfer SDK in one process-wide object, so callers can set up
 * the native layers, open a session to a device, push a file into an album and cancel it. The
 * calls follow the order init, connect, upload, then disConnect and deInit, because upload and
 * cancel need the transfer object that connect creates. SDK callbacks are forwarded to a single
 * P2POperateListener through one single-thread executor, so listener methods run one at a time in
 * submission order. mConnectCode is the shared connection state: connect sets it, disConnect or a
 * negative session status resets it to -100, and activeCheck reads it.
 */
package com.calverex.smart.transferpeertopeer.p2p;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.camera.sdk.api.IThingP2pPlugin;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.p2p.api.IThingP2P;
import com.calverex.smart.p2pfiletrans.ThingP2pFileTransManager;
import com.calverex.smart.p2pfiletrans.ThingP2pFileTransSDKManager;
import com.calverex.smart.p2pfiletrans.api.ThingP2pFileTransInterface;
import com.calverex.smart.p2pfiletrans.callback.ThingP2pFileTransListener;
import com.calverex.smart.p2pfiletrans.callback.ThingP2pFileTransSDKListener;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.transferpeertopeer.SuffixUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class P2PSdkManager {

  private static final String tag = "P2PSdkManager";

  private static volatile P2PSdkManager MANAGER;

  /**
   * Becomes true only when both the P2P layer and the file-transfer SDK return non-negative codes;
   * it stops init from repeating and stops deInit from running before init.
   */
  private boolean mHasInit;

  private IThingP2P iThingP2P;

  private ThingP2pFileTransInterface mPhotoFrame;

  /**
   * -100 means disconnected; any non-negative value counts as connected in activeCheck. It is
   * volatile because SDK callbacks write it while callers read it.
   */
  private volatile int mConnectCode = -100;

  private P2POperateListener mOperateListener;

  //回调统一在单线程中派发
  private ExecutorService mExecutorService;


  /**
   * Double-checked lazy singleton. MANAGER is volatile, so other threads see a fully built
   * instance.
   */
  public static P2PSdkManager getInstance() {
    if (MANAGER == null) {
      synchronized (P2PSdkManager.class) {
        if (MANAGER == null) {
          MANAGER = new P2PSdkManager();
        }
      }
    }
    return MANAGER;
  }

  @SuppressLint("all")
  private P2PSdkManager() {
    // One worker thread delivers listener callbacks serially, so a progress of 5 submitted before
    // 10 is reported before 10.
    mExecutorService = Executors.newSingleThreadExecutor();
  }

  public void setP2POperateListener(P2POperateListener listener) {
    mOperateListener = listener;
  }

  //大于等于0 为有效
  public boolean activeCheck() {
    return mConnectCode >= 0;
  }

  public void deInit() {
    if (!mHasInit) {
      L.i(tag, "deInit p2p : has not init");
      return;
    }
    // Stays -100 when there is no P2P object, so the log shows that this layer was skipped.
    int p2pCode = -100;
    if (iThingP2P != null) {
      p2pCode = iThingP2P.deInit();
      L.i(tag, "deInit p2p code =" + p2pCode);
    }

    // The file-transfer SDK is torn down even when the P2P object is null.
    int transCode = ThingP2pFileTransSDKManager.getP2pFileTransSDK().deInitP2pFileTransSDK();
    mHasInit = false;
    L.i(tag, "deInit p2p code =" + p2pCode + "; photo-frame code=" + transCode);
  }

  public int init(String id) {
    if (mHasInit) {
      L.i(tag, "init p2p : has init");
      return 0;
    }
    // The P2P object is looked up again on each init attempt. If it is null, init returns -100
    // before touching the file-transfer SDK.
    iThingP2P = PluginManager.service(IThingP2pPlugin.class).getP2P();
    if (null == iThingP2P) {
      L.i(tag, "no iThingP2P...");
      mHasInit = false;
      return -100;
    }
    int p2pCode = iThingP2P.init(id);
    iThingP2P.initLogModule();
    ThingP2pFileTransSDKManager.getBuilder().build();
    File f = new File(ThingSdk.getApplication().getExternalCacheDir(), "photo_frame_p2p.log");
    // The listener only copies SDK log events into the app log under the P2P_LOG tag.
    int transCode = ThingP2pFileTransSDKManager.getP2pFileTransSDK().initP2pFileTransSDK(f.getAbsolutePath(), new ThingP2pFileTransSDKListener() {
      @Override
      public void sendApmLog(String eventId, String jsonValue) {
        L.i("P2P_LOG", "eventId: " + eventId + ", value: " + jsonValue);
      }

      @Override
      public void sendFullLinkLog(String eventName, String trackType, String trackId, String jsonLogPublic, String jsonLogPrivate, long timestamp) {
        L.i("P2P_LOG", "full link log, eventName: " + eventName + ", trackType: " + trackType + ", traceId: " + trackId + ", jsonPublic: " + jsonLogPublic + ", jsonPrivate: " + jsonLogPrivate+", timeout: " + timestamp);
      }

      @Override
      public void sendNativeLog(String s) {
        L.i("P2P_LOG", "nativeLog: " + s);
      }
    });

    L.i(tag, "init p2p code =" + p2pCode + "; photo-frame code=" + transCode);

    // If only one layer succeeds, mHasInit stays false so a later init retries. The return value
    // reflects only the P2P code: p2pCode 0 with transCode -1 returns 0 but leaves init unmarked.
    if (p2pCode >= 0 && transCode >= 0) {
      mHasInit = true;
    }
    return p2pCode;
  }

  /**
   * Synchronized so two connects cannot interleave while replacing mPhotoFrame. An existing
   * transfer object is disconnected and destroyed first only while the connection code is
   * non-negative.
   */
  public synchronized int connect(String devId, String uid, String localKey, String ices, String crt, boolean isIpc, String apLuid) {
    if (null != mPhotoFrame && activeCheck()) {
      L.i(tag, "p2p is connected already, so disconnect it");
      disConnect();
    }
    L.i(tag, "connect deviceId =" + devId);
    // A fresh transfer object is made on every call, and the listener below is bound to it.
    mPhotoFrame = ThingP2pFileTransManager.getP2pFileTransfer();
    mPhotoFrame.createP2pFileTransfer(devId, new ThingP2pFileTransListener() {

      //文件传输过程的通知
      @Override
      public void onFileProgress(int transType, int fileProgress, String callbackString) {
        //只处理 5 的倍数的进度
        if ((fileProgress % 5) != 0) {
          // Only multiples of 5 pass: 10 is forwarded and 12 is dropped, so at most 21 values from
          // 0 to 100 reach the listener.
          return;
        }
        L.i(tag, "onFileProgress event=" + transType + " progress=" + fileProgress + " filename=" + callbackString);
        if (null == mOperateListener) {
          return;
        }
        mExecutorService.submit(() -> {
          mOperateListener.onProgress(fileProgress);
        });
      }

      /**
       * @param transType     传输协议类型.
       * @param transCode     返回的错误码，负数表示失败
       * @param transSubtype  文件名
       * @param fileIndex     fileIndex是文件在传输列表中的位置，-1表示传输目录结束.
       */
      @Override
      public void onFileFinished(int transType, String transSubtype, int fileIndex, int transCode) {
        L.i(tag, "onFileFinished event=" + transType + " filename=" + transSubtype + " index=" + fileIndex + " errCode=" + transCode);
        if (null == mOperateListener) {
          return;
        }

        // A negative code wins, so it reports failure even at index -1. Success fires only for a
        // non-negative code at index -1; completions of single files are only logged.
        if (transCode < 0) {
          //传输出错
          mExecutorService.submit(() -> {
            mOperateListener.onFail(new Exception("p2p upload file process fail"), transCode);
          });
        } else if (fileIndex == -1) {
          //目录全部传输完成（索引为-1）
          mExecutorService.submit(() -> {
            mOperateListener.onSuccess();
          });
        }
      }

      //eventType 为 2 且 eventCode 为负数时表示信令交换失败
      @Override
      public void onP2pResponse(int eventType, int eventCode, String eventMessage) {
        L.i(tag, "onP2pResponse event=" + eventType + " errCode=" + eventCode);
        if (null == mOperateListener) {
          return;
        }
        // A signalling failure is reported to the listener with the fixed code -3, not with
        // eventCode.
        if (eventType == 2 && eventCode < 0) {
          mExecutorService.submit(() -> {
            mOperateListener.onFail(new Exception("p2p exchange signal fail"), -3);
          });
        }
      }

      /**
       * @param sessionCode p2p 连接状态
       */
      @Override
      public void onSessionStatusChanged(int sessionId, int sessionCode) {
        L.i(tag, "onSessionStatusChanged sessionId=" + sessionId + " sessionStatus=" + sessionCode);
        // Only a negative status changes state: it makes activeCheck false. Non-negative statuses
        // leave mConnectCode as connect set it.
        if (sessionCode < 0) {
          mConnectCode = -100;
        }
      }
    });

    // 只有调用了这个接口才会连接
    mConnectCode = mPhotoFrame.connect(uid, localKey, ices, crt, isIpc, apLuid);
    L.i(tag, "connect code = " + mConnectCode);
    // Callers can treat a negative result the same way activeCheck does: as not connected.
    return mConnectCode;
  }

  /**
   * The state is reset before the SDK calls. mPhotoFrame is dereferenced unchecked, so connect
   * must have run first.
   */
  public int disConnect() {
    mConnectCode = -100;
    int code = mPhotoFrame.disconnect();
    mPhotoFrame.destroyP2pFileTransfer();
    L.i(tag, "disConnect code = " + code);
    return code;
  }

  //开始传输文件
  public void upload(String albumName, File path, String extraName) {
    if (null == mPhotoFrame) {
      if (null != mOperateListener) {
        mExecutorService.submit(() -> {
          mOperateListener.onFail(new Exception("mPhotoFrame is null"), -3);
        });
      }
      return;
    }
    // The SDK takes the directory and the file name separately, so path is split here.
    File filePath = path.getParentFile();
    //如果没有名字，就进行生成
    if (TextUtils.isEmpty(extraName)) {
      // The name is built as "cloud_" plus the current milliseconds plus the suffix. With millis
      // 1234 and a suffix of ".jpg" it gives cloud_1234.jpg. If SuffixUtils throws, extraName
      // stays empty and the upload still starts.
      try {
        String suffix = SuffixUtils.getFileFormat(path.getName());
        extraName = "cloud_" + System.currentTimeMillis() + suffix;
        L.i(tag, "extra:" + extraName);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    int code = mPhotoFrame.startUploadFiles(albumName, filePath.getAbsolutePath(), path.getName(), extraName);
    // Only a failure to start is reported here; the later outcome arrives through onFileFinished.
    if ((code < 0) && (null != mOperateListener)) {
      mExecutorService.submit(() -> {
        mOperateListener.onFail(new Exception("p2p start upload files fail"), -3);
      });
    }
    L.i(tag, "upload file code = " + code + " path = " + path.getAbsolutePath() + " albumName=" + albumName);
  }

  //取消当前文件传输
  public void cancelUpDownloadFile() {
    if (null == mPhotoFrame) {
      return;
    }
    int code = mPhotoFrame.cancelUpDownloadFile();
    // The listener's cancel is notified whatever code the SDK returned.
    if (null != mOperateListener) {
      mExecutorService.submit(() -> {
        mOperateListener.cancel();
      });
    }
    L.i(tag, "cancel file code = " + code);
  }
}

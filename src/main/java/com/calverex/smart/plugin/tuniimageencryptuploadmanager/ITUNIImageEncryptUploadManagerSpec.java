/*
 * Declares the plugin calls for preparing images and sending them to a device: one call gets an
 * upload key, some write compressed or cropped copies of files, one starts an upload and returns a
 * task id, and one cancels an upload by that id. Each request method takes a success callback and
 * a fail callback. The four on methods take the start, overall progress, fragment progress and
 * completion events of an upload, and the manager shown here publishes them on the event bus.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CancelUploadBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CompressImageBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CompressImageCb;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CompressVideoBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CropImageBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CropImageCb;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.InitBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadCompleteEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFileBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFileCb;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFragProgressEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadProgressEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadStartEvent;

public interface ITUNIImageEncryptUploadManagerSpec {
  /**
   * In the shown manager this must succeed before uploadFileToDevice, which refuses every upload
   * until a key has been stored.
   */
  void initializeUploadFile(@NonNull InitBean initBean, ITUNIChannelCallback<ThingPluginResult> initializeUploadFileSuccess, ITUNIChannelCallback<ThingPluginResult> fail);

  void compressImage(@NonNull CompressImageBean compressImageBean, ITUNIChannelCallback<ThingPluginResult<CompressImageCb>> compressImageSuccess, ITUNIChannelCallback<ThingPluginResult> fail);

  /**
   * Uses CompressImageCb as its result type, so image and video compression both answer with a
   * list of file paths.
   */
  void compressVideo(@NonNull CompressVideoBean compressVideoBean, ITUNIChannelCallback<ThingPluginResult<CompressImageCb>> compressVideoSuccess, ITUNIChannelCallback<ThingPluginResult> fail);

  void cropImages(@NonNull CropImageBean cropImageBean, ITUNIChannelCallback<ThingPluginResult<CropImageCb>> cropImageSuccess, ITUNIChannelCallback<ThingPluginResult> fail);

  /**
   * The success reply carries only the new task id; the rest of the transfer is reported later
   * through the event methods below.
   */
  void uploadFileToDevice(@NonNull UploadFileBean uploadFileBean, ITUNIChannelCallback<ThingPluginResult<UploadFileCb>> uploadFileSuccess, ITUNIChannelCallback<ThingPluginResult> fail);

  /**
   * Takes the task id that uploadFileToDevice returned.
   */
  void cancelUploadFileToDevice(@NonNull CancelUploadBean cancelUploadBean, ITUNIChannelCallback<ThingPluginResult> cancelUploadFileSuccess, ITUNIChannelCallback<ThingPluginResult> fail);

  void onUploadFileToDeviceProgress(UploadProgressEvent event);

  void onUploadFileToDeviceComplete(UploadCompleteEvent event);

  void onUploadFileToDeviceStart(UploadStartEvent event);

  void onUploadFileFragToDeviceProgress(UploadFragProgressEvent event);
}

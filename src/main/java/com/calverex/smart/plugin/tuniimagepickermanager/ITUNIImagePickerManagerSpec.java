/*
 * Declares twelve asynchronous media operations as a plugin contract. Each takes a parameter bean
 * marked @NonNull plus a success and a fail channel callback and returns void, so results reach
 * the caller only through the callbacks. Most success callbacks carry a ThingPluginResult typed to
 * that operation's result bean. previewImage and saveImageToPhotosAlbum are the exceptions, and
 * every fail callback is an untyped ThingPluginResult.
 */
package com.calverex.smart.plugin.tuniimagepickermanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseCropImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseCropImageCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseImageCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseMediaBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseMediaCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CopyImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CopyImageResult;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CropImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CropImageResult;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.GetImageInfoParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.GetVideoInfoParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ImageInfoCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ImageThumbnailBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ImageThumbnailResult;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.PreviewImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.SaveImageParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.SaveVideoParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.TakePhotoBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.TakePhotoCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.VideoInfoCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.VideoSaveAlbumResponse;

public interface ITUNIImagePickerManagerSpec {
    void takePhoto(@NonNull TakePhotoBean param, ITUNIChannelCallback<ThingPluginResult<TakePhotoCB>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void getImageInfo(@NonNull GetImageInfoParams param, ITUNIChannelCallback<ThingPluginResult<ImageInfoCB>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Image and video metadata use separate parameter and result beans, so the two requests are
     * not interchangeable at the type level.
     */
    void getVideoInfo(@NonNull GetVideoInfoParams param, ITUNIChannelCallback<ThingPluginResult<VideoInfoCB>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void chooseImage(@NonNull ChooseImageBean param, ITUNIChannelCallback<ThingPluginResult<ChooseImageCB>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void chooseMedia(@NonNull ChooseMediaBean param, ITUNIChannelCallback<ThingPluginResult<ChooseMediaCB>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void chooseCropImage(@NonNull ChooseCropImageBean param, ITUNIChannelCallback<ThingPluginResult<ChooseCropImageCB>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * success is declared with the raw ThingPluginResult, so no result bean type is promised to
     * the caller here.
     */
    void previewImage(@NonNull PreviewImageBean param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void cropImage(@NonNull CropImageBean param, ITUNIChannelCallback<ThingPluginResult<CropImageResult>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void copyImage(@NonNull CopyImageBean param, ITUNIChannelCallback<ThingPluginResult<CopyImageResult>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void fetchImageThumbnail(@NonNull ImageThumbnailBean param, ITUNIChannelCallback<ThingPluginResult<ImageThumbnailResult>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * Saving a video declares a typed VideoSaveAlbumResponse on success, while saving an image
     * below declares the raw ThingPluginResult.
     */
    void saveVideoToPhotosAlbum(@NonNull SaveVideoParams param,ITUNIChannelCallback<ThingPluginResult<VideoSaveAlbumResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void saveImageToPhotosAlbum(@NonNull SaveImageParams param,ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
}

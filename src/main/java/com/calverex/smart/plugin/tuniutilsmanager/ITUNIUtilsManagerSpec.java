/*
 * Defines the contract for a utility plugin that resizes, rotates and saves images and takes
 * screenshots. Each result goes to a success or a fail callback carrying a ThingPluginResult, and
 * a separate method signals that a front page is closing.
 */
package com.calverex.smart.plugin.tuniutilsmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageEncryptBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageResizeBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageResizeResultBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageRotateBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.PageCloseResponse;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ScreenShotResultBean;

import java.io.IOException;

public interface ITUNIUtilsManagerSpec {

    /**
     * Only this operation declares IOException, so an I/O failure can leave as an exception
     * instead of reaching fail.
     */
    void resizeImage(@NonNull ImageResizeBean params,
                     ITUNIChannelCallback<ThingPluginResult<ImageResizeResultBean>> success,
                     ITUNIChannelCallback<ThingPluginResult> fail) throws IOException;

    void rotateImage(@NonNull ImageRotateBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void saveToAlbum(@NonNull ImageEncryptBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void takeScreenShot(ITUNIChannelCallback<ThingPluginResult<ScreenShotResultBean>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Has no callbacks; it only pushes the response outward.
     */
    void onFrontPageClose(PageCloseResponse response);


}

package com.calverex.smart.ipc.messagecenter;

import android.net.Uri;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.imagepipeline.okhttp3.DecryptImageRequest;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * How a camera's pictures are turned: its player flip (data point ipc_player_flip) rotates them (90, 180, 270)
 * when shown, a mirror (horizontal, vertical) is drawn by the CameraPostprocessor.
 */
public final class FlipUtils {
    private static final String DP_PLAYER_FLIP = "ipc_player_flip";

    private FlipUtils() {
    }

    /** The camera's player flip as its device reports it; CLOSE when it has none. */
    public static CameraFlipMode getDeviceFlipType(String devId) {
        IThingIPCDpHelper dpHelper = ThingIPCSdk.createIPCDpHelper(devId);
        String value = dpHelper.getCurrentValue(DP_PLAYER_FLIP, String.class);
        dpHelper.onDestroy();
        return CameraFlipMode.parse(value);
    }

    /** The rotation a flip mode asks for; null when the picture keeps its way (no flip or a mirror). */
    public static RotationOptions getRotateOptions(CameraFlipMode mode) {
        if (mode == CameraFlipMode.ROTATE90) return RotationOptions.forceRotation(90);
        if (mode == CameraFlipMode.ROTATE180) return RotationOptions.forceRotation(180);
        if (mode == CameraFlipMode.ROTATE270) return RotationOptions.forceRotation(270);
        return null;
    }

    /** Shows the picture at url (decrypted with key when there is one) turned and mirrored as the flip mode says. */
    public static void showImageWithFlip(DecryptImageView view, String url, byte[] key, CameraFlipMode mode,
                                         CameraPostprocessor postprocessor) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setPostprocessor(postprocessor);
        RotationOptions rotation = getRotateOptions(mode);
        builder.setRotationOptions(rotation != null ? rotation : RotationOptions.autoRotateAtRenderTime());
        ImageRequest request = key == null ? builder.build() : new DecryptImageRequest(builder.disableDiskCache(), key);
        view.setController(Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(view.getController()).build());
    }
}

/*
 * A Fresco SimpleDraweeView whose setImageURI overloads build an image request for a URL, wrap it
 * in a DecryptImageRequest carrying the given key bytes, and install a new pipeline controller for
 * it. Every overload turns off the disk cache and attaches the listener stored by
 * setEncryptImageViewLoadListener, so that listener must be set before a load to receive that
 * load's events. Any exception while building is printed and swallowed; because setController runs
 * last, the view then keeps its previous controller and image.
 */
package com.calverex.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calverex.imagepipeline.okhttp3.DecryptImageRequest;

public class DecryptImageView extends SimpleDraweeView {
    /**
     * Optional and null until set; changing it affects only loads started afterwards, not a
     * controller already installed.
     */
    private BaseControllerListener<ImageInfo> mEncryptControllerListener;

    public DecryptImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public void setEncryptImageViewLoadListener(BaseControllerListener<ImageInfo> controllerListener) {
        this.mEncryptControllerListener = controllerListener;
    }

    /**
     * Same steps as the two-argument overload, except planId and keyId are also handed to
     * DecryptImageRequest.
     */
    @Deprecated
    public void setImageURI(String url, String planId, String keyId, byte[] mK) {
        try {
            // Disabling the disk cache keeps this request's fetched bytes out of Fresco's disk
            // cache, while auto-rotation applies the image's own orientation when it is drawn.
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setRotationOptions(RotationOptions.autoRotateAtRenderTime()).disableDiskCache();
            DecryptImageRequest decryptImageRequest = new DecryptImageRequest(imageRequestBuilder, planId, keyId, mK);
            PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
            if (null != this.mEncryptControllerListener) {
                pipelineDraweeControllerBuilder.setControllerListener(this.mEncryptControllerListener);
            }
            // Passing the current controller lets Fresco reuse it where it can instead of
            // allocating a fresh one for every call.
            pipelineDraweeControllerBuilder.setImageRequest(decryptImageRequest).setOldController(getController());
            // The cast holds because this builder produces pipeline controllers.
            PipelineDraweeController pipelineDraweeController = (PipelineDraweeController) pipelineDraweeControllerBuilder.build();
            setController(pipelineDraweeController);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public DecryptImageView(Context context) {
        super(context);
    }

    public DecryptImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DecryptImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DecryptImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleExtra) {
        super(context, attrs, defStyleAttr, defStyleExtra);
    }

    /**
     * Unlike the rotation overload, a null key here is still wrapped in DecryptImageRequest rather
     * than sent as a plain request.
     */
    public void setImageURI(String url, byte[] mK) {
        try {
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setRotationOptions(RotationOptions.autoRotateAtRenderTime()).disableDiskCache();
            DecryptImageRequest decryptImageRequest = new DecryptImageRequest(imageRequestBuilder, mK);
            PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
            if (null != this.mEncryptControllerListener) {
                pipelineDraweeControllerBuilder.setControllerListener(this.mEncryptControllerListener);
            }
            pipelineDraweeControllerBuilder.setImageRequest(decryptImageRequest).setOldController(getController());
            PipelineDraweeController pipelineDraweeController = (PipelineDraweeController) pipelineDraweeControllerBuilder.build();
            setController(pipelineDraweeController);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setImageURI(String url, byte[] mK, int rotation) {
        try {
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .disableDiskCache();
            // Only exactly 90, 180 or 270 force a rotation; any other value, such as 0, 45 or -90,
            // falls back to auto-rotation at render time.
            switch(rotation){
                case 90:
                    imageRequestBuilder.setRotationOptions(RotationOptions.forceRotation(90));
                    break;
                case 180:
                    imageRequestBuilder.setRotationOptions(RotationOptions.forceRotation(180));
                    break;
                case 270:
                    imageRequestBuilder.setRotationOptions(RotationOptions.forceRotation(270));
                    break;
                default:
                    imageRequestBuilder.setRotationOptions(RotationOptions.autoRotateAtRenderTime());
                    break;

            }
            ImageRequest decryptImageRequest;
            // With no key, the builder's own ImageRequest is used unwrapped, so the same view can
            // also load a URL with no key attached.
            if (mK == null) {
                decryptImageRequest = imageRequestBuilder.build();
            } else {
                decryptImageRequest = new DecryptImageRequest(imageRequestBuilder, mK);
            }
            PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
            if (null != this.mEncryptControllerListener) {
                pipelineDraweeControllerBuilder.setControllerListener(this.mEncryptControllerListener);
            }
            pipelineDraweeControllerBuilder.setImageRequest(decryptImageRequest).setOldController(getController());
            PipelineDraweeController pipelineDraweeController = (PipelineDraweeController) pipelineDraweeControllerBuilder.build();
            setController(pipelineDraweeController);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

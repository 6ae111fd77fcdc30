/*
 * One listener, created with the view, is hooked into each Drawee controller set on it, so
 * whenever a picture finishes loading, its ImageInfo (width and height) is passed to the
 * registered OnFinalImageSetListener. Only controllers that extend AbstractDraweeController get
 * the hook.
 */
package com.calverex.smart.ipc.recognition.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;

import com.calverex.drawee.view.DecryptImageView;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;

/** A picture view that tells its listener the size of each picture it finally shows (its page fits itself to it). */
public class AdaptiveDecryptImageView extends DecryptImageView {
    public interface OnFinalImageSetListener {
        void onFinalImageSet(ImageInfo imageInfo);
    }

    private OnFinalImageSetListener finalImageSetListener;
    /**
     * A single instance for the view's life, so removing it from a controller by identity matches
     * the one added earlier.
     */
    private final BaseControllerListener<Object> controllerListener = new BaseControllerListener<Object>() {
        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            // Skipped while no listener is set and for results that are not ImageInfo; a listener
            // set later hears only about later pictures.
            if (finalImageSetListener != null && imageInfo instanceof ImageInfo) {
                finalImageSetListener.onFinalImageSet((ImageInfo) imageInfo);
            }
        }
    };

    public AdaptiveDecryptImageView(Context context) {
        super(context);
    }

    public AdaptiveDecryptImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing null turns reporting off.
     */
    public void setOnFinalImageSetListener(OnFinalImageSetListener listener) {
        finalImageSetListener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setController(DraweeController draweeController) {
        // Removing before adding keeps a reused controller from holding the listener twice and
        // reporting each picture twice. Controllers of other types pass on without the hook, so no
        // size is reported for them.
        if (draweeController instanceof AbstractDraweeController) {
            ((AbstractDraweeController<Object, Object>) draweeController).removeControllerListener(controllerListener);
            ((AbstractDraweeController<Object, Object>) draweeController).addControllerListener(controllerListener);
        }
        // The hook is in place before the controller is attached and starts loading.
        super.setController(draweeController);
    }
}

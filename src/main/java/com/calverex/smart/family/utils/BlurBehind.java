package com.calverex.smart.family.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Keeps a blurred picture of a page so the page opened over it can show it as its background. The blur is a
 * scale-down of the page (one pixel for each 8x8 block) drawn back at full size.
 */
public final class BlurBehind {
    private static final int SCALE = 8;
    private static final BlurBehind INSTANCE = new BlurBehind();

    private Bitmap blurred;

    public interface OnBlurCompleteListener {
        void onBlurComplete();
    }

    private BlurBehind() {
    }

    public static BlurBehind getInstance() {
        return INSTANCE;
    }

    /** Takes the picture of the activity's window, then tells the listener on the main thread. */
    public void execute(Activity activity, OnBlurCompleteListener listener) {
        View decor = activity.getWindow().getDecorView();
        int width = Math.max(1, decor.getWidth() / SCALE);
        int height = Math.max(1, decor.getHeight() / SCALE);
        Bitmap small = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        canvas.scale(1f / SCALE, 1f / SCALE);
        decor.draw(canvas);
        blurred = small;
        new Handler(Looper.getMainLooper()).post(listener::onBlurComplete);
    }

    /** Shows the last picture taken behind the activity's content; nothing when none was taken. */
    public void setBackground(Activity activity) {
        if (blurred != null) {
            activity.getWindow().setBackgroundDrawable(new BitmapDrawable(activity.getResources(), blurred));
        }
    }
}

package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The thumbnail of the snapshot (or clip) just taken, shown over the live view; tapping it opens the album.
 */
public class PhotoLayout extends FrameLayout {
    private final ImageView mPhoto;
    private String mPath;

    public PhotoLayout(Context context) {
        this(context, null);
    }

    public PhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPhoto = new ImageView(context);
        mPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mPhoto, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the picture at snapshot (a clip's cover); videoUrl, when given, is the clip it stands for. */
    public void loadImage(String snapshot, String videoUrl) {
        mPath = videoUrl != null ? videoUrl : snapshot;
        mPhoto.setImageBitmap(snapshot == null ? null : BitmapFactory.decodeFile(snapshot));
        setVisibility(VISIBLE);
    }

    public String getPath() {
        return mPath;
    }

    public View getPhotoBtn() {
        return mPhoto;
    }
}

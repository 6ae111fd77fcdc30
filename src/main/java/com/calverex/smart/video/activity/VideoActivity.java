/*
 * Shows one message attachment, or hands it to another screen, based on the media type string in
 * the launching intent. onCreate inflates the layout and binds views in initView, then initData
 * reads the URL, type and rotation extras. A plain picture loads into a full-screen zoomable view
 * through Fresco, and the encrypted picture type does the same through a decrypting request. A
 * JSON list of pictures feeds a pager, while video, encrypted video and audio are forwarded by
 * router to other pages before this activity finishes. Tapping the outer container or the close
 * icon finishes the activity.
 */
package com.calverex.smart.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calverex.imagepipeline.okhttp3.DecryptImageRequest;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.utils.ViewUtils;
import com.calverex.smart.video.R;
import com.calverex.smart.video.adapter.PicsAdapter;
import com.calverex.smart.video.bean.MediaType;
import com.calverex.smart.video.bean.PicsBean;
import com.calverex.smart.video.utils.StatusBarCompat;
import com.calverex.smart.gallery.preview.widget.indicatorView.ThingCirclePageIndicator;
import com.calverex.smart.video.weiget.draweeview.DoubleTapGestureListener;
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeViewSupport;
import com.calverex.stencil.base.activity.BaseActivity;

public class VideoActivity extends BaseActivity {
    /**
     * Extra key for the media location; for the PICS type it holds a JSON document rather than a
     * URL, and the bundles sent to the router reuse the same key.
     */
    public static final String MESSAGE_MEDIA_URL = "message_media_url";
    /**
     * Extra key carrying a MediaType name as a string when starting this activity; the forwarded
     * bundles reuse it for an int code instead.
     */
    public static final String MESSAGE_MEDIA_TYPE = "message_media_type";

    private ImageView mIvClose;
    private ZoomableDraweeViewSupport mIvPic;
    private ViewPager mViewPager;
    private ThingCirclePageIndicator mIndicator;
    private View mLPics;
    private View mViewGroup;
    private PicsAdapter mPicsAdapter;
    private static final String TAG = "VideoActivity";
    private String mUriString;
    private String mType;
    /**
     * 图片需要旋转的角度
     */
    private int mRotate;

    /**
     * The caller's bundle is copied in first, so the URL and the type name written after it
     * replace any values the bundle had under those two keys. The type is stored by enum name,
     * which initData compares with each MediaType name.
     */
    public static Intent getVideoActivity(String url, MediaType type, Bundle bundle, Context context) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtras(bundle);
        intent.putExtra(MESSAGE_MEDIA_URL, url);
        intent.putExtra(MESSAGE_MEDIA_TYPE, type.name());
        return intent;
    }

    /**
     * Must run after initView, since the picture branches touch views and the adapter that
     * initView creates. A type that matches no branch leaves the views with whatever visibility
     * the layout declares.
     */
    private void initData() {
        mUriString = getIntent().getStringExtra(MESSAGE_MEDIA_URL);
        mType = getIntent().getStringExtra(MESSAGE_MEDIA_TYPE);
        mRotate =getIntent().getIntExtra("message_media_rotate",0);
        // Only 90, 180 and 270 force a fixed rotation; any other value, such as the default 0 or
        // 45, lets Fresco rotate from the image's own metadata at render time.
        RotationOptions rotation;
        if(mRotate == 90){
            rotation = RotationOptions.forceRotation(RotationOptions.ROTATE_90);
        }else if(mRotate == 180){
            rotation = RotationOptions.forceRotation(RotationOptions.ROTATE_180);
        }else if(mRotate == 270){
            rotation = RotationOptions.forceRotation(RotationOptions.ROTATE_270);
        }else {
            rotation = RotationOptions.autoRotateAtRenderTime();
        }
        // Single plain picture: show the zoomable view and hide the pager group.
        if (MediaType.PIC.name().equals(mType)) {
            mUriString = getIntent().getStringExtra(MESSAGE_MEDIA_URL);
            ViewUtils.setViewVisible(mIvPic);
            ViewUtils.setViewGone(mLPics);

            WindowManager wm = this.getWindowManager();

            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);

            // Sizes the view to the full default display in pixels, so a 1080 by 2340 display
            // gives a 1080 by 2340 frame and zooming covers the whole screen.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(outMetrics.widthPixels, outMetrics.heightPixels);
            mIvPic.setLayoutParams(layoutParams);
            // The parent may take touches while the image is zoomed, long press is off, and double
            // tap is handled by a listener bound to this same view.
            mIvPic.setAllowTouchInterceptionWhileZoomed(true);
            mIvPic.setIsLongpressEnabled(false);
            mIvPic.setTapListener(new DoubleTapGestureListener(mIvPic));

            // The forced or automatic rotation chosen above is set on the request itself.
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(mUriString))
                    .setRotationOptions(rotation);
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequestBuilder.build())
                    .build();
            mIvPic.setController(controller);


        } else if (MediaType.ENCRYPT_PIC.name().equals(mType)) {
            mUriString = getIntent().getStringExtra(MESSAGE_MEDIA_URL);
            ViewUtils.setViewVisible(mIvPic);
            ViewUtils.setViewGone(mLPics);
            WindowManager wm = this.getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(outMetrics.widthPixels, outMetrics.heightPixels);
            mIvPic.setLayoutParams(layoutParams);
            mIvPic.setAllowTouchInterceptionWhileZoomed(true);
            mIvPic.setIsLongpressEnabled(false);
            mIvPic.setTapListener(new DoubleTapGestureListener(mIvPic));

            // The URL carries the decryption key after an '@'
            String[] split = mUriString.split("@");
            // Only the part before the first '@' is fetched, and the disk cache is switched off so
            // Fresco does not store the fetched bytes on disk.
            ImageRequestBuilder decryptionRequestBuilder = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(split[0]))
                    .setRotationOptions(rotation)
                    .disableDiskCache();
            // The text after the '@' becomes the key bytes in the platform default charset, used
            // with AES in CBC mode with PKCS5 padding; a URL without '@' has no split[1] and
            // throws ArrayIndexOutOfBoundsException.
            DecryptImageRequest decryptionRequest = new DecryptImageRequest(
                    decryptionRequestBuilder,
                    "AES",
                    "AES/CBC/PKCS5Padding",
                    split[1].getBytes());

            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(decryptionRequest)
                    .build();
            mIvPic.setController(controller);
        } else if (MediaType.VIDEO.name().equals(mType)) {
            // Only the URL is forwarded; the other extras of this intent are not copied into the
            // bundle for the video page.
            Bundle bundle = new Bundle();
            bundle.putString(MESSAGE_MEDIA_URL, mUriString);
            UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.getApplication(), "camera_video_view", bundle));
            // Finishing right after routing keeps this activity from staying in the back stack
            // beneath the routed page.
            finish();
        } else if (MediaType.ENCRYPT_VIDEO.name().equals(mType)) {
            Bundle bundle = new Bundle();
            bundle.putString(MESSAGE_MEDIA_URL, mUriString);
            // Missing or empty strings fall back to defaults: an empty camera id, the https scheme
            // and an empty title. A missing message_obj defaults to true and a missing date to 0.
            String extraCamera = TextUtils.isEmpty(getIntent().getStringExtra("extra_camera_uuid")) ? "" : getIntent().getStringExtra("extra_camera_uuid");
            bundle.putString("extra_camera_uuid", extraCamera);
            String scheme = TextUtils.isEmpty(getIntent().getStringExtra("message_media_scheme")) ? "https" : getIntent().getStringExtra("message_media_scheme");
            bundle.putString("message_media_scheme", scheme);
            Boolean aBoolean = getIntent().getBooleanExtra("message_obj", true);
            bundle.putBoolean("message_obj", aBoolean);
            String videoTitle = TextUtils.isEmpty(getIntent().getStringExtra("message_media_title")) ? "" : getIntent().getStringExtra("message_media_title");
            bundle.putString("message_media_title", videoTitle);
            long videoTime = getIntent().getLongExtra("message_media_date", 0);
            bundle.putLong("message_media_date", videoTime);
            // The type key is rewritten as an int, 100 here, not as the MediaType name string this
            // activity reads.
            int type=100;
            bundle.putInt(VideoActivity.MESSAGE_MEDIA_TYPE,type);
            UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.getApplication(),
                    "camera_video_panel", bundle));
            finish();
        } else if (MediaType.AUDIO.name().equals(mType)) {
            Bundle bundle = new Bundle();
            bundle.putString(MESSAGE_MEDIA_URL, mUriString);
            String extraCamera = TextUtils.isEmpty(getIntent().getStringExtra("extra_camera_uuid")) ? "" : getIntent().getStringExtra("extra_camera_uuid");
            bundle.putString("extra_camera_uuid", extraCamera);
            String scheme = TextUtils.isEmpty(getIntent().getStringExtra("message_media_scheme")) ? "https" : getIntent().getStringExtra("message_media_scheme");
            bundle.putString("message_media_scheme", scheme);
            Boolean aBoolean = getIntent().getBooleanExtra("message_obj", true);
            bundle.putBoolean("message_obj", aBoolean);
            String videoTitle = TextUtils.isEmpty(getIntent().getStringExtra("message_media_title")) ? "" : getIntent().getStringExtra("message_media_title");
            bundle.putString("message_media_title", videoTitle);
            long videoTime = getIntent().getLongExtra("message_media_date", 0);
            bundle.putLong("message_media_date", videoTime);
            // Same bundle as the encrypted video branch, with 101 as the type code and the audio
            // panel as the route.
            int type=101;
            bundle.putInt(VideoActivity.MESSAGE_MEDIA_TYPE,type);
            UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.getApplication(),
                    "camera_audio_panel", bundle));
            finish();
        } else if (MediaType.PICS.name().equals(mType)) {
            // Here the URL extra is a JSON document parsed into PicsBean; a null result or an
            // empty URL list closes the screen.
            PicsBean data = JSON.parseObject(mUriString, PicsBean.class);
            if (data == null || data.getUrls().size() == 0) {
                finish();
                return;
            }
            ViewUtils.setViewGone(mIvPic);
            ViewUtils.setViewVisible(mLPics);
            // setData only swaps the list reference, so notifyDataSetChanged must follow for the
            // pager to rebuild its pages.
            mPicsAdapter.setData(data.getUrls());
            mPicsAdapter.notifyDataSetChanged();
            if (data.getSelectIndex() < mUriString.length()) {
                mViewPager.setCurrentItem(data.getSelectIndex());
            }
        }
    }

    /**
     * Creates the adapter and attaches it to the pager before the dot indicator is bound to that
     * pager.
     */
    private void initView() {
        mViewGroup = findViewById(R.id.ll);
        // Tapping the outer container closes the screen, the same as the close icon.
        mViewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIvPic = (ZoomableDraweeViewSupport) findViewById(R.id.iv_pic);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mIndicator = (ThingCirclePageIndicator) findViewById(R.id.indicator);
        mLPics = findViewById(R.id.ll_pics);
        mPicsAdapter = new PicsAdapter();
        mViewPager.setAdapter(mPicsAdapter);
        mIndicator.setViewPager(mViewPager);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        // Tints the close icon white.
        mIvClose.setColorFilter(ContextCompat.getColor(this, R.color.white));
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initSystemBarColor() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#1B1B1B"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is hidden, then initView runs before initData because initData needs the
        // bound views and adapter.
        this.setContentView(R.layout.video_activity_message_vedio);
        hideToolBarView();
        initView();
        initData();
    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public String getPageName() {
        return TAG;
    }


}

/*
 * Shared base for the full-screen media viewers: it builds their launch intents, fills a title bar
 * from the intent extras, and splits the media URL into a play URL and key for subclasses.
 * onCreate inflates the layout, binds the title-bar views in initView, then lets initData fill
 * them, so the views must be bound first. The delete button is offered only for non-message items
 * and, after a confirm dialog, hands the id to the subclass's deleteMessage. Finishing returns
 * that id to the caller.
 */
package com.calverex.smart.ipc.messagecenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityMessageMediaBinding;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.stencil.utils.ActivityUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class BaseCameraMediaActivity extends BaseCameraActivity {
    /**
     * Close to 16/9, which is about 1.778; protected so subclasses can size their views with it.
     */
    protected static final float PIC_ASPECT_RATIO = 1.77F;
    /**
     * Result code that finishActivity sends back along with the message id.
     */
    public static final int MESSAGE_DELETE = 0;
    private static final String TAG = "VideoActivity";
    protected CameraActivityMessageMediaBinding binding;
    /**
     * Both stay empty unless the media URL contains '@'; see initData.
     */
    protected String playUrl = "";
    protected String encryptKey = "";
    private TextView tvTitle;
    private TextView tvSubTitle;
    private ImageView ivDelete;
    private ImageView ivBack;
    /**
     * True hides the delete button; read from the message_obj extra.
     */
    protected boolean isMessage;

    /**
     * Maps mediaType to a viewer: 100 is video with share and download off, 101 is audio, 104 is
     * MJPEG, and any other value is photo with share and download on plus customRes. The common
     * extras are added in every branch, and flipMode must be non-null because its dp value is
     * read.
     */
    public static Intent getMediaActivity(String url, int mediaType, String schema, Context context, String uuid,
                                          boolean isMessage, String title, long date, String id,
                                          int[] customRes, CameraFlipMode flipMode) {
        Intent intent = null;

        switch (mediaType) {
            case 100:
                intent = new Intent(context, CameraVideoActivity.class);
                intent.putExtra("showShare", false);
                intent.putExtra("showDownload", false);
                break;
            case 101:
                intent = new Intent(context, CameraAudioActivity.class);
                break;
            case 104:
                intent = new Intent(context, CameraMJEPGActivity.class);
                break;
            default:
                intent = new Intent(context, CameraPhotoActivity.class);
                intent.putExtra("showShare", true);
                intent.putExtra("showDownload", true);
                intent.putExtra("customRes", customRes);
                break;
        }

        intent.putExtra("ipc_player_flip", flipMode.getDpValue());
        intent.putExtra("message_media_url", url);
        intent.putExtra("message_media_scheme",schema);
        intent.putExtra("extra_camera_uuid", uuid);
        intent.putExtra("message_obj", isMessage);
        intent.putExtra("message_media_title", title);
        intent.putExtra("message_media_date", date);
        intent.putExtra("message_media_id", id);
        intent.putExtra("message_media_type", mediaType);

        return intent;
    }

    private void initData() {
        final String id = getIntent().getStringExtra("message_media_id");
        isMessage = getIntent().getBooleanExtra("message_obj", false);
        if (isMessage) {
            ivDelete.setVisibility(View.GONE);
            ivDelete.setOnClickListener(null);
        } else {
            ivDelete.setVisibility(View.VISIBLE);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirm(id);
                }
            });
        }
        long date = getIntent().getLongExtra("message_media_date", 0);
        String title = getIntent().getStringExtra("message_media_title");
        String mediaUrl = getIntent().getStringExtra("message_media_url");
        // hexUrl is a fallback, decoded only when message_media_url is empty; if decoding yields
        // null, the URL stays empty.
        String hexUrl = getIntent().getStringExtra("hexUrl");
        byte[] bytes = null;
        if (TextUtils.isEmpty(mediaUrl) && !TextUtils.isEmpty(hexUrl)) {
            bytes = HexUtil.hexStringToBytes(hexUrl);
            if (bytes != null) {
                mediaUrl = new String(bytes);
            }
        }
        if (!TextUtils.isEmpty(mediaUrl) && mediaUrl.contains("@")) {
            // Splits at the last '@', so "a@b@k" gives playUrl "a@b" and encryptKey "k"; a URL
            // with no '@' leaves both fields at their empty defaults.
            playUrl = mediaUrl.substring(0, mediaUrl.lastIndexOf('@'));
            encryptKey = mediaUrl.substring(mediaUrl.lastIndexOf('@') + 1);
        }

        // date is in seconds: a value of 90 becomes 90000 ms before formatting, and 0 or less
        // leaves the subtitle untouched. The time zone is taken from the device id, not the phone.
        if (date > 0) {
            String format;
            if (CameraTimeUtil.is24hoursModel()) {
                format = "HH:mm:ss";
            } else {
                format = "hh:mm:ss a";
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
            dateFormat.setTimeZone(CameraTimeUtil.getTimeZone(mDevId));
            String dateString = dateFormat.format(date * 1000L);
            tvSubTitle.setText(dateString);
        }
        tvTitle.setText(title);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.back(BaseCameraMediaActivity.this);
            }
        });
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.album_title);
        tvSubTitle = (TextView) findViewById(R.id.album_subtitle);
        ivDelete = (ImageView) findViewById(R.id.album_delete);
        ivBack = (ImageView) findViewById(R.id.album_back);
    }

    private void showConfirm(final String id) {
        CameraDialogUtil.getInstance()
                .getConfirmAndCancelDialog(this, getString(R.string.ipc_album_delete_hint), "",
                        getString(R.string.thing_delete),
                        getString(R.string.thing_cancel),
                        getResources().getColor(R.color.orange_58),
                        getResources().getColor(R.color.uispecs_text_color_title_second),
                        true, false,
                        new DialogBuilder.DialogClick() {
                            @Override
                            public boolean onClick(DialogBuilder builder, DialogBuilder.CLICK click) {

                                // Only the confirm button calls deleteMessage; any other click
                                // does nothing here.
                                switch (click) {
                                    case TYPE_CONFIRM:
                                        deleteMessage(id);
                                        break;
                                    default:
                                        break;
                                }

                                return true;
                            }
                        }).show();
    }

    /**
     * Subclasses carry out the actual delete for the given message id.
     */
    abstract void deleteMessage(String id);

    @Override
    public void finishActivity() {
        // Every finish through this method sets result code MESSAGE_DELETE with the id under "id",
        // whether or not a delete happened; the id may be null.
        final String id = getIntent().getStringExtra("message_media_id");
        Intent intent = new Intent();
        intent.putExtra("id", id);
        setResult(MESSAGE_DELETE, intent);
        super.finishActivity();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CameraActivityMessageMediaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initView must run before initData, which sets text and listeners on the views found
        // here.
        initView();
        initData();
    }


    @Override
    public void initSystemBarColor() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.camera_bg_color));
    }


}

/*
 * Binds a list of camera event messages to RecyclerView rows. Each row shows an event icon, a
 * time, a description with an optional see-more link, and one of three media layouts: a snapshot
 * with optional video background and timestamp, a voice card, or no media. The adapter owns the
 * message list and the shared display settings (flip mode, ratio, screen size, tag lists, delete
 * mode). Each bind passes the message and these settings to the ViewHolder, whose update method
 * picks the icon, the AI tag strip and the media views. Setters only store values and do not
 * notify, so they take effect on rows bound afterwards. Taps reach the listener with the message
 * kept in the tapped view's tag.
 */
package com.calverex.smart.ipc.messagecenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.CameraPostprocessor;
import com.calverex.smart.ipc.messagecenter.FlipUtils;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.utils.TypeParseUtil;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CameraMoreMotionAdapter extends RecyclerView.Adapter<CameraMoreMotionAdapter.ViewHolder> {

    private static final String TAG = "CameraMoreMotionAdapter";
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Backing list for all rows; each method below that changes it follows up with a matching
     * notify call, so list indices stay equal to adapter positions.
     */
    private List<CameraMessageBean> mMotionMessageList = new ArrayList<>();
    private String mDevId;
    /**
     * When true, each bound row shows its selection marker, selected according to the message's
     * delete flag.
     */
    private boolean isSelectToDelete;
    /**
     * A true value makes the timestamp text visible on picture rows; setShowOsd sets it.
     */
    private boolean notSupportOSDByDevice;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Width-to-height ratio of the snapshot area, 16:9 until setWhRatio is called; resize inverts
     * it for 90 and 270 degree flips.
     */
    private float whRatio = 16f / 9f;
    /**
     * Catalogue used to turn a message's source ids into tag icons; while null, an AI message gets
     * an empty tag strip.
     */
    private List<AITagBean> aiTagAllList;
    /**
     * Used only to order a message's tags so selected ones come first; created in the constructor
     * and refilled in place by setSelectTagList.
     */
    private List<AITagBean> aiTagSelectedList;

    /**
     * One postprocessor shared by every row's image load; setFlipType updates its mirror mode so
     * later loads all use the same flip.
     */
    private final CameraPostprocessor postprocessor = new CameraPostprocessor();

    private CameraFlipMode flipType = CameraFlipMode.CLOSE;
    /**
     * Copied into each ViewHolder at bind; zero until setScreenSize is called, and resize skips
     * sizing while either side is zero.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * When true, message text is shown without the clickable see-more link.
     */
    private boolean mDisableClickSeeMore;


    /**
     * Shared by every row. The message comes from the clicked view's tag, which update sets on the
     * snapshot, voice card and row view, so a click reports the message that view was last bound
     * to.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (R.id.iv_time_range_snapshot == v.getId() || R.id.layout_audio == v.getId()) {
                mOnItemClickListener.onMediaClick((CameraMessageBean) v.getTag());
            } else {
                mOnItemClickListener.onClick((CameraMessageBean) v.getTag());
            }
        }
    };

    /**
     * The context supplies the inflater and builds tag icon views, the device id goes to the time
     * formatters, and the listener receives all click callbacks.
     */
    public CameraMoreMotionAdapter(Context paramContext, String paramString, OnItemClickListener paramOnItemClickListener, boolean disableClickSeeMore) {
        this.mContext = paramContext;
        this.mInflater = LayoutInflater.from(paramContext);
        this.mDevId = paramString;
        this.mOnItemClickListener = paramOnItemClickListener;
        this.mDisableClickSeeMore = disableClickSeeMore;
        this.aiTagSelectedList = new ArrayList<>();
    }

    /**
     * Null is ignored. Example: with 10 rows present and 5 new messages, rows 10 to 14 are
     * announced as inserted; with no rows present the whole list is refreshed instead.
     */
    public void addData(List<CameraMessageBean> paramList) {
        if (paramList == null) {
            return;
        }
        if (getItemCount() > 0) {
            int mStartIndex = getItemCount();
            mMotionMessageList.addAll(paramList);
            notifyItemRangeInserted(mStartIndex, paramList.size());
        } else {
            mMotionMessageList.addAll(paramList);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first message whose id equals the given id and announces that single
     * position; an unknown id or an empty list changes nothing.
     */
    public void deleteItemById(String id) {

        if (mMotionMessageList.isEmpty()) {
            return;
        }
        int index = -1;
        for (int i = 0; i < mMotionMessageList.size(); i++) {
            if (mMotionMessageList.get(i).getId().equals(id)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            mMotionMessageList.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Stores the flip for resize and image loading and forwards it to the shared postprocessor;
     * rows already on screen keep their old layout until rebound.
     */
    public void setFlipType(CameraFlipMode type) {
        this.flipType = type;
        postprocessor.setMirror(type);
    }

    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    /**
     * Copies the given tags into the adapter's own list, so later changes to the caller's list do
     * not affect sorting.
     */
    public void setSelectTagList(List<AITagBean> list) {
        aiTagSelectedList.clear();
        aiTagSelectedList.addAll(list);
    }

    /**
     * Replaces all messages and refreshes every row; null leaves the current list unchanged.
     */
    public void updateData(List<CameraMessageBean> paramList) {
        if (paramList == null) {
            return;
        }
        mMotionMessageList.clear();
        mMotionMessageList.addAll(paramList);
        notifyDataSetChanged();
    }

    /**
     * Screen size is handed over before update because update reaches showPicture and resize,
     * which read it.
     */
    @Override
    public void onBindViewHolder(@NonNull CameraMoreMotionAdapter.ViewHolder paramViewHolder, int paramInt) {
        paramViewHolder.setScreenSize(screenWidth, screenHeight);
        paramViewHolder.update(
                mMotionMessageList.get(paramInt),
                isSelectToDelete,
                notSupportOSDByDevice,
                mContext,
                mDevId,
                mOnItemClickListener,
                mOnClickListener
        );
    }

    /**
     * Every row uses the same layout, so the view type argument is ignored.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(this.mInflater.inflate(R.layout.camera_newui_more_motion_recycle_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return mMotionMessageList.size();
    }

    public void setAiTagAllList(List<AITagBean> list) {
        this.aiTagAllList = list;
    }

    public void setSelectToDelete(boolean selectToDelete) {
        isSelectToDelete = selectToDelete;
    }

    /**
     * Stores the flag that update passes to showOsd, where true shows the timestamp text.
     */
    public void setShowOsd(boolean supported) {
        notSupportOSDByDevice = supported;
    }

    public void setWhRatio(float ratio) {
        this.whRatio = ratio;
    }

    /**
     * onClick is for a plain row tap, onMediaClick for the snapshot or voice card, and
     * onCheckVideoClick for the see-more link in the message text.
     */
    public interface OnItemClickListener {
        void onClick(CameraMessageBean paramCameraMessageBean);

        void onCheckVideoClick(CameraMessageBean paramCameraMessageBean);

        void onMediaClick(CameraMessageBean paramCameraMessageBean);
    }

    /**
     * Inner class, so it reads the adapter's flip mode, ratio, postprocessor, context and tag
     * lists directly while filling its views in update.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mDelSelect;
        private ImageView mPlayImage;
        private DecryptImageView mSnapshot;
        private TextView mOsd;
        private EllipsizeTextView mTvContent;
        private TextView mTvStartTime, mTvEventModel;
        /**
         * Leading icon chosen from the message code.
         */
        private ImageView mOvalImage;
        private LinearLayout videoBg;
        private CardView mCvAudio;
        /**
         * Strip of at most six icons, made visible only for AI messages that carry source ids.
         */
        private LinearLayout aiTags;

        /**
         * Container of the snapshot area; resize sets its width and height.
         */
        private ConstraintLayout layout;
        private int screenWidth;
        private int screenHeight;

        public ViewHolder(View v) {
            super(v);
            this.mPlayImage = v.findViewById(R.id.iv_video_start);
            this.mCvAudio = v.findViewById(R.id.layout_audio);
            this.mTvStartTime = v.findViewById(R.id.tv_time_range_start_time);
            this.mTvEventModel = v.findViewById(R.id.tv_time_range_event_model);
            this.mSnapshot = v.findViewById(R.id.iv_time_range_snapshot);
            this.mOsd = v.findViewById(R.id.tv_time_range_osd);
            this.mOvalImage = v.findViewById(R.id.rv_iv_oval);
            this.videoBg = v.findViewById(R.id.camera_message_video_bg);
            this.mDelSelect = v.findViewById(R.id.iv_select);
            this.mTvContent = v.findViewById(R.id.tv_msg_content);
            this.layout = v.findViewById(R.id.layout_motion_content);
            this.aiTags = v.findViewById(R.id.camera_message_ai_tags );
        }

        /**
         * Stands in for tags beyond the fifth; same 24dp size, 4dp margins, background and white
         * tint as a tag icon so it lines up in the strip.
         */
        private SimpleDraweeView createMoreTagView(){

            SimpleDraweeView iconView = new SimpleDraweeView(mContext);
            iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iconView.setBackgroundResource(R.drawable.camera_message_center_tag_icon_shape2);
            iconView.setImageResource(R.drawable.ipc_msg_ai_tag_more);
            iconView.setColorFilter(Color.WHITE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(24), DensityUtil.dip2px(24));
            lp.setMargins(DensityUtil.dip2px(4), DensityUtil.dip2px(4), DensityUtil.dip2px(4), DensityUtil.dip2px(4));
            lp.gravity = Gravity.CENTER;
            iconView.setLayoutParams(lp);

            return iconView;
        }

        /**
         * One 24dp icon that loads its image from the tag's icon URL and is tinted white.
         */
        private SimpleDraweeView createTagView(String url){

            SimpleDraweeView iconView = new SimpleDraweeView(mContext );
            iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iconView.setBackgroundResource(R.drawable.camera_message_center_tag_icon_shape2);
            iconView.setImageURI(url);
            iconView.setColorFilter(Color.WHITE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(24), DensityUtil.dip2px(24));
            lp.setMargins(DensityUtil.dip2px(4), DensityUtil.dip2px(4), DensityUtil.dip2px(4), DensityUtil.dip2px(4));
            lp.gravity = Gravity.CENTER;
            iconView.setLayoutParams(lp);

            return iconView;
        }

        //更新图片的大小
        private void resetPicSize() {
            // Acts only once a positive screen size is known and the layout is not shown as a pad;
            // when a third of the width exceeds 159dp the snapshot gets half the screen width,
            // otherwise it matches its parent.
            if (screenHeight > 0 && screenWidth > 0) {
                if (!LargeScreenUtil.showAsPad(null)) {
                    //横屏图片宽度变窄
                    if (screenWidth / 3 > DensityUtil.dip2px(159)) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSnapshot.getLayoutParams();
                        layoutParams.width = screenWidth / 2;
                        mSnapshot.setLayoutParams(layoutParams);

                    } else {
                        ViewGroup.LayoutParams layoutParams = mSnapshot.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        mSnapshot.setLayoutParams(layoutParams);
                    }
                }
            }
        }

        /**
         * Sizes the snapshot container from screen width and ratio, swapping the ratio for
         * sideways flips so the box follows the turned image. Landscape-shaped images take half
         * the screen when a third of the width exceeds 159dp on a non-pad layout, otherwise the
         * width minus 48dp and 45dp; portrait-shaped ones are 130dp wide. Height is width over
         * ratio: 16:9 with ROTATE90 gives 0.5625, so a 390px width yields (int)(390/0.5625) =
         * 693px.
         */
        private void resize() {
            if (screenHeight > 0 && screenWidth > 0) {
                int sidesWidth = DensityUtil.dip2px(48);
                int scWidth = screenWidth - sidesWidth - DensityUtil.dip2px(45);
                int width;
                int height;
                float killWhRatio = whRatio;
                if (CameraFlipMode.ROTATE90 == flipType || CameraFlipMode.ROTATE270 == flipType) {
                    killWhRatio = 1 / whRatio;
                }
                // A ratio of exactly 1 takes the portrait branch and gets the fixed 130dp width.
                if (killWhRatio > 1) {
                    if (!LargeScreenUtil.showAsPad(null)) {
                        //横屏图片宽度变窄
                        if (screenHeight > 0 && screenWidth > 0 && screenWidth / 3 > DensityUtil.dip2px(159)) {
                            width = screenWidth / 2;
                        } else {
                            width = scWidth;
                        }
                    } else {
                        width = scWidth;
                    }
                } else {
                    width = DensityUtil.dip2px(130);
                }
                height = (int) (width / killWhRatio);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                layout.setLayoutParams(layoutParams);
                L.d(TAG, "resize width=" + width + ", height=" + height + ", whRatio=" + killWhRatio);
            }
        }

        private void showAudio(){
            mCvAudio.setVisibility(View.VISIBLE);
        }

        /**
         * Message time is in seconds and is multiplied by 1000 before formatting with the device
         * id; a formatting failure is logged and leaves the earlier text, which on a recycled row
         * belongs to another message.
         */
        private void showOsd(Context context, String devId, boolean notSupportOSDByDevice, long msgTime) {
            mOsd.setVisibility(notSupportOSDByDevice ? View.VISIBLE : View.GONE);
            try {
                String time = CameraTimeUtil.timeYMDHMSFormat(msgTime * 1000, devId);
                mOsd.setText(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * An invalid URL hides the whole media area, so media types that expect a picture still
         * end up as text-only rows.
         */
        private void showPicture(String picUrl, CameraMessageBean cameraMessageBean) {
            if (!URLUtil.isValidUrl(picUrl)) {
                //没有图片隐藏图片区域
                layout.setVisibility(View.GONE);
                mPlayImage.setVisibility(View.GONE);
                mSnapshot.setVisibility(View.GONE);
                videoBg.setVisibility(View.GONE);
                return;
            }
            layout.setVisibility(View.VISIBLE);
            mSnapshot.setVisibility(View.VISIBLE);
            mSnapshot.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            resize();
            // Debug builds only: a long press opens an image check screen with the URL as
            // received, before any key suffix is stripped below.
            if (AppUtils.isAppDebug()) {
                String attachPics = picUrl;
                mSnapshot.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_image_verify_url", attachPics);
                        Context context = v.getContext();
                        UrlRouter.execute(new UrlBuilder(context, "activity_cloud_tool_image_verify").putExtras(bundle));
                        return true;
                    }
                });
            }
            byte[] decrptKey = null;
            // Text after the last '@' becomes the key passed to the image loader and the rest the
            // address; example: a@b@c loads a@b with the bytes of c. Without '@' the key stays
            // null.
            if (picUrl.contains("@")) {
                int len = picUrl.lastIndexOf("@");
                try {
                    String key = picUrl.substring((len + 1));
                    //截取picUrl
                    picUrl = picUrl.substring(0, len);
                    // getBytes uses the platform default charset.
                    decrptKey = key.getBytes();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Loads through FlipUtils with the shared postprocessor so the picture is drawn in the
            // current flip mode.
            FlipUtils.showImageWithFlip(mSnapshot, picUrl, decrptKey, flipType, postprocessor);
            //判断没有附带视频,隐藏播放按钮
            if (cameraMessageBean.getAttachVideos() == null || cameraMessageBean.getAttachVideos().length <= 0) {
                videoBg.setVisibility(View.GONE);
            } else {
                videoBg.setVisibility(View.VISIBLE);
            }
        }

        public void setScreenSize(int width, int height) {

            screenWidth = width;
            screenHeight = height;
        }

        /**
         * Rows are recycled, so state from a previous message is reset: the delete marker is set
         * either way, the tag strip is hidden first and shown again only for AI messages with
         * source ids, and tags and listeners are reattached at the end.
         */
        public void update(final CameraMessageBean cameraMessageBean,
                           boolean isSelectToDelete, boolean notSupportOSDByDevice, Context context,
                           String devId, OnItemClickListener mOnItemClickListener,
                           View.OnClickListener mOnClickListener) {
            if (isSelectToDelete) {
                mDelSelect.setVisibility(View.VISIBLE);
                mDelSelect.setSelected(cameraMessageBean.isDelete());
            } else {
                mDelSelect.setVisibility(View.GONE);
            }
            aiTags.setVisibility(View.GONE);
            // Default link label; only the inspection code replaces it.
            String statusStr = context.getString(R.string.message_center_detail);
            String msgType = cameraMessageBean.getMsgCode();
            // Each message code picks its leading icon. The inspection code also changes the link
            // text and uses the default icon.
            if ("ipc_connected".equals(msgType)) {
                mOvalImage.setImageResource(R.drawable.camera_message_connect);
            } else if ("ipc_refuse".equals(msgType)) {
                mOvalImage.setImageResource(R.drawable.camera_message_refuse);
            } else if ("ipc_leave_msg".equals(msgType)) {//留言
                mOvalImage.setImageResource(R.drawable.camera_message_leave);
            } else if ("ipc_doorbell".equals(msgType)) {//门铃
                mOvalImage.setImageResource(R.drawable.camera_message_doorbell);
            } else if ("ipc_linger".equals(msgType) || "ipc_passby".equals(msgType)) {//徘徊
                mOvalImage.setImageResource(R.drawable.camera_message_linger);
            } else if ("ipc_ai".equals(msgType)) {//ai 识别
                mOvalImage.setImageResource(R.drawable.camera_message_motion);

                /**
                 * 绑定对应的 bindingTag
                 */
                String[] sourceIds = cameraMessageBean.getSourceIds();
                // Messages with no source ids show no tag strip.
                if( sourceIds != null && sourceIds.length > 0) {

                    // Clears icons left from the previous message bound to this row.
                    aiTags.removeAllViews();

                    // Keeps source id order; each id maps to the first catalogue entry with the
                    // same code, and ids missing from the catalogue are dropped.
                    List<AITagBean> list = new ArrayList<>(sourceIds.length );
                    if( aiTagAllList != null ){

                        for( String code : sourceIds ){

                            for( AITagBean bean : aiTagAllList ){

                                if( bean.getCode().equals( code )){

                                    list.add( bean );
                                    break;
                                }
                            }
                        }
                    }

                    List<AITagBean> filterList = new ArrayList<>(sourceIds.length);
                    if( aiTagSelectedList != null  ){

                        // Sorting puts the tags the user selected first and the rest last. A tag
                        // missing from the selected list gets -1. A selected tag gets its selected
                        // index plus the same offset for both sides. The result is descending, so
                        // a larger shifted index sorts earlier. Example: list size 4 and selected
                        // size 2 give an offset of 2. Selected indices 0 and 1 become 2 and 3, so
                        // selected index 1 comes first, then index 0, then the unselected tags
                        // with -1. If the selected list is longer than the list, the offset is
                        // zero, so a selected tag never ties with or falls behind unselected tags.
                        Collections.sort(list, (o1, o2) -> {
                            // indexOf relies on AITagBean equality, so a tag counts as selected
                            // only when it compares equal to an entry in the selected list.
                            int index0 = aiTagSelectedList.indexOf(o1);
                            int index1 = aiTagSelectedList.indexOf(o2);
                            index0 = index0 != -1 ? index0 + Math.max(0, list.size() - aiTagSelectedList.size()) : index0;
                            index1 = index1 != -1 ? index1 + Math.max(0, list.size() - aiTagSelectedList.size()) : index1;
                            return index1 - index0;
                        });
                    }

                    filterList.addAll( list );

                    // Example: 3 tags give 3 icons; 5 give 5 icons and no more icon; 8 give the
                    // first 5 tags, then the more icon in the sixth slot, and the loop stops.
                    final  int maxTagCount = 5;
                    for( int i = 0; i < filterList.size(); i++ ) {

                        if( i <= maxTagCount - 1 ){ //最多显示前 5 个标签
                            aiTags.addView(
                                    createTagView(filterList.get(i).getIconUrl() )
                            );
                        } else if( i <= (maxTagCount+1) - 1){
                            // 第 6 个位置显示"更多"图标
                            aiTags.addView(
                                    createMoreTagView()
                            );
                            break;
                        }
                    }

                    // Shown even when no source id matched the catalogue, in which case the strip
                    // holds no icons.
                    aiTags.setVisibility( View.VISIBLE );

                }else {

                    aiTags.setVisibility( View.GONE );
                }

            }  else if ("ipc_inspection".equals(msgType)) {
                mOvalImage.setImageResource(R.drawable.camera_message_motion);
                statusStr = context.getString(R.string.ipc_inspection_msg_title);
            } else {
                mOvalImage.setImageResource(R.drawable.camera_message_motion);
            }
            // 显示的是精确时间
            long msgTime = cameraMessageBean.getTime();
            // Same seconds-to-milliseconds conversion as showOsd, but formatted as hours, minutes
            // and seconds only; a failure keeps the earlier text.
            try {
                mTvStartTime.setText(CameraTimeUtil.timeHMSFormat(msgTime * 1000, devId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTvEventModel.setText(cameraMessageBean.getMsgTypeContent());

            //TV_MSG_CONTENT 文本设置
            String detailStr = cameraMessageBean.getMsgContent();
            SpannableString sp;
            // With see-more disabled the text is plain; otherwise the link label, prefixed with a
            // space, and its span are given to the content view through setClickableSpan.
            if (mDisableClickSeeMore) {
                sp = new SpannableString(detailStr);
            } else {
                String handleStr = " " + statusStr;
                sp = new SpannableString(detailStr);
                final ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NotNull View widget) {
                        // A tap on the link reports this row's message to onCheckVideoClick.
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onCheckVideoClick(cameraMessageBean);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Fixed link colour with the underline turned off.
                        ds.setColor(Color.parseColor("#4B5EEF"));
                        ds.setUnderlineText(false);    //去掉下划线
                    }
                };
                mTvContent.setClickableSpan(clickableSpan, handleStr);
            }

            mTvContent.setText(sp);
            // LinkMovementMethod is what lets a ClickableSpan in the text respond to taps.
            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
            String picUrl = cameraMessageBean.getAttachPics();
            // TypeParseUtil derives the media type from the message; the cases below choose which
            // media views are visible, and any other value gives a text-only row.
            int mediaType = TypeParseUtil.INSTANCE.makeMediaType( cameraMessageBean );
            switch (mediaType) {
                // 104 and 100 share this branch: picture area and play icon are shown first, and
                // showPicture may hide them again when the picture URL is invalid.
                case 104:
                case 100: //带图片与视频的消息
                    layout.setVisibility(View.VISIBLE);
                    mPlayImage.setVisibility(View.VISIBLE);
                    showPicture(picUrl, cameraMessageBean);
                    showOsd(context, devId, notSupportOSDByDevice, cameraMessageBean.getTime());
                    mCvAudio.setVisibility( View.GONE );
                    break;
                // The play icon stays hidden, but showPicture still shows the video background
                // when the message carries videos.
                case 102: //带图片的消息
                    //带图片的消息隐藏播放按钮
                    mPlayImage.setVisibility(View.GONE);
                    showPicture(picUrl, cameraMessageBean);
                    showOsd(context, devId, notSupportOSDByDevice, cameraMessageBean.getTime());
                    mCvAudio.setVisibility( View.GONE );
                    break;
                // The voice card is tagged with the message so the shared listener can report it
                // through onMediaClick; all picture views are hidden.
                case 101: //带语音的消息
                    showAudio();
                    mCvAudio.setTag( cameraMessageBean );
                    layout.setVisibility(View.GONE);
                    videoBg.setVisibility(View.GONE);
                    mSnapshot.setVisibility(View.GONE);
                    mOsd.setVisibility(View.GONE);
                    mPlayImage.setVisibility(View.GONE);
                    break;
                default:
                    layout.setVisibility(View.GONE);

                    mSnapshot.setVisibility(View.GONE);
                    mOsd.setVisibility(View.GONE);
                    mPlayImage.setVisibility(View.GONE);
                    mCvAudio.setVisibility( View.GONE );
                    break;
            }
            // The tags set here are what the shared listener reads: the snapshot and voice card
            // report through onMediaClick, the row view through onClick.
            itemView.setTag(cameraMessageBean);
            mSnapshot.setOnClickListener(mOnClickListener);
            mSnapshot.setTag(cameraMessageBean);
            itemView.setOnClickListener(mOnClickListener);
            mCvAudio.setOnClickListener(mOnClickListener);
        }
    }

}

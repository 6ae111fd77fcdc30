/*
 * Feeds a RecyclerView with recorded-clip rows, each showing a thumbnail, a start time of day, a
 * duration, a selected background and a download indicator. After setDates, the list holds the
 * given clips plus one blank RecFragment at the end, which is bound invisible, so the item count
 * is one more than the clips supplied. Selection and download flags live on the RecFragment
 * objects themselves. setSelectedItem, setDownloadItem and the row taps change those flags and
 * trigger rebinds, and taps then report to the OnSelectEventListListener. Thumbnails are requested
 * from DorbevoImageLoader, and the default bitmap is used when a fragment has no thumbnail path.
 */
package com.braderix.xplayer.widget.eventbar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivizo.base.utils.CollectionUtil;
import com.braderix.xplayer.R;
import com.braderix.xplayer.widget.eventbar.DownloadRoundProgress;
import com.braderix.xplayer.widget.eventbar.bean.RecFragment;
import com.braderix.xplayer.widget.imageloader.DorbevoImageLoader;
import com.braderix.xplayer.widget.imageloader.bean.DorbevoLoadImgTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.EventListViewHolder>{

    /**
     * Requested size handed to every DorbevoLoadImgTask, both in loadThumbnail and in
     * onBindViewHolder.
     */
    private static int THUMBNAIL_WIDTH = 385;
    private static int THUMBNAIL_HEIGHT = 216;
    /**
     * Owned by the adapter: setDates copies the caller's references into it, so later changes to
     * the caller's list are not seen, but the RecFragment objects are shared and their flags are
     * changed in place.
     */
    private List<RecFragment> mRecList = new ArrayList<>();
    private OnSelectEventListListener listener;
    private int mCameraBgColor, mSelectedBgColor;
    private Bitmap mDefaultThumbnailBitmap;
    private Context mCtx;
    /**
     * Scratch strings overwritten on every bind and read later in the same onBindViewHolder call.
     */
    private String mTimeStr, mDurStr;

    public EventListAdapter(Context ctx, int mCameraBgColor, int mSelectedBgColor, Bitmap defaultThumbnailBitmap) {
        this.mCtx = ctx;
        this.mCameraBgColor = mCameraBgColor;
        this.mSelectedBgColor = mSelectedBgColor;
        this.mDefaultThumbnailBitmap = defaultThumbnailBitmap;
    }
    public void clearEventList(){
        mRecList.clear();
        notifyDataSetChanged();
    }
    /**
     * Returns null rather than throwing for any index outside 0..size-1.
     */
    public RecFragment getItem(int pos){
        if (pos>=0 && pos<mRecList.size()){
            return mRecList.get(pos);
        }
        return null;
    }
    /**
     * Index of the first fragment flagged selected, or -1 when none is. The row click handler
     * compares against it to ignore taps on the row that is already selected.
     */
    public int getSelectItemPos(){
        int selectedPos = -1;
        for (int i = 0; i < mRecList.size(); i++) {
            RecFragment eventItem = mRecList.get(i);
            if (eventItem.isSelected()){
                selectedPos = i;
                break;
            }
        }
        return selectedPos;
    }
    /**
     * Queues a thumbnail load for one row into a given view outside of binding. Returns true when
     * pos is past the end or a load was queued, and false only when the fragment has no thumbnail
     * path.
     */
    public boolean loadThumbnail(ImageView eventThumbnail, int pos) {
        if (pos>=mRecList.size()){
            return true;
        }
        RecFragment eventItem = mRecList.get(pos);
        if (TextUtils.isEmpty(eventItem.getThumbnail())) {
            return false;
        }
        DorbevoLoadImgTask loadImgTask = new DorbevoLoadImgTask(eventItem.getThumbnailCacheKey(), eventItem.getThumbnail(), THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
        loadImgTask.setNeedRadius(true);
        loadImgTask.setRadius(0);
        loadImgTask.setRadiusRatio(0f);
        loadImgTask.setImageView(eventThumbnail);
        DorbevoImageLoader.getInstance(mCtx.getApplicationContext()).loadHorEventImage(mDefaultThumbnailBitmap, loadImgTask, null);
        return true;
    }
    /**
     * Clears the list, copies in the given fragments, then appends an empty RecFragment as a
     * trailing placeholder; onBindViewHolder relies on it being last to hide that row and the
     * divider above it. Every item, placeholder included, gets the cloud-playback flag, which
     * decides whether download icons show at all. A null or empty list still leaves the one
     * placeholder.
     */
    public void setDates(List<RecFragment> eventItems, boolean isCloudPlayback){
        mRecList.clear();
        if (eventItems != null && eventItems.size()>0){
            mRecList.addAll(eventItems);
        }
        RecFragment emptyItem = new RecFragment();
        mRecList.add(emptyItem);
        for (int i = 0; i < mRecList.size(); i++) {
            mRecList.get(i).setCloudPlayback(isCloudPlayback);
        }
        notifyDataSetChanged();
    }
    /**
     * Matches by start time, not by object identity, so a different RecFragment with the same
     * start marks the stored one. Every match is flagged as downloaded and clicked, and only those
     * rows are rebound.
     */
    public void setDownloadItem(RecFragment item , int position){
        Log.e("TAG", " setDownloadItem eventItem " + item.toString());
        for (int i = 0; i < mRecList.size(); i++) {
            if (item.getStartTime() == mRecList.get(i).getStartTime()) {
                mRecList.get(i).setDownload(true);
                mRecList.get(i).setClickDown(true);
                Log.e("TAG", " setDownloadItem true position " + i + " eventItem " + item.toString());
                notifyItemChanged(i);
            }
        }
    }
    /**
     * Selects each fragment whose half-open span [start, start + duration) holds timeSeconds and
     * clears all others. For example, start 3600 with duration 30 covers 3600..3629, so 3630
     * deselects it. Overlapping spans can leave several rows selected, and getSelectItemPos then
     * reports the first one.
     */
    public void setSelectedItem(int timeSeconds) {
        for (int i = 0; i < mRecList.size(); i++) {
            RecFragment eventItem = mRecList.get(i);
            if (timeSeconds >= eventItem.getStartTime()&& timeSeconds< eventItem.getStartTime() + eventItem.getDuration()) {
                mRecList.get(i).setSelected(true);
            } else {
                mRecList.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Fills in thumbnail paths for fragments whose cache key is in the map. Matched entries are
     * removed from the caller's map, so on return it holds only keys that matched no row, and the
     * loop stops early once the map is empty. No notify call is made, so a new path shows on the
     * row's next bind.
     */
    public void updateRecListThumbnail(Map<String, String>thumbnailPathMap){
        if (thumbnailPathMap ==null){
            return;
        }
        for (int i = 0; i < mRecList.size(); i++) {
            if (thumbnailPathMap.keySet().size() ==0){
                break;
            }
            String cacheKey = mRecList.get(i).getThumbnailCacheKey();
            if (thumbnailPathMap.containsKey(cacheKey)) {
                mRecList.get(i).setThumbnail(thumbnailPathMap.get(cacheKey));
                thumbnailPathMap.remove(cacheKey);
            }
        }
    }

    @NonNull
    @Override
    public EventListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.xp_layout_event_item,parent,false);
        return new EventListViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull EventListViewHolder holder, int position) {
        RecFragment eventItem = mRecList.get(position);
        //防止定义的item重新回收再利用问题导致显示问题
        holder.root.setTag(position);
        // The last position is the placeholder added by setDates; it keeps its space but is drawn
        // invisible. The else branch restores visibility because a holder can be bound again after
        // the data changes.
        if (position == mRecList.size() -1){
            holder.root.setVisibility(View.INVISIBLE);
        }
        else {
            holder.root.setVisibility(View.VISIBLE);
        }
        // Start time is read as seconds of the day. For example, 3725 gives hour 1 and minute 2,
        // shown as "01:02"; the leftover seconds are dropped.
        int hour = eventItem.getStartTime()/ 3600;
        int minute = (eventItem.getStartTime() / 60 ) %60;
        mTimeStr = String.format("%02d:%02d", hour, minute);
        // Under a minute shows seconds only, so 45 becomes "45s". Otherwise it shows minutes and
        // the remaining seconds, so 125 becomes "2m5s".
        if (eventItem.getDuration() < 60){
            int second = eventItem.getDuration();
            mDurStr = String.format("%ds", second);
        }
        else {
            int minute2 = eventItem.getDuration() / 60;
            int second = eventItem.getDuration() % 60;
            mDurStr = String.format("%dm%ds", minute2, second);
        }
        holder.root.setBackgroundColor(eventItem.isSelected()?mSelectedBgColor:mCameraBgColor);
        // The download indicator has four states. Both views are hidden for non-cloud playback,
        // and a downloaded fragment shows the finished icon. With zero progress the download icon
        // shows, and any nonzero progress shows the round progress view instead.
        if (!eventItem.isCloudPlayback()) {
            holder.eventLoad.setVisibility(View.INVISIBLE);
            holder.eventLoadProgress.setVisibility(View.INVISIBLE);
        } else if (eventItem.isDownload()){
            holder.eventLoad.setVisibility(View.VISIBLE);
            holder.eventLoadProgress.setVisibility(View.GONE);
            holder.eventLoad.setImageResource(R.drawable.xp_event_download_finish);
        } else {
            if (eventItem.getCurrentProgress() == 0) {
                holder.eventLoad.setVisibility(View.VISIBLE);
                holder.eventLoadProgress.setVisibility(View.GONE);
                holder.eventLoad.setImageResource(R.drawable.xp_event_download);
            } else {
                holder.eventLoad.setVisibility(View.GONE);
                holder.eventLoadProgress.setVisibility(View.VISIBLE);
            }
        }
        // 在最后面加一行空的fragment 所以 最后一条数据不需要画线
        holder.eventName.setText(eventItem.getTitle());
        holder.eventStartTime.setText(mTimeStr);
        holder.eventDuration.setText(mDurStr);

        // The second-to-last row is the final real clip, so it hides its divider along with the
        // placeholder row.
        if (position == mRecList.size() -1 ||position == mRecList.size() -2 ){
            holder.paintLineView.setVisibility(View.INVISIBLE);
        }
        else {
            holder.paintLineView.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(eventItem.getThumbnail())){
            holder.eventThumbnail.setImageBitmap(mDefaultThumbnailBitmap);
        }
        else {
            // Same task setup as loadThumbnail, bound to this holder's thumbnail view.
            DorbevoLoadImgTask loadImgTask = new DorbevoLoadImgTask(eventItem.getThumbnailCacheKey(), eventItem.getThumbnail(), THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
            loadImgTask.setNeedRadius(true);
            loadImgTask.setRadius(0);
            loadImgTask.setRadiusRatio(0f);
            loadImgTask.setImageView(holder.eventThumbnail);
            DorbevoImageLoader.getInstance(mCtx.getApplicationContext()).loadHorEventImage(mDefaultThumbnailBitmap, loadImgTask, null);
        }
        // The position is read back from the view tag rather than the captured parameter. A tap
        // does nothing when the row is already selected or no listener is set. Otherwise the
        // selection moves by the row's start time through setSelectedItem, which also selects any
        // other row whose span covers that second, and only then is the listener told.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickPose = (int) v.getTag();
                if (CollectionUtil.isNotEmpty(mRecList) && CollectionUtil.isIndexSafe(clickPose, mRecList.size())){
                    if (getSelectItemPos() != clickPose && listener!=null){
                        setSelectedItem(mRecList.get(clickPose) == null? 0 : mRecList.get(clickPose).getStartTime());
                        listener.onSelectEventItem(mRecList.get(clickPose), clickPose);
                    }
                }
            }
        });
        // Requests a download at most once per fragment: only when it is not downloaded, has no
        // progress and was not tapped before. clickDown is set before the listener call, so
        // repeated taps are ignored even before any progress is reported.
        holder.eventLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickPose = (int) holder.root.getTag();
                if (CollectionUtil.isNotEmpty(mRecList) && CollectionUtil.isIndexSafe(clickPose, mRecList.size())){
                    RecFragment tmpItem = mRecList.get(clickPose);
                    if (!tmpItem.isDownload() && tmpItem.getCurrentProgress() == 0 && !tmpItem.isClickDown()){
                        mRecList.get(clickPose).setClickDown(true);
                        listener.onClickDownLoad(mRecList.get(clickPose), clickPose, true);
                    }
                }
            }
        });
    }
    /**
     * Asks the loader obtained through getInstance to clean all of its tasks.
     */
    public void cancelLoadThumbnail(){
        DorbevoImageLoader.getInstance(mCtx.getApplicationContext()).cleanAllTask();
    }
    @Override
    public int getItemCount() {
        return mRecList != null?mRecList.size():0;
    }
    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for a row at the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    /**
     * Caches the child views of xp_layout_event_item once per inflated row; root is the row itself
     * and carries the position tag.
     */
    public static class EventListViewHolder extends RecyclerView.ViewHolder{
        View root;
        ImageView eventThumbnail;
        ImageView eventLoad;
        DownloadRoundProgress eventLoadProgress;
        TextView eventName;
        TextView eventStartTime;
        TextView eventDuration;
        View paintLineView;

        public EventListViewHolder(View view) {
            super(view);
            root = view;
            eventThumbnail = view.findViewById(R.id.eventThumbnail);
            eventLoad = view.findViewById(R.id.eventLoad);
            eventLoadProgress = view.findViewById(R.id.eventLoadProgress);
            eventName = view.findViewById(R.id.eventName);
            eventStartTime = view.findViewById(R.id.eventStartTime);
            eventDuration = view.findViewById(R.id.eventDuration);
            paintLineView = view.findViewById(R.id.paintLine);
        }
    }
    public void setEventListListener(OnSelectEventListListener listener) {
        this.listener = listener;
    }
    /**
     * Callbacks fired from the row and download-icon taps; this adapter always passes true for
     * isDown.
     */
    public interface OnSelectEventListListener {
        void onSelectEventItem(RecFragment eventItem, int selectPose);
        void onClickDownLoad (RecFragment item, int clickPose, boolean isDown);
    }

}

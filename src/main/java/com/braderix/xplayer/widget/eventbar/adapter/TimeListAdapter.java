/*
 * Shows a fixed-height column of hour labels for one day, with a dot on hours that hold event
 * clips and a highlight on the selected hour. Hour entries sit at indices CUT_START_HOUR to
 * CUT_START_HOUR + 23 of the list given to setDatas. The mapping in updataEventListInfo puts hour
 * 0 at index 26 and hour 23 at index 3. Entries outside that range are shown but cannot be
 * selected by tapping. Selection and record flags live on the TimeItem objects, are changed in
 * place, and are followed by a full rebind.
 */
package com.braderix.xplayer.widget.eventbar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivizo.base.utils.CollectionUtil;
import com.braderix.xplayer.R;
import com.braderix.xplayer.widget.eventbar.YREventBarView;
import com.braderix.xplayer.widget.eventbar.bean.RecFragment;
import com.braderix.xplayer.widget.eventbar.bean.TimeItem;

import java.util.ArrayList;
import java.util.List;

public class TimeListAdapter extends RecyclerView.Adapter<TimeListAdapter.TimeListViewHolder> {

    // index of the first hour item in the list
    private static final int CUT_START_HOUR = 3;
    private static final int HOUR_PER_DAY = 24;

    private Context ctx;
    /**
     * clearData and updataEventListInfo index this list up to CUT_START_HOUR + 23, so it must hold
     * at least 27 entries before they run.
     */
    List<TimeItem> mTimeList = new ArrayList<>();
    private OnSetRecyTimeClickListener mListener;
    /**
     * itemFixWidth is applied as each row's height in onCreateViewHolder.
     */
    private int timeSelectColor, timeNormalColor, itemFixWidth;

    public TimeListAdapter(Context ctx, int timeSelectColor, int timeNormalColor, int itemFixWidth){
        this.ctx = ctx;
        this.timeSelectColor = timeSelectColor;
        this.timeNormalColor = timeNormalColor;
        this.itemFixWidth = itemFixWidth;
    }
    /**
     * Clears the record and event flags on the 24 hour entries only, leaving the selection and the
     * leading entries untouched.
     */
    public void clearData(){
        if (mTimeList == null){
            return;
        }
        for (int i = CUT_START_HOUR; i < HOUR_PER_DAY+ CUT_START_HOUR; i++) {
            mTimeList.get(i).record = false;
            mTimeList.get(i).eventRecord = false;
        }
        notifyDataSetChanged();
    }
    /**
     * Index of the first selected entry, or 0 when none is selected. Index 0 is not an hour entry,
     * so the result alone cannot tell "none" apart from index 0.
     */
    public int getSelectItemPos(){
        int timeItemSelectPos = 0;
        for (int i = 0; i < mTimeList.size(); i++) {
            TimeItem timeItem = mTimeList.get(i);
            if(timeItem.selected){
                timeItemSelectPos = i;
                break;
            }
        }
        return timeItemSelectPos;
    }
    public void setDatas(List<TimeItem> timeList){
        mTimeList.clear();
        if (timeList != null){
            mTimeList.addAll(timeList);
        }
        notifyDataSetChanged();
    }
    /**
     * Marks only pos as selected, so a pos outside the list clears every selection. Unlike
     * setSelectedItem, it still rebinds when the list is empty.
     */
    public void setSelectTimeItemColor(int pos) {
        for (int i = 0; i < mTimeList.size(); i++) {
            TimeItem timeItem = mTimeList.get(i);
            if (i == pos) {
                timeItem.selected = true;
            } else {
                timeItem.selected = false;
            }
            mTimeList.get(i).selected = timeItem.selected;
        }
        notifyDataSetChanged();
    }
    /**
     * Called by the tap handler. Any position outside the list leaves nothing selected, and an
     * empty list skips the rebind.
     */
    public void setSelectedItem(int position) {
        if (mTimeList!=null && mTimeList.size()>0) {
            for (int i = 0; i < mTimeList.size(); i++) {
                if (i == position) {
                    mTimeList.get(i).selected = true;
                } else {
                    mTimeList.get(i).selected = false;
                }
            }
            notifyDataSetChanged();
        }
    }
    /**
     * Recomputes the hour flags from clip start times. Hour h (startTime / 3600) maps to index 26
     * - h: start 7200 gives hour 2 and index 24, and start 0 gives index 26. Times from 86400 on
     * give an index below 3 and are skipped. Any clip marks its hour as recorded, but only types
     * other than TYPE_0 and TYPE_8 mark it as having events.
     */
    public void updataEventListInfo(List<RecFragment>recList) {
        if (mTimeList == null) {
            return;
        }
        // Flags are reset first so that hours with no clips in the new list lose their marks; a
        // null or empty list returns here with every hour cleared.
        for (int i = CUT_START_HOUR; i < HOUR_PER_DAY+ CUT_START_HOUR; i++) {
            mTimeList.get(i).record = false;
            mTimeList.get(i).eventRecord = false;
        }
        if (recList == null || recList.size() <= 0) {
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < recList.size(); i++) {
            int hourPos =  HOUR_PER_DAY + CUT_START_HOUR -1 -(recList.get(i).getStartTime()) / 3600;
            if (hourPos <CUT_START_HOUR || hourPos >= HOUR_PER_DAY+ CUT_START_HOUR){
                continue;
            }
            mTimeList.get(hourPos).record = true;
            if (recList.get(i).getType() != YREventBarView.TYPE_0 && recList.get(i).getType() != YREventBarView.TYPE_8) {
                mTimeList.get(hourPos).eventRecord = true;
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TimeListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(ctx).inflate(R.layout.xp_layout_event_time_item, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = itemFixWidth;//固定高度
        view.setLayoutParams(params);
        return new TimeListViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull TimeListViewHolder holder, int position) {
        TimeItem timeItem = mTimeList.get(position);
        holder.root.setTag(position);
        // The dot follows eventRecord alone, so an hour holding only TYPE_0 or TYPE_8 clips shows
        // none.
        holder.timeItem.setTextColor(timeItem.selected ? timeSelectColor : timeNormalColor);
        holder.timeItem.setText(timeItem.time);
        holder.timeDots.setVisibility(timeItem.eventRecord? View.VISIBLE : View.INVISIBLE);
        // The position comes from the tag, and taps on indices outside the hour range are ignored.
        // The selection is applied before the listener is notified.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickPos = (int) v.getTag();
                if (CollectionUtil.isNotEmpty(mTimeList)
                        && CollectionUtil.isIndexSafe(clickPos, mTimeList.size())
                        && clickPos >= CUT_START_HOUR && clickPos < HOUR_PER_DAY+ CUT_START_HOUR) {
                    setSelectedItem(clickPos);
                    if (mListener != null) {
                        mListener.onSelectTimeItem(mTimeList.get(clickPos), clickPos);
                    }

                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return mTimeList.size()>0?mTimeList.size():0;
    }

    /**
     * Holds the label and the event dot of xp_layout_event_time_item.
     */
    public static class TimeListViewHolder extends RecyclerView.ViewHolder {
        View root;
        TextView timeItem;
        View timeDots;
        public TimeListViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            timeDots = itemView.findViewById(R.id.timeDots);
            timeItem = itemView.findViewById(R.id.timeItem);
        }
    }
    public void setRecyTimeListener(OnSetRecyTimeClickListener listener) {
        this.mListener = listener;
    }
    /**
     * Called after the tapped hour has already been marked selected and rebound.
     */
    public interface OnSetRecyTimeClickListener {
        void onSelectTimeItem(TimeItem time, int clickPos);
    }
}

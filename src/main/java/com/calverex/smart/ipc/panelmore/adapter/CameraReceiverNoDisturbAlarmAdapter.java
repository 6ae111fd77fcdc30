/*
 * Renders do-not-disturb periods as rows showing a time range and a repeat label, and reports row
 * clicks and long presses to listeners set from outside. Periods are stored as "HH:mm" strings.
 * When the device is not in 24-hour mode, they are parsed with sf24 and reformatted with the
 * locale's 12-hour pattern in sf12. judgeDay puts a today or next-day label between the two times,
 * setRepeatTime turns the seven-character loop string into a label, and setData replaces the whole
 * list and redraws.
 */
package com.calverex.smart.ipc.panelmore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.bean.CameraReceiverNotDisturbPeriodBean;
import com.calverex.smart.utils.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CameraReceiverNoDisturbAlarmAdapter extends RecyclerView.Adapter<CameraReceiverNoDisturbAlarmAdapter.ViewHolder> {

    private List<CameraReceiverNotDisturbPeriodBean> items;
    private final Context context;

    SimpleDateFormat sf12;
    SimpleDateFormat sf24 ;
    boolean is12;


    public CameraReceiverNoDisturbAlarmAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        // Asks the platform for the locale's best 12-hour layout; if building a formatter from it
        // throws, the plain "hh:mm aa" pattern is used instead.
        String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "hh:mm aa");
        try {
            sf12 = new SimpleDateFormat(pattern);
        } catch (Exception e) {
            sf12 = new SimpleDateFormat("hh:mm aa");

        }
        sf24 = new SimpleDateFormat("HH:mm");
        // Read once here, so changing the phone's 24-hour setting while this adapter exists does
        // not change how rows are drawn.
        is12 = CameraTimeUtil.is24hoursModel() ? false : true;
    }

    /**
     * Compares the "HH:mm" strings as text, which orders them by time because both are
     * zero-padded. For example, start "22:00" and end "06:00" gives "06:00" < "22:00", so the
     * next-day label is used; equal times count as today.
     */
    private String judgeDay(String startTime, String endTime) {
        String timePeriod;
        if (endTime.compareTo(startTime) < 0) {
            timePeriod = context.getResources().getString(R.string.scene_next_day);
        } else {
            timePeriod = context.getResources().getString(R.string.scene_today);
        }
        return timePeriod;
    }


    /**
     * Copies the given items into the adapter's own list; a null list leaves it empty before the
     * redraw.
     */
    public void setData(List<CameraReceiverNotDisturbPeriodBean> list) {
        items.clear();
        if (list != null) {
            this.items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CameraReceiverNotDisturbPeriodBean alarmBean = this.items.get(position);
        String timeMessage = "";

        // If either time fails to parse as "HH:mm", the exception is printed and timeMessage stays
        // empty, so the row shows no time.
        if (is12) {
            try {
                Date PM_sdate = sf24.parse(alarmBean.getStartTime());
                Date PM_edate = sf24.parse(alarmBean.getEndTime());
                String sTime = sf12.format(PM_sdate);
                String eTime = sf12.format(PM_edate);
                timeMessage = sTime + "-" + judgeDay(alarmBean.getStartTime(), alarmBean.getEndTime()) + " " + eTime;

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // In 24-hour mode the stored strings are shown as they are, with the day label placed
            // directly before the end time.
            timeMessage = alarmBean.getStartTime() + "-" + judgeDay(alarmBean.getStartTime(), alarmBean.getEndTime()) + alarmBean.getEndTime();
        }

        holder.tvSchedulerTime.setText(timeMessage);
        setRepeatTime(holder.tvSchedulerloops, alarmBean.getLoops());

        // Captured so that a long press hands the listener the same text that the row shows.
        String finalTimeMessage=timeMessage;
        holder.relativeLayout.setOnLongClickListener(v -> {
            // The position is read at press time because rows may have moved since binding;
            // NO_POSITION means the row is no longer bound, and the event is dropped.
            int pos = holder.getBindingAdapterPosition();
            if(itemLongClickListener!=null && pos != RecyclerView.NO_POSITION){
                itemLongClickListener.OnItemLongClick(pos, items.get(pos), finalTimeMessage);
            }
            return true;
        });
        holder.relativeLayout.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if(itemClickListener!=null && pos != RecyclerView.NO_POSITION){
                itemClickListener.OnItemClick(pos, items.get(pos));
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.camera_receiver_nodisturb_alarm_item, null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvSchedulerloops;
        TextView tvSchedulerTime;
        RelativeLayout relativeLayout;

        public ViewHolder(View view) {
            super(view);
            tvSchedulerloops = view.findViewById(R.id.tv_scheduler_loops);
            tvSchedulerTime = view.findViewById(R.id.tv_scheduler_time);
            relativeLayout = view.findViewById(R.id.rl);
        }
    }

    /**
     * Four fixed seven-character patterns get their own labels; for example, "0111110" shows the
     * weekday text and "0000000" the once text. Any other string is turned into text by
     * CommonUtil.getRepeatString.
     */
    private void setRepeatTime(TextView mTvRepeat, String repeat) {
        if (TextUtils.equals(repeat, "1111111")) {
            mTvRepeat.setText(R.string.everyday);
        } else if (TextUtils.equals(repeat, "0111110")) {
            mTvRepeat.setText(R.string.weekday);
        } else if (TextUtils.equals(repeat, "1000001")) {
            mTvRepeat.setText(R.string.weekend);
        } else if (TextUtils.equals(repeat, "0000000")) {
            mTvRepeat.setText(R.string.clock_timer_once);
        } else {
            mTvRepeat.setText(CommonUtil.getRepeatString(context, repeat));
        }
    }

    private OnItemLongClickListener itemLongClickListener;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener{
        void OnItemClick(int position, CameraReceiverNotDisturbPeriodBean data);
    }

    public interface OnItemLongClickListener{
        void OnItemLongClick(int position, CameraReceiverNotDisturbPeriodBean data, String schedulerAlias);
    }

    public void setItemClickListener(OnItemClickListener clickListener){
        itemClickListener = clickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener longClickListener){
        itemLongClickListener = longClickListener;
    }
}

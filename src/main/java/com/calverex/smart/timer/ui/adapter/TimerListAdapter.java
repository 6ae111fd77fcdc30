/*
 * Shows timer rows in a RecyclerView from its own list, which setData fills and deleteData trims.
 * With the filter on, rows are limited to timers whose actions touch only the page's data points,
 * so setDpBean must come before setData. The constructor's own setData runs before any dp beans
 * exist and, with the filter on, keeps no rows. Each bind formats the time for the chosen clock,
 * shows the loops as weekday names, and wires the switch, click and long click to the listeners
 * set on the adapter.
 */
package com.calverex.smart.timer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.device.bean.AlarmTimerBean;
import com.calverex.smart.timer.ui.R;
import com.calverex.stencil.bean.AlarmDpBean;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;

/** The timer list's rows: the time, the days it repeats on, its remark and a switch that turns it on or off. */
public class TimerListAdapter extends RecyclerView.Adapter<TimerListAdapter.Holder> {
    /** A row's switch was turned: the timer and its new status (1 on, 0 off). */
    public interface OnModifyTimerListener {
        void modifyTimer(AlarmTimerBean alarmTimerBean, int status);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    private final Context context;
    private final int layoutId;
    /**
     * Chosen once at construction; showTime reads it on each bind.
     */
    private final boolean is12Hour;
    private final boolean enableFilter;
    /**
     * The adapter's own rows; getData returns this live list, not a copy.
     */
    private final List<AlarmTimerBean> data = new ArrayList<>();
    private List<AlarmDpBean> dpBeans;
    private String devId;
    private long groupId;
    private OnModifyTimerListener modifyListener;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public TimerListAdapter(Context context, int layoutId, List<AlarmTimerBean> list, boolean is12Hour, boolean enableFilter) {
        this.context = context;
        this.layoutId = layoutId;
        this.is12Hour = is12Hour;
        this.enableFilter = enableFilter;
        setData(list);
    }

    public void setDpBean(List<AlarmDpBean> dpBeans) {
        this.dpBeans = dpBeans;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setOnModifyTimerListener(OnModifyTimerListener listener) {
        modifyListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public List<AlarmTimerBean> getData() {
        return data;
    }

    /** Replaces the rows; with the filter on, only timers that set none but the page's dps are kept. */
    public void setData(List<? extends AlarmTimerBean> list) {
        // Does not notify the adapter, so callers refresh the view themselves after replacing the
        // rows.
        data.clear();
        for (AlarmTimerBean bean : list) {
            if (!enableFilter || onlyPageDps(bean)) {
                data.add(bean);
            }
        }
    }

    private boolean onlyPageDps(AlarmTimerBean bean) {
        // A timer whose value parses to null is dropped, as is every timer while no dp beans are
        // set.
        JSONObject value = JSON.parseObject(bean.getValue());
        if (value == null || dpBeans == null) {
            return false;
        }
        // Every key of the value must match some dp id. E.g. value {"1":true,"7":false} with page
        // dps 1 and 2 fails on "7", while an empty object passes because there is nothing to
        // check.
        for (String dpId : value.keySet()) {
            boolean known = false;
            for (AlarmDpBean dp : dpBeans) {
                // Scans all dp beans without stopping early; only whether any of them matched
                // counts.
                known |= dpId.equals(dp.getDpId());
            }
            if (!known) {
                return false;
            }
        }
        return true;
    }

    public void setSwitchButtonChecked(AlarmTimerBean bean) {
        // indexOf matches by equals, so a bean not held in the list changes nothing.
        int index = data.indexOf(bean);
        if (index >= 0) {
            // Rebinds the row so its switch shows the bean's current status.
            notifyItemChanged(index);
        }
    }

    public void deleteData(AlarmTimerBean bean) {
        int index = data.indexOf(bean);
        if (index >= 0) {
            data.remove(index);
            // notifyItemRemoved shifts later rows. Click handlers read their position at click
            // time, so they stay correct after removals.
            notifyItemRemoved(index);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AlarmTimerBean bean = data.get(position);
        holder.time.setText(showTime(bean.getTime()));
        holder.weekday.setText(repeatDays(bean.getLoops()));
        holder.remark.setText(bean.getAliasName());
        // A null or empty alias hides the remark line entirely rather than leaving a blank gap.
        holder.remark.setVisibility(bean.getAliasName() == null || bean.getAliasName().isEmpty() ? View.GONE : View.VISIBLE);
        // The old listener is cleared first; otherwise setChecked on a recycled row would report
        // the previously bound timer as switched.
        holder.switchButton.setOnCheckedChangeListener(null);
        holder.switchButton.setChecked(bean.getStatus() == 1);
        // The lambda captures this bind's bean, so a switch reports the timer the row currently
        // shows.
        holder.switchButton.setOnCheckedChangeListener((button, checked) -> {
            if (modifyListener != null) {
                modifyListener.modifyTimer(bean, checked ? 1 : 0);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The position is read at click time, not bind time, and during removals it can be
                // RecyclerView.NO_POSITION (-1).
                itemClickListener.onItemClick(v, holder.getBindingAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (itemLongClickListener != null) {
                itemLongClickListener.onItemLongClick(v, holder.getBindingAdapterPosition());
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    /** "HH:mm" as kept, or "h:mm AM/PM" on a 12-hour clock. */
    private String showTime(String time) {
        // With a 24-hour clock, times pass through unchanged, as do null or colon-less strings.
        if (!is12Hour || time == null || !time.contains(":")) {
            return time;
        }
        int hour = Integer.parseInt(time.substring(0, time.indexOf(':')));
        // The AM/PM strings follow the default locale.
        String[] amPm = DateFormatSymbols.getInstance().getAmPmStrings();
        // E.g. "13:05" gives hour 13, shown 1 and "1:05 PM" in an English locale; "00:30" gives
        // "12:30 AM" and "12:00" gives "12:00 PM".
        int shown = hour % 12 == 0 ? 12 : hour % 12;
        return shown + time.substring(time.indexOf(':')) + " " + amPm[hour < 12 ? 0 : 1];
    }

    /** The days a loops string ("1111100": Sunday first) repeats on, as short day names; "0000000" runs once. */
    private String repeatDays(String loops) {
        // An all-zero loops string shows the once label instead of an empty day list.
        if ("0000000".equals(loops)) {
            return context.getString(com.calverex.smart.base.R.string.clock_timer_once);
        }
        StringBuilder days = new StringBuilder();
        // getShortWeekdays is indexed by Calendar day, with 1 for Sunday and index 0 unused, hence
        // names[i + 1].
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        // Reads at most seven characters and stops early on shorter strings; a null loops string
        // yields an empty string. E.g. "1000001" gives "Sun Sat" in English.
        for (int i = 0; loops != null && i < loops.length() && i < 7; i++) {
            if (loops.charAt(i) == '1') {
                days.append(days.length() > 0 ? " " : "").append(names[i + 1]);
            }
        }
        return days.toString();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView weekday;
        final TextView remark;
        final CompoundButton switchButton;

        Holder(View itemView) {
            super(itemView);
            // The layout passed to the constructor must contain these four ids, or findViewById
            // leaves the fields null.
            time = itemView.findViewById(R.id.tv_day_time);
            weekday = itemView.findViewById(R.id.tv_weekday);
            remark = itemView.findViewById(R.id.tv_remark);
            switchButton = itemView.findViewById(R.id.sb_open_clock_time);
        }
    }
}

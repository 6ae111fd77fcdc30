/*
 * Shows recommended room names as tappable text rows and reports the tapped name to an
 * OnRecommendRoomClickListener. Each bound row gets a text color that changes while pressed, taken
 * from the app theme. The list is replaced wholesale by notifyDataSetChanged(List) and exposed
 * as-is through getDataList.
 */
package com.calverex.smart.family.main.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.theme.R;
import com.calverex.smart.theme.ThingTheme;

import java.util.ArrayList;
import java.util.List;

public class RoomRecommendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> mDataList = new ArrayList<>();
    private Context mContext;

    public RoomRecommendListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The pressed state set is listed first because ColorStateList uses the first entry whose
     * states match. The empty set matches every state, so if it came first the pressed color would
     * never be used.
     */
    private ColorStateList createDefaultTextColorStateList() {
        int[][] states;
        int[] colors;

        states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{},
        };
        colors = new int[]{
                ThingTheme.INSTANCE.B1().N5().getN2(),
                ContextCompat.getColor(mContext, R.color.thing_theme_color_b1_n3),
        };

        return new ColorStateList(states, colors);
    }

    /**
     * Returns the adapter's own list, so changes made by the caller affect what is shown after the
     * next rebind.
     */
    public List<String> getDataList() {
        return mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Stores the given list reference itself and redraws all rows.
     */
    public void notifyDataSetChanged(List<String> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecommendRoomViewHolder roomViewHolder = (RecommendRoomViewHolder) holder;

        roomViewHolder.tvRoomName.setText(mDataList.get(position));
        // A new ColorStateList is built on every bind rather than shared between rows.
        roomViewHolder.tvRoomName.setTextColor(createDefaultTextColorStateList());
        roomViewHolder.tvRoomName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, and the name is taken from the current list.
                // NO_POSITION means the holder is no longer tied to a row, for example while it is
                // being removed, and such clicks are dropped.
                int adapterPosition = roomViewHolder.getAdapterPosition();
                if (mRoomClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    mRoomClickListener.onRoomSelected(mDataList.get(adapterPosition));
                }
            }
        });
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = View.inflate(mContext, com.calverex.smart.family.main.view.R.layout.family_recycle_item_recommend_room, null);
        return new RecommendRoomViewHolder(view);
    }


    /**
     * Stays null until a listener is set; until then, taps do nothing.
     */
    private OnRecommendRoomClickListener mRoomClickListener;

    public void setOnRecommendRoomClickListener(OnRecommendRoomClickListener listener) {
        this.mRoomClickListener = listener;
    }

    public static class RecommendRoomViewHolder extends RecyclerView.ViewHolder {

        TextView tvRoomName;

        public RecommendRoomViewHolder(@NonNull View itemView) {
            super(itemView);
            tvRoomName = itemView.findViewById(com.calverex.smart.family.main.view.R.id.tv_room_name);
        }
    }

    public interface OnRecommendRoomClickListener {
        void onRoomSelected(String name);
    }
}

/*
 * A full-screen popup slides a list of rooms down from the top over a background view whose alpha
 * follows the list's position, and lets the user pick one room or a leading entry that stands for
 * no single room. The constructor sizes the list to between three and six row heights, inflates
 * the layout and parks the list one list-height above its resting place. show marks the current
 * room, opens the window, animates the list down and scrolls toward that room. dismiss plays the
 * same animation in reverse and closes the window only when it ends, while destroy closes it at
 * once. Row clicks go to the listener passed in, with null for the leading entry.
 */
package com.calverex.smart.ipc.camera.multi.windows;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class MultiRoomPopupWindow extends PopupWindow {
    /**
     * Duration in milliseconds of both the slide-in and the slide-out animation.
     */
    public static final int ANIM_TIME = 300;
    private static final String TAG = "MultiRoomPopupWindow";
    /**
     * Bounds on how many rows' worth of height the list gets, however few or many rooms there are.
     */
    public static final int PAGE_MIN_SIZE = 3;
    public static final int PAGE_MAX_SIZE = 6;
    private RoomItemAdapter mRoomItemAdapter;
    private List<RoomBean> mRooms;
    private RecyclerView rvMain;
    private View viewBg;
    private int itemHeight;
    private int rvHeight;

    private OnItemClickListener onItemClickListener;

    private ValueAnimator mValueAnimator;

    public MultiRoomPopupWindow(Context context, List<RoomBean> rooms, OnItemClickListener listener) {
        super();
        mRooms = rooms;
        onItemClickListener = listener;
        itemHeight = (int) context.getResources().getDimension(R.dimen.thing_dp_54);
        // The height counts rooms, not adapter entries, clamped to three through six rows. For
        // example, null or two rooms give 3 rows, four rooms give 4, and ten rooms give 6, each
        // multiplied by the 54dp item height.
        rvHeight = Math.min(Math.max(rooms == null ? 0 : rooms.size(), PAGE_MIN_SIZE), PAGE_MAX_SIZE) * itemHeight;

        View view = LayoutInflater.from(context).inflate(R.layout.multi_room_popup_window, null);
        // Filling the whole screen lets the background view catch taps anywhere outside the list.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(view);

        findView(view);
        initView(context);
    }

    /**
     * Animates the list's translationY from wherever it is now to 0 when showing, or to -rvHeight
     * when hiding, and fades the background in step.
     */
    private void doAnim(boolean isShow) {
        // removeAllListeners must run before cancel. cancel fires onAnimationEnd, so a running
        // hide animation would otherwise close the window in the middle of a new show.
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.removeAllListeners();
            mValueAnimator.cancel();
        }
        // Starting from the current translation means a reversal partway through continues from
        // that spot instead of jumping.
        mValueAnimator = ValueAnimator.ofInt((int) rvMain.getTranslationY(), isShow ? 0 : -rvHeight);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                rvMain.setTranslationY(value);
                // Alpha is the visible fraction of the list. With rvHeight 162 and value -81,
                // alpha is (162 - 81) / 162 = 0.5. At 0 it is 1, and at -162 it is 0.
                float alpha = 1f * (rvHeight + value) / rvHeight;
                L.d(TAG, "onAnimationUpdate: value: " + value + " alpha: " + alpha);
                viewBg.setAlpha(alpha);
            }
        });
        if (!isShow) {
            mValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The outer class's dismiss is overridden to animate, so the real PopupWindow
                    // close is reached through super.
                    MultiRoomPopupWindow.super.dismiss();
                }
            });
        }
        mValueAnimator.setDuration(ANIM_TIME);
        mValueAnimator.start();
    }

    private void findView(View view) {
        viewBg = view.findViewById(R.id.view_bg);
        rvMain = view.findViewById(R.id.rv_main);
    }

    private void initView(Context context) {
        mRoomItemAdapter = new RoomItemAdapter(context, mRooms, onItemClickListener);
        rvMain.setLayoutManager(new LinearLayoutManager(context));
        rvMain.setAdapter(mRoomItemAdapter);
        // The list starts fully above its final place so that the first show slides it in.
        rvMain.setTranslationY(-rvHeight);
        viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This calls the overridden dismiss, so tapping outside also animates out.
                dismiss();
            }
        });
        ViewGroup.LayoutParams layoutParams = rvMain.getLayoutParams();
        layoutParams.height = rvHeight;
        rvMain.setLayoutParams(layoutParams);
    }

    /**
     * show the popup window
     *
     * @param roomBean The currently selected room
     * @param parent
     */
    public void show(RoomBean roomBean, View parent) {
        // Sets the checked room before the window is shown and the rows are bound.
        mRoomItemAdapter.show(roomBean);
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        doAnim(true);
        // indexOf matches with equals and gives -1 for a room that is not in the list, including
        // null. In that case no scroll is posted.
        int scrollPosition = mRooms == null ? -1 : mRooms.indexOf(roomBean);
        if (scrollPosition != -1) {
            int finalScrollPosition = scrollPosition;
            rvMain.post(new Runnable() {
                @Override
                public void run() {
                    // Aims five rows past the room's list index, capped at mRooms.size(), which is
                    // the last adapter position because of the leading entry. For example, with
                    // ten rooms and index 2, min(7, 10) = 7 is scrolled into view, and the room
                    // itself sits at adapter position 3. Posting waits until the list has been
                    // laid out.
                    int targetPosition = Math.min(finalScrollPosition + PAGE_MAX_SIZE - 1, mRooms.size());
                    rvMain.scrollToPosition(targetPosition);
                }
            });
        }
    }

    /**
     * Closes immediately, with no slide-out animation.
     */
    public void destroy() {
        super.dismiss();
    }

    @Override
    public void dismiss() {
        doAnim(false);
    }

    /**
     * Adapter position 0 is the leading entry, and position p > 0 shows mRooms.get(p - 1).
     */
    public static class RoomItemAdapter extends RecyclerView.Adapter<RoomItemAdapter.ViewHolder> {
        private final Context mContext;
        private final List<RoomBean> mRooms;
        private final OnItemClickListener onItemClickListener;
        /**
         * The selected room, where null means the leading entry is selected.
         */
        private RoomBean curRoomBean;

        public RoomItemAdapter(Context context, List<RoomBean> rooms, OnItemClickListener listener) {
            mContext = context;
            mRooms = rooms;
            onItemClickListener = listener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.multi_room_item_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MultiRoomPopupWindow.RoomItemAdapter.ViewHolder viewHolder, int position) {
            RoomBean bean = null;
            if (position == 0) {
                viewHolder.ivChecked.setVisibility(curRoomBean == null ? View.VISIBLE : View.INVISIBLE);
                viewHolder.tvName.setText(mContext.getString(R.string.ipc_multi_view_all_cam));
            } else {
                bean = mRooms.get(position - 1);
                // The checkmark compares by reference, so an equal but different RoomBean object
                // is not marked.
                viewHolder.ivChecked.setVisibility(bean == curRoomBean ? View.VISIBLE : View.INVISIBLE);
                viewHolder.tvName.setText(bean.getName());
            }

            final RoomBean roomBean = bean;
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(roomBean);
                    }
                    // Records the new selection and rebinds every row to move the checkmark. The
                    // popup itself is not closed here.
                    curRoomBean = roomBean;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Always one more than the room count, for the leading entry. A null list gives just
            // that entry.
            return mRooms == null ? 1 : mRooms.size() + 1;
        }

        public void show(RoomBean roomBean) {
            curRoomBean = roomBean;
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivChecked;
            TextView tvName;

            public ViewHolder(@NonNull View view) {
                super(view);
                ivChecked = view.findViewById(R.id.iv_checked);
                tvName = view.findViewById(R.id.tv_name);
            }
        }
    }

    /**
     * Receives the clicked room, or null when the leading entry is clicked.
     */
    public interface OnItemClickListener {
        void onItemClick(RoomBean roomBean);
    }
}

/*
 * Lists devices on a room settings screen as four row kinds: a header naming the room, the devices
 * already in the room, a text row, and the devices outside it. In-room rows have a remove button
 * and a touch handle that starts a drag on the swipe menu list. Out-of-room rows have an add
 * button and show the room they currently belong to. Both buttons report the adapter position
 * through OnAddRemoveListener, so the receiver must subtract the same offsets used here to find
 * the device. notifyDataChange replaces both lists before a full rebind.
 */
package com.calverex.smart.family.main.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.family.base.utils.ThemeAdaptUtils;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RoomSettingAdapter extends RecyclerView.Adapter {
    private static final int TYPE_NAME = 1;
    private static final int TYPE_TEXT = 2;
    private static final int TYPE_IN_ROOM_LIST = 3;
    private static final int TYPE_OUT_ROOM_LIST = 4;
    private List<DeviceInRoomBean> mInRoomDevList = new ArrayList<>();
    private List<DeviceInRoomBean> mOutRoomDevList = new ArrayList<>();
    private Context mContext;
    private String mRoomName;
    private SwipeMenuRecyclerView mMenuRecyclerView;
    private OnAddRemoveListener mListener;

    public RoomSettingAdapter(Context context, SwipeMenuRecyclerView menuRecyclerView, String roomName) {
        this.mContext = context;
        this.mMenuRecyclerView = menuRecyclerView;
        this.mRoomName = roomName;
    }

    @Override
    public int getItemCount() {
        // The two fixed rows are the room header and the text row between the groups; a null list
        // adds nothing. For example, 2 in-room and 3 out-of-room devices give 7 rows.
        int count = 2;
        if (null != mInRoomDevList) {
            count += mInRoomDevList.size();
        }
        if (null != mOutRoomDevList) {
            count += mOutRoomDevList.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 in-room devices: 0 is the header, 1 and 2 are in-room, 3 (size + 1) is the text
        // row, and 4 to 6 are out-of-room. With none in the room, position 1 is the text row.
        if (position == 0) {
            return TYPE_NAME;
        } else {
            if (position <= mInRoomDevList.size()) {
                return TYPE_IN_ROOM_LIST;
            } else if (position == mInRoomDevList.size() + 1) {
                return TYPE_TEXT;
            } else {
                return TYPE_OUT_ROOM_LIST;
            }
        }
    }

    /**
     * Both references are kept as given, and every row is rebound because the group boundaries may
     * have moved.
     */
    public void notifyDataChange(List<DeviceInRoomBean> inDevList, List<DeviceInRoomBean> outDevList) {
        this.mInRoomDevList = inDevList;
        this.mOutRoomDevList = outDevList;
        super.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_NAME:
                TextView descView = ((NameViewHolder) holder).tvDesc;
                // The room name given to the constructor fills the placeholder of the string
                // resource.
                descView.setText(descView.getContext().getString(R.string.room_setting_in_room_device, mRoomName));
                break;
            case TYPE_IN_ROOM_LIST:
                // Minus one skips the header row.
                DeviceInRoomBean inRoomBean = mInRoomDevList.get(position - 1);
                RoomViewHolder roomViewHolder = (RoomViewHolder) holder;

                roomViewHolder.tv_device.setText(inRoomBean.getName());

                // The corners depend on the row's place in the in-room group. A lone device is
                // rounded on all sides, position 1 gets top corners, position size gets bottom
                // corners, and the rest get a flat theme color. Every branch sets a background, so
                // recycled rows never keep an old shape.
                if (mInRoomDevList.size() == 1) {
                    roomViewHolder.itemView.setBackgroundResource(R.drawable.family_bg_all_rounded);
                } else {
                    if (position == 1) {
                        holder.itemView.setBackgroundResource(R.drawable.family_bg_top_rounded);
                    } else if (position == mInRoomDevList.size()) {
                        holder.itemView.setBackgroundResource(R.drawable.family_bg_bottom_rounded);
                    } else {
                        holder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.thing_theme_color_b6);
                    }
                }


                roomViewHolder.iv_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // Adapter position at click time; the in-room index is this value
                            // minus 1.
                            mListener.onRemove(holder.getAdapterPosition());
                        }
                    }
                });
                roomViewHolder.tv_room.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(inRoomBean.getIconUrl())) {
                    // With no icon URL the image is cleared, so a recycled view does not keep
                    // the previous device's icon.
                    roomViewHolder.iv_device.setImageURI(Uri.parse(inRoomBean.getIconUrl()));
                } else {
                    roomViewHolder.iv_device.setImageURI((Uri) null);
                }
                break;
            case TYPE_TEXT:
                break;
            case TYPE_OUT_ROOM_LIST:
                // Minus the in-room count and the two fixed rows. With 2 in-room devices, position
                // 4 maps to index 0.
                DeviceInRoomBean outRoomBean = mOutRoomDevList.get(position - mInRoomDevList.size() - 2);
                OutRoomViewHolder outRoomViewHolder = (OutRoomViewHolder) holder;
                if (mOutRoomDevList.size() == 1) {
                    outRoomViewHolder.itemView.setBackgroundResource(R.drawable.family_bg_all_rounded);
                } else {
                    // The out-of-room group ends the adapter, so its last row is found with
                    // getItemCount() - 1 rather than the list size.
                    if (position - mInRoomDevList.size() - 2 == 0) {
                        outRoomViewHolder.itemView.setBackgroundResource(R.drawable.family_bg_top_rounded);
                    } else if (position == getItemCount() - 1) {
                        outRoomViewHolder.itemView.setBackgroundResource(R.drawable.family_bg_bottom_rounded);
                    } else {
                        outRoomViewHolder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.thing_theme_color_b6);
                    }

                }

                outRoomViewHolder.tv_device.setText(outRoomBean.getName());
                // A new add icon drawable is built on each bind.
                outRoomViewHolder.iv_add.setImageDrawable(ThemeAdaptUtils.createEditableAddIcon(mContext));
                outRoomViewHolder.iv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // Adapter position at click time. The out-of-room index is this value
                            // minus the in-room count minus 2, using the counts current at that
                            // moment.
                            mListener.onAdd(holder.getAdapterPosition());
                        }
                    }
                });
                // The owning room's name is shown only when the device has one; otherwise the view
                // is hidden so a recycled row does not keep an old name.
                if (!TextUtils.isEmpty(outRoomBean.getRoomName())) {
                    outRoomViewHolder.tv_belong_room.setVisibility(View.VISIBLE);
                    outRoomViewHolder.tv_belong_room.setText(outRoomBean.getRoomName());
                } else {
                    outRoomViewHolder.tv_belong_room.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(outRoomBean.getIconUrl())) {
                    outRoomViewHolder.iv_device.setImageURI(Uri.parse(outRoomBean.getIconUrl()));
                } else {
                    // Clears the image when there is no URL, so a recycled row does not keep the
                    // previous icon.
                    outRoomViewHolder.iv_device.setImageURI((Uri) null);
                }
                break;
            default:
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case TYPE_NAME:
                view = View.inflate(mContext, R.layout.family_recycle_item_room_name, null);
                NameViewHolder nameViewHolder = new NameViewHolder(view);
                viewHolder = nameViewHolder;
                break;
            case TYPE_IN_ROOM_LIST:
                view = View.inflate(mContext, R.layout.family_recycle_item_drag_touch_in_room, null);
                RoomViewHolder roomViewHolder = new RoomViewHolder(view);
                viewHolder = roomViewHolder;
                break;
            case TYPE_TEXT:
                view = View.inflate(mContext, R.layout.family_recycle_item_room_text, null);
                TextViewHolder textView = new TextViewHolder(view);
                viewHolder = textView;
                break;
            case TYPE_OUT_ROOM_LIST:
                view = View.inflate(mContext, R.layout.family_recycle_item_out_room, null);
                OutRoomViewHolder outRoomViewHolder = new OutRoomViewHolder(view);
                viewHolder = outRoomViewHolder;
                break;
            // Unknown view types fall back to the out-of-room layout.
            default:
                view = View.inflate(mContext, R.layout.family_recycle_item_out_room, null);
                OutRoomViewHolder outRoomViewHolderDefault = new OutRoomViewHolder(view);
                viewHolder = outRoomViewHolderDefault;
        }

        return viewHolder;
    }


    /**
     * Has no bound views; its layout is shown as it was inflated.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {


        public TextViewHolder(View itemView) {
            super(itemView);

        }
    }

    public class NameViewHolder extends RecyclerView.ViewHolder {
        TextView tvDesc;
        LinearLayout ll;

        public NameViewHolder(View itemView) {
            super(itemView);
            tvDesc = itemView.findViewById(R.id.tvDesc);

        }
    }

    /**
     * An inner class, so onTouch can reach the adapter's mMenuRecyclerView. Unlike other rows, a
     * drag starts on any ACTION_DOWN on the handle. Returning false leaves the event for the
     * view's other handlers.
     */
    public class RoomViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        TextView tv_device, tv_room;
        SimpleDraweeView iv_device;
        ImageView iv_remove;
        View rl_touch;

        public RoomViewHolder(View itemView) {
            super(itemView);
            iv_remove = itemView.findViewById(R.id.iv_remove);
            iv_device = itemView.findViewById(R.id.iv_device);
            tv_device = itemView.findViewById(R.id.tv_device);
            tv_room = itemView.findViewById(R.id.tv_room);
            rl_touch = itemView.findViewById(R.id.rl_touch);
            // Expects the in-room layout to contain an rl_touch view.
            rl_touch.setOnTouchListener(this);
        }


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                mMenuRecyclerView.startDrag(this);
            }
            return false;
        }
    }

    public class OutRoomViewHolder extends RecyclerView.ViewHolder {
        TextView tv_device, tv_belong_room;
        SimpleDraweeView iv_device;
        ImageView iv_add;

        public OutRoomViewHolder(View itemView) {
            super(itemView);
            iv_add = itemView.findViewById(R.id.iv_add);
            iv_device = itemView.findViewById(R.id.iv_device);
            tv_device = itemView.findViewById(R.id.tv_device);
            tv_belong_room = itemView.findViewById(R.id.tv_belong_room);
        }
    }

    public void setOnAddRemoveListener(OnAddRemoveListener listener) {
        this.mListener = listener;
    }

    /**
     * The positions passed to onAdd and onRemove are adapter positions, so they include the header
     * row and, for onAdd, the text row too.
     */
    public interface OnAddRemoveListener {
        void onUpdateName();

        void onAdd(int position);

        void onRemove(int position);

    }
}

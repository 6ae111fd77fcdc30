/*
 * Builds the home settings list from a FamilyBean and a member list. Position 0 is the head, the
 * last position is the foot, and each position between them shows the member at that position
 * minus one. The page pushes members and the admin flag through notifyDataSetChanged, the owner
 * flag through setOwner, and a changed home through updateHead. What the foot shows depends on
 * those flags and on the member count. Taps are forwarded to the two listeners.
 */
package com.calverex.smart.family.main.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.base.utils.FamilyRightUtils;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.main.view.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home settings list: a head (the home's name, rooms and place), one row a member, and a foot
 * (add a member, transfer the ownership (owners only), leave or delete the home).
 */
public class FamilySettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The three view types; getItemViewType picks one from the position alone.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_MEMBER = 1;
    private static final int TYPE_FOOT = 2;

    private final Context mContext;
    private FamilyBean mFamilyBean;
    /**
     * Never null, because notifyDataSetChanged replaces a null list with an empty one;
     * getItemCount and bindFoot rely on this.
     */
    private List<MemberBean> mMembers = new ArrayList<>();
    /**
     * Shows the add-member action in the foot.
     */
    private boolean mAdmin;
    /**
     * Together with more than one member, shows the transfer action. setOwner does not notify, so
     * the change appears the next time the foot is bound.
     */
    private boolean mOwner;
    private OnHeadFootClickListener mHeadFootListener;
    private OnItemClickListener mItemListener;

    public FamilySettingAdapter(Context context, FamilyBean familyBean) {
        mContext = context;
        mFamilyBean = familyBean;
    }

    public void setOnHeadFootClickListener(OnHeadFootClickListener listener) {
        mHeadFootListener = listener;
    }

    public void setOnItemClick(OnItemClickListener listener) {
        mItemListener = listener;
    }

    public void setOwner(boolean owner) {
        mOwner = owner;
    }

    public void notifyDataSetChanged(List<MemberBean> members, boolean isAdmin) {
        mMembers = members == null ? new ArrayList<>() : members;
        mAdmin = isAdmin;
        notifyDataSetChanged();
    }

    public void updateHead(FamilyBean familyBean) {
        mFamilyBean = familyBean;
        // Only row 0 is rebound; members and the foot keep their current binding.
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // One head row plus one foot row: three members give five rows, and no members still give
        // the head and the foot.
        return mMembers.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_HEAD;
        // With no members the count is 2, so position 1 is the foot and no member row exists.
        return position == getItemCount() - 1 ? TYPE_FOOT : TYPE_MEMBER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder is an empty anonymous subclass because RecyclerView.ViewHolder is abstract;
        // all binding reads itemView directly.
        int layout = viewType == TYPE_HEAD ? R.layout.family_recycle_item_setting_head
                : viewType == TYPE_FOOT ? R.layout.family_recycle_item_setting_bottom : R.layout.family_recycle_item_member;
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View item = holder.itemView;
        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                bindHead(item);
                break;
            case TYPE_FOOT:
                bindFoot(item);
                break;
            default:
                // Member rows are offset by the head, so position 1 shows the first member.
                bindMember(item, mMembers.get(position - 1));
        }
    }

    private void bindHead(View item) {
        TextView name = item.findViewById(R.id.aiv_family_name);
        TextView rooms = item.findViewById(R.id.aiv_room_manage);
        TextView location = item.findViewById(R.id.aiv_family_location);
        name.setText(mFamilyBean.getFamilyName());
        // Null rooms count as 0, giving for example "<room label> 0".
        int roomCount = mFamilyBean.getRooms() == null ? 0 : mFamilyBean.getRooms().size();
        rooms.setText(mContext.getString(R.string.room_manage) + " " + roomCount);
        // The city is preferred and the address is the fallback; if both are empty, only the label
        // is shown, with no trailing space.
        String place = !TextUtils.isEmpty(mFamilyBean.getLocationCity()) ? mFamilyBean.getLocationCity() : mFamilyBean.getAddress();
        location.setText(mContext.getString(R.string.family_location) + (TextUtils.isEmpty(place) ? "" : " " + place));
        // The listener is called without a null check, so setOnHeadFootClickListener must be
        // called before any head or foot row can be tapped.
        name.setOnClickListener(v -> mHeadFootListener.onFamilyNameClick());
        rooms.setOnClickListener(v -> mHeadFootListener.onRoomManageClick());
        location.setOnClickListener(v -> mHeadFootListener.onLocationClick());
    }

    private void bindMember(View item, MemberBean member) {
        SimpleDraweeView head = item.findViewById(R.id.iv_head_icon);
        // An empty URL sets a null URI so that a recycled row does not keep the previous member's
        // picture.
        if (!TextUtils.isEmpty(member.getHeadUrl())) {
            head.setImageURI(Uri.parse(member.getHeadUrl()));
        } else {
            head.setImageURI((Uri) null);
        }
        ((TextView) item.findViewById(R.id.member_name)).setText(member.getMemberName());
        ((TextView) item.findViewById(R.id.member_account)).setText(member.getAccount());
        ((TextView) item.findViewById(R.id.tv_admin)).setText(
                FamilyRightUtils.getMemberTypeNameRes(mContext, member.getRole(), member.getCustomRole()));
        // The tap hands over the member bound to this row, so setOnItemClick must have been called
        // first.
        item.setOnClickListener(v -> mItemListener.onItemClick(member));
    }

    private void bindFoot(View item) {
        View addMember = item.findViewById(R.id.tv_add_member);
        View transfer = item.findViewById(R.id.rl_transfer_family);
        TextView leave = item.findViewById(R.id.tv_leave_family);
        addMember.setVisibility(mAdmin ? View.VISIBLE : View.GONE);
        // An owner with one member does not see the transfer action; with two members it is shown.
        transfer.setVisibility(mOwner && mMembers.size() > 1 ? View.VISIBLE : View.GONE);
        // With one member or none, the label reads as delete rather than leave, but both cases
        // call onLeaveFamilyClick.
        leave.setText(mMembers.size() <= 1 ? R.string.family_delete : R.string.family_leave);
        addMember.setOnClickListener(v -> mHeadFootListener.onAddMemberClick());
        transfer.setOnClickListener(v -> mHeadFootListener.onTransferClick());
        leave.setOnClickListener(v -> mHeadFootListener.onLeaveFamilyClick());
    }

    /** The head's and foot's rows. */
    public interface OnHeadFootClickListener {
        void onAddShareClick();

        void onTransferClick();

        void onFamilyNameClick();

        void onLocationClick();

        void onRoomManageClick();

        void onPermissionClick();

        void onAddMemberClick();

        void onElectricityPriceClick();

        void onBasicInfoClick();

        void onLeaveFamilyClick();
    }

    /** A member's row. */
    public interface OnItemClickListener {
        /**
         * Receives the MemberBean bound to the tapped row.
         */
        void onItemClick(MemberBean bean);
    }
}

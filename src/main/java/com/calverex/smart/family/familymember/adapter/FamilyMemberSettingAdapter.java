/*
 * Shows one family member's settings as a RecyclerView list: a header row with avatar, name,
 * linked account and role, one row for each security device tied to the member, and a footer row
 * with invitation and removal actions. A MemberWrapper works out the editor's rights over the
 * member once, from the member's role, the editor's role and whether both share a uid. Every bind
 * reads those cached flags to show or hide arrows and actions. Callers push changes through the
 * notify methods, which edit the shared wrapper or the device list and then rebind either the
 * header or the whole list. Clicks go out through three listener interfaces set by the caller.
 */
package com.calverex.smart.family.familymember.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.family.base.utils.FamilyRightUtils;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.bean.FamilyPermissionBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.bean.MemberDeviceBean;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.theme.dynamic.resource.api.AbsDynamicDrawableService;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; only their being distinct matters here.
     */
    public static final int TYPE_FOOTER = 25;
    public static final int TYPE_HEADER = 23;
    public static final int TYPE_SECURITY_DEVICE = 24;
    private OnSecurityDeviceClickListener mDeviceClickListener;
    private FamilyPermissionBean mFamilyPermissionBean;
    private OnMemberFooterClickListener mFooterClickListener;
    private OnMemberHeaderClickListener mHeaderClickListener;
    /**
     * Devices shown between the header and footer; the device at list index i sits at adapter
     * position i + 1. notifySecurityDeviceData can replace the list with null, so every reader
     * checks for null.
     */
    private List<MemberDeviceBean> mSecurityProductList = new ArrayList<>();
    /**
     * Looked up once when the adapter is built and may be null, in which case default icons come
     * straight from the resource id.
     */
    private AbsDynamicDrawableService dynamicDrawableS = (AbsDynamicDrawableService) MicroContext.findServiceByInterface(AbsDynamicDrawableService.class.getName());
    private Context mContext;
    /**
     * Shared with the caller through getMemberWrapper; the notify methods mutate it in place
     * before rebinding.
     */
    private MemberWrapper mMemberData;
    private LayoutInflater mLayoutInflater;

    /**
     * Holds the member being shown plus the editing user and that user's role, and caches
     * permission flags computed once in init.
     */
    public static class MemberWrapper {
        private AvailableExtraData availableRoom;
        private AvailableExtraData availableScene;
        private boolean canOperate;
        private int editorRole;
        private User editor;
        private boolean isAdmin;
        private boolean isCustom = false;
        private boolean isCanSycnHome;
        private boolean isDisable;
        private boolean isOwn;
        private MemberBean member;

        /**
         * A count plus the icon and its size to show beside an available rooms or scenes entry.
         */
        public static class AvailableExtraData {
            private int count;
            private int imageRes;
            private int imageHeight;
            private int imageWidth;

            public AvailableExtraData(int count, int imageRes, int imageWidth, int imageHeight) {
                this.count = count;
                this.imageRes = imageRes;
                this.imageWidth = imageWidth;
                this.imageHeight = imageHeight;
            }

            public int getCount() {
                return this.count;
            }

            public int getImageHeight() {
                return this.imageHeight;
            }

            public int getImageRes() {
                return this.imageRes;
            }

            public int getImageWidth() {
                return this.imageWidth;
            }

            public void setCount(int count) {
                this.count = count;
            }

            /**
             * Picks the icon from the count: 0 gives the add icon at 22 by 22, and any other
             * value, negative included, gives the arrow at 8 by 14. Example:
             * updateAvailableData(3) sets count 3 and switches to the arrow.
             */
            public void updateAvailableData(int number) {
                this.count = number;
                if (number != 0) {
                    this.imageRes = R.drawable.family_arrow;
                    this.imageWidth = 8;
                    this.imageHeight = 14;
                    return;
                }
                this.imageRes = R.drawable.family_add_icon;
                this.imageWidth = 22;
                this.imageHeight = 22;
            }
        }

        /**
         * The user must be non-null, since init reads its uid without a check.
         */
        public MemberWrapper(MemberBean memberBean, int editorRole, User user) {
            this.member = memberBean;
            this.editorRole = editorRole;
            this.editor = user;
            init();
        }

        /**
         * Builds the account line, with later checks overriding earlier ones. It starts with the
         * account, or the unbound text if that is empty. A pending invitation (member id 0,
         * invitation id above 0) replaces it with the invalid-invitation text for status 4 or the
         * waiting-to-join text otherwise. If the editor is user type 8 viewing their own entry,
         * the not-logged-in text wins over both.
         */
        private String getAccountInfo(Context context) {
            String notLinkedAccount = TextUtils.isEmpty(this.member.getAccount()) ? context.getString(R.string.family_relation_unbind) : this.member.getAccount();
            if (this.member.getMemberId() == 0 && this.member.getInvitationId() > 0) {
                notLinkedAccount = context.getString(this.member.getMemberStatus() == 4 ? R.string.family_invitation_invalid : R.string.home_wait_join);
            }
            User user = this.editor;
            if (user != null && user.getUserType() == 8 && TextUtils.equals(this.member.getUid(), this.editor.getUid())) {
                notLinkedAccount = context.getString(R.string.family_not_login);
            }
            return notLinkedAccount;
        }

        /**
         * Flags are computed once here; role or account changes made later through the adapter do
         * not recompute them, apart from isCustomized, which rereads the role.
         */
        private void init() {
            this.isOwn = TextUtils.equals(this.editor.getUid(), this.member.getUid());
            this.isCustom = this.member.getRole() == -1;

            // Any editor role of 1 or more may operate; in this adapter the flag only decides the
            // arrow on device rows.
            this.canOperate = this.editorRole >= 1;

            // The editor manages the member only when outranking them. Example: editor role 2 over
            // member role 1 gives true, while editor role 2 over member role 2 gives false. A
            // custom role of -1 sits below every editor role of 1 or more.
            this.isAdmin = (this.member.getRole() < this.editorRole) && this.editorRole >= 1;

            boolean own = this.isOwn;
            // Disabled entries (the editor's own, or one not outranked) hide the role arrow, the
            // invitation actions and the remove action.
            this.isDisable = own || !this.isAdmin;
            // Home sync needs editor role exactly 2, someone else's entry, a positive member id, a
            // status other than 1 and a non-empty account.
            this.isCanSycnHome = !own && this.editorRole == 2 && this.member.getMemberId() > 0 && this.member.getMemberStatus() != 1 && !TextUtils.isEmpty(this.member.getAccount());
            // Both start at zero with the add icon; updateAvailableData swaps the icon when counts
            // arrive.
            this.availableRoom = new AvailableExtraData(0, R.drawable.family_add_icon, 22, 22);
            this.availableScene = new AvailableExtraData(0, R.drawable.family_add_icon, 22, 22);
        }

        public AvailableExtraData getAvailableRoom() {
            return this.availableRoom;
        }

        public AvailableExtraData getAvailableScene() {
            return this.availableScene;
        }

        public MemberBean getMemberData() {
            return this.member;
        }

        public boolean isAdmin() {
            return this.isAdmin;
        }

        public boolean isCanOperate() {
            return this.canOperate;
        }

        /**
         * Rereads the role instead of returning the value from init, so it stays correct after
         * notifyRoleSetChanged, and it also refreshes the cached flag.
         */
        public boolean isCustomized() {
            boolean customized = this.member.getRole() == -1;
            this.isCustom = customized;
            return customized;
        }

        public boolean isDisable() {
            return this.isDisable;
        }

        public boolean isOwn() {
            return this.isOwn;
        }

        /**
         * Same test as the last step of getAccountInfo: an editor of user type 8 looking at their
         * own entry. The header uses it to keep the account arrow shown.
         */
        public boolean isTemporaryUser() {
            User user = this.editor;
            return user != null && user.getUserType() == 8 && TextUtils.equals(this.member.getUid(), this.editor.getUid());
        }

        /**
         * Writes through to the wrapped member, the same object the header binds from.
         */
        public void setAccount(String account) {
            this.member.setAccount(account);
        }
    }

    public interface OnMemberFooterClickListener {
        void onInvitationCancel();

        void onInviteAgain();

        void onMemberRemove();

        void onSyncHomeCard();
    }

    public interface OnMemberHeaderClickListener {
        void onLinkedAccountClick();

        void onMemberNameClick();

        void onMemberRoleClick();

        void onPermissionSwitch(boolean enabled);
    }

    public interface OnSecurityDeviceClickListener {
        void onDeviceClick(String devId);
    }

    /**
     * Only position 0, the header, is rebound; device and footer rows keep their bound state.
     */
    private void notifyHeaderDataSetChanged() {
        notifyItemChanged(0);
    }

    /**
     * Non-static so its click handlers can read the adapter's header listener field.
     */
    public class MemberHeaderViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlPermission;
        RelativeLayout rlName;
        RelativeLayout rlAccount;
        RelativeLayout rlRole;
        SimpleDraweeView ivAvatar;
        TextView tvName;
        TextView tvAccount;
        TextView tvRole;
        TextView tvSecurityTitle;
        ImageView ivNameArrow;
        ImageView ivAccountArrow;
        ImageView ivRoleArrow;

        public MemberHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rlName = (RelativeLayout) itemView.findViewById(R.id.rl_member_name);
            this.rlAccount = (RelativeLayout) itemView.findViewById(R.id.rl_linked_account);
            this.rlRole = (RelativeLayout) itemView.findViewById(R.id.rl_member_role);

            this.ivAvatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_head_icon);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_member_name);
            this.tvAccount = (TextView) itemView.findViewById(R.id.tv_member_account);
            this.tvRole = (TextView) itemView.findViewById(R.id.tv_member_role);
            this.tvSecurityTitle = (TextView) itemView.findViewById(R.id.tv_security_section_title);

            this.ivNameArrow = (ImageView) itemView.findViewById(R.id.iv_name_arrow);
            this.ivAccountArrow = (ImageView) itemView.findViewById(R.id.iv_account_arrow);
            this.ivRoleArrow = (ImageView) itemView.findViewById(R.id.iv_role_arrow);
            initListeners();
        }

        /**
         * Runs once per holder when it is built, so the header listener has to be set before the
         * header row is first created for these rows to get handlers. The handlers read the field
         * at click time, so a later replacement listener is the one called.
         */
        private void initListeners() {
            if (mHeaderClickListener == null) {
                return;
            }
            this.rlName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHeaderClickListener.onMemberNameClick();
                }
            });
            this.rlAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHeaderClickListener.onLinkedAccountClick();
                }
            });
            this.rlRole.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHeaderClickListener.onMemberRoleClick();
                }
            });
        }
    }

    public static class MemberFooterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llInvitationOperation;
        TextView tvInviteAgain;
        TextView tvCancelInvite;
        TextView tvRemoveMember;

        public MemberFooterViewHolder(@NonNull View itemView) {
            super(itemView);
            this.llInvitationOperation = (LinearLayout) itemView.findViewById(R.id.ll_invite_operation);
            this.tvInviteAgain = (TextView) itemView.findViewById(R.id.tv_invite_again);
            this.tvCancelInvite = (TextView) itemView.findViewById(R.id.tv_invite_cancel);
            this.tvRemoveMember = (TextView) itemView.findViewById(R.id.tv_remove_member);
        }
    }

    public static class SecurityDeviceViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView ivDevice;
        TextView tvRoomName;

        TextView tvDeviceName;
        TextView tvRelation;

        ImageView ivArrow;

        public SecurityDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            this.ivDevice = (SimpleDraweeView) itemView.findViewById(R.id.iv_device);
            this.tvRoomName = (TextView) itemView.findViewById(R.id.tv_room_name);
            this.tvDeviceName = (TextView) itemView.findViewById(R.id.tv_device_name);
            this.tvRelation = (TextView) itemView.findViewById(R.id.tv_device_relation);
            this.ivArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
        }
    }

    /**
     * The wrapper is kept by reference; the notify methods change it and then rebind.
     */
    public FamilyMemberSettingAdapter(Context context, MemberWrapper memberWrapper) {
        this.mContext = context;
        this.mMemberData = memberWrapper;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    // Aligns the view to the parent's end once its trailing arrow is hidden.
    private void layoutAfterViewGone(View view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.addRule(21);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Position is the adapter position, and subtracting 1 skips the header. Example: with three
     * devices, positions 1 to 3 read indexes 0 to 2.
     */
    private void onBindDeviceViewHolder(SecurityDeviceViewHolder viewHolder, int position) {

        final MemberDeviceBean memberDeviceBean = mSecurityProductList.get(position - 1);
        // An empty icon falls back to the default avatar, preferring the themed URI from the
        // dynamic drawable service and using the plain resource URI when the service is absent or
        // returns null.
        if (TextUtils.isEmpty(memberDeviceBean.icon)) {
            int defaultIconRes = R.drawable.personal_user_icon_default;
            Uri result = UriUtil.getUriForResourceId(defaultIconRes);
            if (dynamicDrawableS != null) {
                result = dynamicDrawableS.swapRes2Uri(defaultIconRes);
                if (result == null) {
                    result = UriUtil.getUriForResourceId(defaultIconRes);
                }
            }
            viewHolder.ivDevice.setImageURI(result);
        } else {
            viewHolder.ivDevice.setImageURI(Uri.parse(memberDeviceBean.icon));
        }

        viewHolder.tvDeviceName.setText(memberDeviceBean.deviceName);
        viewHolder.tvRoomName.setText(memberDeviceBean.room);
        // Relation 0 shows the unbound text; any other value shows the bound text.
        viewHolder.tvRelation.setText(memberDeviceBean.relation == 0 ? R.string.family_relation_unbind : R.string.family_relation_bind);
        // Editors without operate rights lose the arrow, and the relation text is moved across to
        // take its place.
        if (this.mMemberData.isCanOperate()) {
            viewHolder.ivArrow.setVisibility(0);
        } else {
            viewHolder.ivArrow.setVisibility(8);
            layoutAfterViewGone(viewHolder.tvRelation);
        }
        // The bean is captured per bind, so a recycled holder reports the device it was last bound
        // to; with no listener the click does nothing.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FamilyMemberSettingAdapter.this.mDeviceClickListener != null) {
                    FamilyMemberSettingAdapter.this.mDeviceClickListener.onDeviceClick(memberDeviceBean.devId);
                }
            }
        });
    }

    private void onBindFooterViewHolder(MemberFooterViewHolder viewHolder) {
        // Invitation actions show only for an entry with no positive member id that is not
        // disabled. Example: member id 0 on an entry the editor outranks shows them; member id 12
        // hides them.
        if (this.mMemberData.member.getMemberId() <= 0 && !this.mMemberData.isDisable()) {
            viewHolder.llInvitationOperation.setVisibility(0);
        } else {
            viewHolder.llInvitationOperation.setVisibility(8);
        }
        // Remove is offered for any non-zero member id on an entry that is not disabled, so a
        // negative member id shows both the invitation actions and remove.
        if (this.mMemberData.isDisable() || this.mMemberData.member.getMemberId() == 0) {
            viewHolder.tvRemoveMember.setVisibility(8);
        } else {
            viewHolder.tvRemoveMember.setVisibility(0);
        }
        // With no footer listener the buttons get no new handlers on this bind.
        if (this.mFooterClickListener == null) {
            return;
        }
        viewHolder.tvInviteAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFooterClickListener.onInviteAgain();
            }
        });
        viewHolder.tvCancelInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFooterClickListener.onInvitationCancel();
            }
        });
        viewHolder.tvRemoveMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFooterClickListener.onMemberRemove();
            }
        });
    }

    private void onBindHeaderViewHolder(MemberHeaderViewHolder viewHolder) {
        viewHolder.tvName.setText(this.mMemberData.member.getMemberName());
        // The name row keeps its arrow for an admin or for the member's own entry; otherwise the
        // arrow hides and the name moves across to take its place.
        if (this.mMemberData.isAdmin() || this.mMemberData.isOwn()) {
            viewHolder.ivNameArrow.setVisibility(0);
        } else {
            viewHolder.ivNameArrow.setVisibility(8);
            layoutAfterViewGone(viewHolder.tvName);
        }
        // Same avatar fallback as device rows: themed URI first, plain resource URI when the
        // service is missing or returns null.
        if (TextUtils.isEmpty(this.mMemberData.member.getHeadUrl())) {
            int defaultIconRes = R.drawable.personal_user_icon_default;
            Uri result = UriUtil.getUriForResourceId(defaultIconRes);
            if (dynamicDrawableS != null) {
                result = dynamicDrawableS.swapRes2Uri(defaultIconRes);
                if (result == null) {
                    result = UriUtil.getUriForResourceId(defaultIconRes);
                }
            }
            viewHolder.ivAvatar.setImageURI(result);
        } else {
            viewHolder.ivAvatar.setImageURI(Uri.parse(this.mMemberData.member.getHeadUrl()));
        }
        viewHolder.tvAccount.setText(this.mMemberData.getAccountInfo(this.mContext));
        // The account arrow shows for an admin over a member with a non-zero id who has no account
        // yet.
        if (TextUtils.isEmpty(this.mMemberData.member.getAccount()) && this.mMemberData.isAdmin() && this.mMemberData.member.getMemberId() != 0) {
            viewHolder.ivAccountArrow.setVisibility(0);
        } else {
            viewHolder.ivAccountArrow.setVisibility(8);
            // The text is not moved for a temporary user because the step below shows the arrow
            // again.
            if (!this.mMemberData.isTemporaryUser()) {
                layoutAfterViewGone(viewHolder.tvAccount);
            }
        }
        if (this.mMemberData.isTemporaryUser()) {
            viewHolder.ivAccountArrow.setVisibility(0);
        }
        viewHolder.rlRole.setVisibility(0);
        // The role name comes from the role number together with the CustomRole object, both read
        // from the wrapped member.
        viewHolder.tvRole.setText(FamilyRightUtils.getMemberTypeNameRes(this.mContext, this.mMemberData.getMemberData().getRole(), this.mMemberData.getMemberData().getCustomRole()));
        if (this.mMemberData.isDisable()) {
            viewHolder.ivRoleArrow.setVisibility(8);
            layoutAfterViewGone(viewHolder.tvRole);
        } else {
            viewHolder.ivRoleArrow.setVisibility(0);
        }
        // The device section title lives in the header, so it follows whether the device list is
        // null or empty.
        if (this.mSecurityProductList == null || this.mSecurityProductList.size() == 0) {
            viewHolder.tvSecurityTitle.setVisibility(8);
        } else {
            viewHolder.tvSecurityTitle.setVisibility(0);
        }
    }

    @Override
    public int getItemCount() {
        List<MemberDeviceBean> list = this.mSecurityProductList;
        if (list != null) {
            return list.size() + 2;
        }
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        if (position > 0 && mSecurityProductList != null && mSecurityProductList.size() > 0 && position <= mSecurityProductList.size()) {
            return TYPE_SECURITY_DEVICE;
        }
        return TYPE_FOOTER;
    }

    public MemberWrapper getMemberWrapper() {
        return this.mMemberData;
    }

    /**
     * These setters each mutate the shared member or wrapper, then rebind only the header.
     */
    public void notifyAccountSetChanged(String account) {
        this.mMemberData.getMemberData().setAccount(account);
        notifyHeaderDataSetChanged();
    }

    public void notifyAvailableRooms(int count) {
        this.mMemberData.getAvailableRoom().updateAvailableData(count);
        notifyHeaderDataSetChanged();
    }

    public void notifyAvailableScenes(int count) {
        this.mMemberData.getAvailableScene().updateAvailableData(count);
        notifyHeaderDataSetChanged();
    }

    /**
     * Stores the permission bean and rebinds the header row.
     */
    public void notifyFamilyPermission(FamilyPermissionBean permissionBean) {
        this.mFamilyPermissionBean = permissionBean;
        notifyItemChanged(0);
    }

    /**
     * Replaces the wrapper outright, which is how new flags take effect, since a wrapper's flags
     * are not recomputed in place.
     */
    public void notifyHeaderDataSetChanged(MemberWrapper wrapper) {
        this.mMemberData = wrapper;
        notifyHeaderDataSetChanged();
    }

    public void notifyMemberNameSetChanged(String name) {
        this.mMemberData.member.setMemberName(name);
        notifyHeaderDataSetChanged();
    }

    public void notifyRoleSetChanged(int role, CustomRole customRole) {
        this.mMemberData.getMemberData().setRole(role);
        this.mMemberData.getMemberData().setCustomRole(customRole);
        notifyHeaderDataSetChanged();
    }

    /**
     * A full refresh is needed because the device count changes the item count and the footer
     * position.
     */
    public void notifySecurityDeviceData(List<MemberDeviceBean> list) {
        this.mSecurityProductList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch uses getItemViewType for the position; each cast relies on RecyclerView handing
        // back a holder created for that same type.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case TYPE_HEADER:
                onBindHeaderViewHolder((MemberHeaderViewHolder) holder);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder((MemberFooterViewHolder) holder);
                break;
            case TYPE_SECURITY_DEVICE:
                onBindDeviceViewHolder((SecurityDeviceViewHolder) holder, position);
                break;
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_HEADER) {
            viewHolder = new MemberHeaderViewHolder(this.mLayoutInflater.inflate(R.layout.family_recycle_item_member_header, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            viewHolder = new MemberFooterViewHolder(this.mLayoutInflater.inflate(R.layout.family_recycle_item_member_footer, parent, false));
        } else {
            View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.family_recycle_item_security_device, parent, false);
            viewHolder = new SecurityDeviceViewHolder(inflate);
        }
        return viewHolder;
    }

    /**
     * Read at each footer bind, so it takes effect on the next bind of the footer.
     */
    public void setOnMemberFooterClickListener(OnMemberFooterClickListener onMemberFooterClickListener) {
        this.mFooterClickListener = onMemberFooterClickListener;
    }

    /**
     * Read when a header holder is created; see initListeners.
     */
    public void setOnMemberHeaderClickListener(OnMemberHeaderClickListener onMemberHeaderClickListener) {
        this.mHeaderClickListener = onMemberHeaderClickListener;
    }

    /**
     * Read at click time, so it may be set at any point.
     */
    public void setOnSecurityDeviceClickListener(OnSecurityDeviceClickListener onSecurityDeviceClickListener) {
        this.mDeviceClickListener = onSecurityDeviceClickListener;
    }
}

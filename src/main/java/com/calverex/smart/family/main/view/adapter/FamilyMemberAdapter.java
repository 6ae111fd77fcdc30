/*
 * Lists family members with avatar, name and an optional account line, and reports row taps to an
 * OnItemClickListener. The member list is given at construction or swapped in through
 * notifyDataSetChanged(list), and binding reads it directly. When a member has no avatar URL, a
 * default icon is shown. If the dynamic drawable service is available and supplies a themed
 * variant, that variant is used instead. Each holder hides its admin label and arrow when it is
 * created, and binding never shows them again.
 */
package com.calverex.smart.family.main.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.theme.dynamic.resource.api.AbsDynamicDrawableService;

import java.util.List;

public class FamilyMemberAdapter extends RecyclerView.Adapter<FamilyMemberAdapter.MemberViewHolder> {
    private Context mContext;
    private List<MemberBean> members;
    private OnItemClickListener mListener;

    /**
     * Looked up once for each adapter instance. It can be null, and binding then keeps the bundled
     * default icon.
     */
    private AbsDynamicDrawableService dynamicDrawableS =  (AbsDynamicDrawableService)MicroContext.findServiceByInterface(AbsDynamicDrawableService.class.getName());

    public FamilyMemberAdapter(Context context) {
        this.mContext = context;
    }

    public FamilyMemberAdapter(Context context, List<MemberBean> list) {
        this.mContext = context;
        this.members = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. The one-argument constructor leaves the list null until
        // data arrives.
        return members == null ? 0 : members.size();
    }

    /**
     * Keeps the caller's list reference, then rebinds every row.
     */
    public void notifyDataSetChanged(List<MemberBean> list) {
        this.members = list;
        super.notifyDataSetChanged();
    }

    public void setOnItemClick(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
        MemberBean memberBean = members.get(position);
        // TextUtils.isEmpty is true for both null and "", so either one takes the default-icon
        // path. If swapRes2Uri returns null, the plain resource URI stays in place.
        if(TextUtils.isEmpty(memberBean.getHeadUrl())){
            Uri defaultUri =  UriUtil.getUriForResourceId(R.drawable.personal_user_icon_default);
            if(dynamicDrawableS != null){
                Uri changeUri = dynamicDrawableS.swapRes2Uri(R.drawable.personal_user_icon_default);
                if(changeUri != null){
                    defaultUri = changeUri;
                }
            }
            holder.mIvHeadIcon.setImageURI(defaultUri);
        }else {
            holder.mIvHeadIcon.setImageURI(Uri.parse(memberBean.getHeadUrl()));
        }
        holder.tv_member_name.setText(memberBean.getMemberName());
        // Sets the account line's visibility on both paths, so a recycled row never keeps the
        // visibility from its previous member.
        if (!TextUtils.isEmpty(memberBean.getAccount())) {
            holder.tv_member_account.setVisibility(View.VISIBLE);
            holder.tv_member_account.setText(memberBean.getAccount());
        } else {
            holder.tv_member_account.setVisibility(View.GONE);
        }

        // The member is captured at bind time, but the listener and the position are read at click
        // time. getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row was removed
        // before the tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(memberBean, holder.getAdapterPosition());
                }

            }
        });
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MemberViewHolder(View.inflate(mContext, R.layout.family_recycle_item_member, null));
    }

    public interface OnItemClickListener {
        void onItemClick(MemberBean memberBean, int position);
    }

    public final class MemberViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mIvHeadIcon;
        private TextView tv_member_name;
        private TextView tv_member_account;
        private TextView tv_admin;
        private ImageView iv_arrow;

        private MemberViewHolder(View itemView) {
            super(itemView);
            mIvHeadIcon = itemView.findViewById(R.id.iv_head_icon);
            tv_member_name = itemView.findViewById(R.id.member_name);
            tv_member_account = itemView.findViewById(R.id.member_account);
            tv_admin = itemView.findViewById(R.id.tv_admin);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
            // Set once for each holder, since every row uses the same pressable background.
            itemView.setBackgroundResource(R.drawable.family_selector_normal);
            tv_admin.setVisibility(View.GONE);
            iv_arrow.setVisibility(View.GONE);
        }
    }
}

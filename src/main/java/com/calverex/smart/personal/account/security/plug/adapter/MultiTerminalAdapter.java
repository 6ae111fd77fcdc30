/*
 * Shows the account's logged-in terminals as a header row, one row per device and a final logout
 * row, and sends a tap on that row to a password, verification or logout screen. Callers hand in
 * the device list with initData or notifyData, and notifyData moves the local device to the top
 * and refreshes the view. Item types come only from position, so onCreateViewHolder and
 * onBindViewHolder rely on getItemCount staying at device count plus two. The logout decision
 * reads the expire time held by MultiTerminalDataManager and the user read when the adapter was
 * built.
 */
package com.calverex.smart.personal.account.security.plug.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.PhoneUtil;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.android.user.bean.UserLoginMultiterminalBean;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.personal.account.security.plug.manager.MultiTerminalDataManager;
import com.calverex.smart.personal.account.security.plug.plug.MultiTerminalViewHolder;
import com.calverex.smart.personal.account.security.plug.plug.MultiTextBean;
import com.calverex.smart.personal.account.security.plug.util.SettingUtilsKt;
import com.calverex.smart.personal.setting.plug.R;
import com.calverex.smart.personal.setting.plug.SettingRouterConstants;
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MultiTerminalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_DEVICE = 1;
    private static final int TYPE_LOGOUT = 2;
    /**
     * Entry i of this list is shown at adapter position i + 1, because position 0 is the header.
     */
    private List<UserLoginMultiterminalBean> deviceList = new ArrayList<>();
    private IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);
    private Context mContext;
    private User currentUser;

    public MultiTerminalAdapter(Context context) {
        this.mContext = context;
        // The user is read once here, so the logout row checks email, mobile and registration
        // source as they were when the adapter was built.
        currentUser = userPlugin.getUserInstance().getUser();
    }

    /**
     * Moves the first entry whose terminal id equals this phone's device id to index 0 and keeps
     * the others in order. For example, [X, L, Y] with L local becomes [L, X, Y]. With no match
     * the list stays as it is.
     */
    private void adjustDeviceListOrder() {
        String localDeviceID = PhoneUtil.getDeviceID(mContext);
        for (int i = 0; i < deviceList.size(); i++) {
            UserLoginMultiterminalBean device = deviceList.get(i);
            if (Objects.equals(device.getTerminalId(), localDeviceID)) {
                deviceList.remove(i);
                deviceList.add(0, device);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The header and logout rows are always counted, so an empty or null list still shows
        // both.
        return deviceList != null ? deviceList.size() + 2 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order, so with an empty list the count is 2, position 1 is the
        // last position, and it becomes the logout row rather than a device.
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position == getItemCount() - 1) {
            return TYPE_LOGOUT;
        } else {
            return TYPE_DEVICE;
        }
    }

    /**
     * Keeps the caller's list object as it is, without reordering or notifying. A later notifyData
     * clears and refills that same object in place.
     */
    public void initData(List<UserLoginMultiterminalBean> deviceList) {
        this.deviceList = deviceList;
    }

    public void notifyData(List<UserLoginMultiterminalBean> deviceList) {
        this.deviceList.clear();
        this.deviceList.addAll(deviceList);
        // Reordering happens before the refresh, so the first bind already sees the local device
        // at the top.
        adjustDeviceListOrder();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_HEAD:
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                titleViewHolder.tvTitle.setText(R.string.user_login_management_header_title);
                break;
            case TYPE_DEVICE:
                MultiTerminalViewHolder deviceViewHolder = (MultiTerminalViewHolder) holder;
                // Shifts by one to skip the header row.
                UserLoginMultiterminalBean device = deviceList.get(position - 1);
                // The shapes form one card. With three devices the count is 5, so positions 1, 2
                // and 3 get top-rounded, plain colour and bottom-rounded. A single device at
                // position 1 is followed directly by logout and gets all corners rounded.
                if (position == 1){
                    int nextViewType = getItemViewType(position + 1);
                    if (nextViewType == TYPE_LOGOUT) {
                        deviceViewHolder.itemView.setBackgroundResource(R.drawable.bg_all_rounded);
                    }else {
                        deviceViewHolder.itemView.setBackgroundResource(R.drawable.bg_top_rounded);
                    }
                }else {

                    int nextViewType = getItemViewType(position + 1);
                    if (nextViewType == TYPE_LOGOUT) {
                        deviceViewHolder.itemView.setBackgroundResource(R.drawable.bg_bottom_rounded);
                    }else {
                        deviceViewHolder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.thing_theme_color_b6);
                    }
                }

                // A new bean is built on each bind, so a subtitle set for the local device does
                // not carry over to a recycled row of another device.
                MultiTextBean textBean = new MultiTextBean();
                String loginTime = SettingUtilsKt.convertUnixTimestampToDateTime(device.getLoginTime());
                String localDeviceID = PhoneUtil.getDeviceID(mContext);

                // Shows the platform if present, otherwise the os, which may be empty.
                if (!device.getPlatform().isEmpty()) {
                    textBean.setText(device.getPlatform());
                    // Only the row for this phone gets a subtitle, which is its terminal id.
                    if (Objects.equals(localDeviceID, device.getTerminalId())){
                        textBean.setSubTitle(device.getTerminalId());
                    }
                    textBean.setDescInfo(loginTime);
                    deviceViewHolder.update(textBean);

                } else {
                    textBean.setText(device.getOs());
                    if (Objects.equals(localDeviceID, device.getTerminalId())){
                        textBean.setSubTitle(device.getTerminalId());
                    }
                    textBean.setDescInfo(loginTime);
                    deviceViewHolder.update(textBean);
                }
                break;
            case TYPE_LOGOUT:
                SubTitleViewHolder logoutViewHolder = (SubTitleViewHolder) holder;
                logoutViewHolder.getTitle().setText(R.string.user_login_management_logout);
                // The logout row is its own card, set apart from the device card by a 12 dp top
                // margin. The margin is applied only when the parent gives margin layout params.
                logoutViewHolder.itemView.setBackgroundResource(R.drawable.bg_all_rounded);
                int marginTop = (int) logoutViewHolder.itemView.getContext().getResources().getDimension(com.calverex.smart.base.R.dimen.thing_dp_12 );
                ViewGroup.LayoutParams layoutParams = logoutViewHolder.itemView.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.topMargin = marginTop;
                    logoutViewHolder.itemView.setLayoutParams(marginLayoutParams);
                }
                // The listener is set on every bind and replaces the previous one on this view.
                logoutViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When isExpired reports the manager's expire time as expired, the user is
                        // sent to change or verify a password. Otherwise the user goes to the
                        // multi-terminal logout screen.
                        if (SettingUtilsKt.isExpired(MultiTerminalDataManager.INSTANCE.getExpireTime())) {

                            // If the user has an email, the tap goes straight to the
                            // change-password page. Without one, the mobile number and
                            // registration source decide.
                            if (TextUtils.isEmpty(currentUser.getEmail())) {

                                int regFrom = currentUser.getRegFrom();
                                if (TextUtils.isEmpty(currentUser.getMobile())) {
                                    // A user with neither email nor mobile and with registration
                                    // source 0 or 1 gets no response to the tap. Other sources get
                                    // a dialog whose two buttons only close it.
                                    if (regFrom == 0 || regFrom == 1) {
                                        return;
                                    }
                                    FamilyDialogUtils.showConfirmAndCancelDialog(
                                            mContext,
                                            null,
                                            mContext.getString(R.string.user_login_management_verify_alert_title),
                                            mContext.getString(com.calverex.smart.base.R.string.cancel_tip),
                                            "",
                                            true,
                                            new BooleanConfirmAndCancelListener() {
                                                @Override
                                                public boolean onCancel(Object param) {
                                                    return true;
                                                }

                                                @Override
                                                public boolean onConfirm(Object param) {
                                                    return true;
                                                }
                                            }
                                    );
                                } else {
                                    // With a mobile number, isConfigCode on its phone code picks
                                    // between the change-password page with view type 9 and the
                                    // password verification page.
                                    if (SettingUtilsKt.isConfigCode(currentUser.getPhoneCode())) {
                                        // 跳转到修改密码页面
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("viewType", 9);
                                        UrlRouter.execute(v.getContext(), SettingRouterConstants.getUri("modifyPassword"), bundle);
                                    } else {
                                        // 跳转到输入密码页面
                                        UrlRouter.execute(UrlRouter.makeBuilder(v.getContext(), "verifyPassword"));

                                    }

                                }
                            } else {
                                // 跳转到修改密码页面
                                Bundle bundle = new Bundle();
                                bundle.putInt("viewType", 9);
                                UrlRouter.execute(v.getContext(), SettingRouterConstants.getUri("modifyPassword"), bundle);
                            }

                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("expire", true);
                            // In the non-expired case, the multi-terminal logout screen opens with
                            // expire set to true in the bundle.
                            UrlRouter.execute(UrlRouter.makeBuilder(mContext, "multi_terminal_logout",bundle));
                        }

                    }
                });
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are created from the type returned by getItemViewType. An unknown type falls back
        // to the device row layout.
        switch (viewType) {
            case TYPE_HEAD:
                return new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.personal_account_recycle_item_title, parent, false));
            case TYPE_DEVICE:
                return new MultiTerminalViewHolder(LayoutInflater.from(mContext).inflate(R.layout.baselist_delegate_click_text_desc, parent, false));
            case TYPE_LOGOUT:
                return new SubTitleViewHolder(LayoutInflater.from(mContext).inflate(com.calverex.smart.uispecs.R.layout.baselist_delegate_text_clickable_subtitle2, parent, false));
            default:
                return new MultiTerminalViewHolder(LayoutInflater.from(mContext).inflate(R.layout.baselist_delegate_click_text_desc, parent, false));
        }
    }

    /**
     * Holds the header's title view, looked up once when the row is created.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public TitleViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}

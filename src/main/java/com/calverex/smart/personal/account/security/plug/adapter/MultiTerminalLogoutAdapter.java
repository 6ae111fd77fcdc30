/*
 * Lists the logged-in terminals, one row per device with no header, each with a remove button that
 * logs that terminal out. The data, logout code and expire time come in through initData or
 * notifyData, and notifyData also moves this phone's entry to the top. Before the expire time, a
 * tap opens a confirm dialog, calls the user service to log the terminal out with the stored code,
 * then drops the row and asks the view model to reload. After the expire time, the tap opens the
 * change-password page and calls the listener.
 */
package com.calverex.smart.personal.account.security.plug.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.PhoneUtil;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.android.user.bean.UserLoginMultiterminalBean;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.personal.account.security.plug.util.SettingUtilsKt;
import com.calverex.smart.personal.account.security.plug.viewmodel.MultiTerminalLoginViewModel;
import com.calverex.smart.personal.setting.plug.R;
import com.calverex.smart.personal.setting.plug.SettingRouterConstants;
import com.calverex.smart.personal.setting.plug.proxy.UserProxy;
import com.calverex.smart.sdk.api.IThingUser;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MultiTerminalLogoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<UserLoginMultiterminalBean> deviceList = new ArrayList<>();
    /**
     * This code is sent with every logout request and is replaced by each initData or notifyData
     * call.
     */
    private String loginOutCode;
    private Context mContext;
    private String localDeviceID;
    /**
     * Checked with isExpired on each tap, so a notifyData with a new time changes the outcome of
     * the next tap.
     */
    private Long expireTime;
    private MultiTerminalLoginViewModel viewModel;
    /**
     * Optional. When it is null, the expired path only opens the change-password page.
     */
    private MultiTerminalLogoutAdapter.OnLogoutClickListener onLogoutClickListener;

    /**
     * Tells the host that the user took the expired path; it is called after the change-password
     * page is opened.
     */
    public interface OnLogoutClickListener {
        void onLogout();
    }

    public MultiTerminalLogoutAdapter(Context context, MultiTerminalLoginViewModel viewModel, OnLogoutClickListener listener) {
        this.mContext = context;
        this.viewModel = viewModel;
        this.onLogoutClickListener = listener;
    }

    /**
     * Same reordering as the other adapter: the first entry matching this phone's device id moves
     * to index 0, so [X, L] becomes [L, X].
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
        return deviceList.size();
    }

    /**
     * Keeps the caller's list object without copying, reordering or notifying. notifyData later
     * clears and refills that same object.
     */
    public void initData(List<UserLoginMultiterminalBean> deviceList, String loginOutCode, Long expireTime) {
        this.deviceList = deviceList;
        this.loginOutCode = loginOutCode;
        this.expireTime = expireTime;
    }

    public void notifyData(List<UserLoginMultiterminalBean> deviceList, String loginOutCode, Long expireTime) {
        this.deviceList.clear();
        this.deviceList.addAll(deviceList);
        this.loginOutCode = loginOutCode;
        this.expireTime = expireTime;
        adjustDeviceListOrder();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        UserLoginMultiterminalBean device = deviceList.get(position);
        String loginTime = SettingUtilsKt.convertUnixTimestampToDateTime(device.getLoginTime());
        // Read on each bind and kept in the field. Only the row for this phone shows the device
        // label.
        localDeviceID = PhoneUtil.getDeviceID(mContext);
        // Shows the platform, else the os, which may be empty.
        if (!device.getPlatform().isEmpty()) {
            String title = device.getPlatform();
            deviceViewHolder.title.setText(title);
            if (Objects.equals(localDeviceID, device.getTerminalId())) {
                deviceViewHolder.descInfo.setVisibility(View.VISIBLE);
                deviceViewHolder.descInfo.setText(R.string.user_login_management_device);
            }else {
                // Hidden explicitly because holders are reused, so a row recycled from the local
                // device would otherwise keep the label.
                deviceViewHolder.descInfo.setVisibility(View.GONE);
            }
            deviceViewHolder.subtitle.setText(loginTime);
        } else {
            deviceViewHolder.title.setText(device.getOs());
            if (Objects.equals(localDeviceID, device.getTerminalId())) {
                deviceViewHolder.descInfo.setVisibility(View.VISIBLE);
                deviceViewHolder.descInfo.setText(R.string.user_login_management_device);
            }else {
                deviceViewHolder.descInfo.setVisibility(View.GONE);
            }
            deviceViewHolder.subtitle.setText(loginTime);
        }

        // The lambda captures this row's device, so the tap acts on that terminal even if the row
        // moves.
        deviceViewHolder.deleteButton.setOnClickListener(v -> {
            if (!SettingUtilsKt.isExpired(expireTime)) {
                showODialog(device.getTerminalId());
            }else {
                // 跳转到修改密码页面
                Bundle bundle = new Bundle();
                bundle.putInt("viewType", 9);
                UrlRouter.execute(mContext, SettingRouterConstants.getUri("modifyPassword"), bundle);

                // 用户点击登出后，调用登出回调
                if (onLogoutClickListener != null) {
                    onLogoutClickListener.onLogout();
                }
            }

        });

    }

    @Override
    public MultiTerminalLogoutAdapter.DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_multi_terminal_logout_item, parent, false);
        return new DeviceViewHolder(view);
    }

    /**
     * Each row holds the device name, login time, local-device label and remove button, all found
     * once per created view.
     */
    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        TextView title,subtitle,descInfo;
        ImageView deleteButton;

        public DeviceViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_device);
            subtitle = (TextView) view.findViewById(R.id.tv_time);
            deleteButton = (ImageView) view.findViewById(R.id.iv_remove);
            descInfo = (TextView) view.findViewById(R.id.iv_right_arrow);
        }
    }

    /**
     * Linear search by terminal id. Returns -1 when the id is gone, for example after notifyData
     * replaced the list while the request was running.
     */
    private int getPositionForTerminalId(String terminalId) {
        for (int i = 0; i < deviceList.size(); i++) {
            if (Objects.equals(deviceList.get(i).getTerminalId(), terminalId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Both dialog callbacks return true. The logout request runs only on confirm, and only when a
     * user instance exists.
     */
    private void showODialog(String terminalId) {

        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, mContext.getString(R.string.user_login_management_logout_alert_title), "", mContext.getString(com.calverex.smart.base.R.string.thing_confirm), mContext.getString(com.calverex.smart.base.R.string.thing_cancel), new BooleanConfirmAndCancelListener() {

            @Override
            public boolean onCancel(Object o) {
                return true;
            }

            @Override
            public boolean onConfirm(Object o) {
                IThingUser user = UserProxy.getUserInstance();
                if (user != null) {
                    user.logoutMultiTerminal(terminalId, loginOutCode, new IBooleanCallback() {
                        @Override
                        public void onError(String code, String errorMsg) {
                            NetworkErrorHandler.showErrorTip(mContext, code, errorMsg);
                        }

                        @Override
                        public void onSuccess() {
                            // The index is looked up again by id because rows may have moved since
                            // the dialog opened. If the id is no longer in the list, no row is
                            // removed and no reload is requested.
                            int position = getPositionForTerminalId(terminalId);
                            if (position != -1) {
                                deviceList.remove(position);
                                notifyItemRemoved(position);
                                viewModel.loadUserLoginData();
                            }
                        }
                    });
                }
                return true;
            }
        });

    }
}

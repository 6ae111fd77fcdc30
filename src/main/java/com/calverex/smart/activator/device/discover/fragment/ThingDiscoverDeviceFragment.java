/*
 * Shows a popup that lists the devices found by the shared discovery manager and sends the user on
 * to configure them. Once its view exists, the fragment registers an observer with the manager,
 * and it unregisters that observer when the view is destroyed. Each list update refreshes the
 * adapter and the count in the title, while a third-party Matter find replaces the list with one
 * icon and name. Pressing the connect button stops scanning and then routes by guest state, bind
 * level and how many found devices support the Zigbee sub-device mode. The routes lead to a
 * gateway chooser, a gateway setup prompt or the search result page, and most of these paths
 * finish the host activity.
 */
package com.calverex.smart.activator.device.discover.fragment;

import static com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt.logi;
import static com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt.logw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.inter.IThingActivatirCommonBiz;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;
import com.calverex.smart.activator.device.discover.R;
import com.calverex.smart.activator.device.discover.adapter.DiscoverDeviceAdapter;
import com.calverex.smart.activator.device.discover.adapter.DiscoverDeviceListCatchLayoutManager;
import com.calverex.smart.activator.device.discover.presenter.ThingDeviceDiscoverManager;
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit;
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean;
import com.calverex.smart.activator.ui.kit.dialog.BottomChooseGatewayDialog;
import com.calverex.smart.activator.ui.kit.route.RouterOperator;
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper;
import com.calverex.smart.activator.ui.kit.utils.GatewayDataUtils;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ThingDiscoverDeviceFragment extends BaseFragment {

    private static final String TAG = "ThingDiscoverDeviceFragment";
    private ImageView imgIcon;

    private TextView tvTitle;

    private RecyclerView rvList;

    private View viewEnd;

    /**
     * Set to true by a Matter find and to false by every list update and on view destroy;
     * startJumpConfigPage needs it set before the Matter scan route can win over the list.
     */
    private boolean isShowThirdMatterView = false;

    private DiscoverDeviceAdapter adapter;

    /**
     * 添加新的数据集合
     *
     * @param items 新的数据集合
     */
    @SuppressLint("StringFormatInvalid")
    private void addItemList(List<ThingActivatorScanDeviceBean> items) {
        if (items == null) {
            return;
        }
        // Reads the adapter count before setData, so it compares the previous list with the new
        // batch. Example: the adapter holds 2 and 3 new items arrive, so the end view is hidden;
        // with 1 held and 2 arriving, it stays visible. The GONE check skips a repeated hide.
        if (viewEnd.getVisibility() != View.GONE && (items.size() >= 3 || adapter.getItemCount() >= 3)) {
            viewEnd.setVisibility(View.GONE);
        }
        logi("items = " + items.size(), TAG);
        adapter.setData(items);
        if (isAdded()) {
            // Guarded by isAdded because getString needs an attached fragment; the count shown is
            // the size of the new list, not the number of rows added.
            tvTitle.setText(String.format(getString(R.string.thing_activator_dialog_add_dev), items.size()));
        }
    }


    private void gotoSearchView(String gwId) {
        realJumpToSearchView(gwId);
    }

    private void initView(View rootView) {
        rvList = rootView.findViewById(R.id.rv_blue_list);
        viewEnd = rootView.findViewById(R.id.view_end);
        ConstraintLayout parent = rootView.findViewById(R.id.cl_root);
        tvTitle = rootView.findViewById(R.id.tv_title);
        imgIcon = rootView.findViewById(R.id.imgIcon);
        // The tablet layout gets its own popup background, and every other device gets the default
        // one.
        if (ActivatorLargeScreenWrapper.isPad()) {
            parent.setBackgroundResource(com.calverex.smart.activator.device.discover.R.drawable.popup_land_switch_activator_way_bg);
        } else {
            parent.setBackgroundResource(com.calverex.smart.activator.device.discover.R.drawable.popup_switch_activator_way_bg);
        }
        // The adapter and listeners need requireContext, so a detached fragment instead reports
        // that nothing was added and closes; in that case adapter stays null.
        if (isAdded()) {
            adapter = new DiscoverDeviceAdapter(requireContext());
            rvList.setLayoutManager(new DiscoverDeviceListCatchLayoutManager(requireContext(), RecyclerView.HORIZONTAL));
            rvList.setAnimation(null);
            rvList.setAdapter(adapter);
            rootView.findViewById(R.id.btn_get_connect).setOnClickListener(view -> onJumpToConfigPage());

            rootView.findViewById(R.id.img_close).setOnClickListener(view -> {
                // Tells the manager the user declined before the activity closes, the same as the
                // detached branch below.
                ThingDeviceDiscoverManager.getInstance().operateNotAdd();
                finishActivity();
            });
        } else {
            ThingDeviceDiscoverManager.getInstance().operateNotAdd();
            finishActivity();
        }
    }

    /**
     * Both cached gateway categories give a two-option chooser, exactly one gives a confirm prompt
     * for that one, and neither shows nothing, which leaves the popup open.
     */
    private void jumpZigbeeGatewayLogic(CategoryLevelThirdBean cableGatewayBean, CategoryLevelThirdBean wirelessGatewayBean) {
        if (cableGatewayBean != null && wirelessGatewayBean != null) {
            realShowAddGateWayDialog(cableGatewayBean, wirelessGatewayBean);
        } else if (cableGatewayBean != null || wirelessGatewayBean != null) {
            remindToConfigGateway(requireActivity(), cableGatewayBean != null ? cableGatewayBean : wirelessGatewayBean);
        }
    }

    public static ThingDiscoverDeviceFragment newInstance() {
        return new ThingDiscoverDeviceFragment();
    }

    /**
     * Builds the bundle for the "activator-search-result" route from the gateway id, which may be
     * null, the device list and whether a BLE device was discovered. It then stops scanning and
     * the handler, clears the discovered id list and finishes.
     */
    private void realJumpToSearchView(String gwId) {
        logi("realJumpToSearchView ", TAG);
        Bundle bundle = new Bundle();
        bundle.putString("config_gwid", gwId);
        // Example: the current data holds A (Wi-Fi) and B (supports ZIGBEE_SUB); with no gateway
        // id only A goes into "scan_device_list".
        if (TextUtils.isEmpty(gwId)) {
            //未指定网关，过滤掉Zigbee子设备配网方式的数据
            ArrayList<ThingActivatorScanDeviceBean> deviceList = new ArrayList<>();
            for (ThingActivatorScanDeviceBean bean : ThingDeviceDiscoverManager.getInstance().getCurrentData()) {
                if (!bean.getSupprotActivatorTypeList().contains(ThingDeviceActiveModeEnum.ZIGBEE_SUB)) {
                    deviceList.add(bean);
                }
            }
            bundle.putSerializable("scan_device_list", deviceList);
        } else {
            // With a gateway, the manager's whole list is passed on; the cast requires the list it
            // returns to be Serializable.
            bundle.putSerializable("scan_device_list", (Serializable) ThingDeviceDiscoverManager.getInstance().getCurrentData());
        }
        bundle.putBoolean("is_open_result_page_search_ble", ThingDeviceDiscoverManager.getInstance().hasBleDeviceInDiscoverList());
        ThingDeviceDiscoverManager.getInstance().stopLightningScan();
        // Routing and the "popwindow" entry event need a live activity, but the manager cleanup
        // and finishActivity below run either way.
        if (getActivity() != null) {
            logi("realJumpToSearchView route --- ", TAG);
            UrlRouter.execute(UrlRouter.makeBuilder(getContext(), "activator-search-result", bundle));
            ThingActivatorEventPointsUploadKit.getInstance().eventEntryTypeUpload("popwindow");
        }
        ThingDeviceDiscoverManager.getInstance().clearDiscoverDeviceIdList();
        ThingDeviceDiscoverManager.getInstance().stopHandler();
        finishActivity();

    }

    /**
     * Option order matters: index 0 is the cable gateway and index 1 the Wi-Fi gateway, matching
     * the two strings in the array.
     */
    private void realShowAddGateWayDialog(
            final CategoryLevelThirdBean cableGatewayBean,
            final CategoryLevelThirdBean wirelessGatewayBean) {
        if (isAdded() && getActivity() != null) {
            FamilyDialogUtils.showChooseDialog(getActivity(),
                    getActivity().getString(R.string.no_activated_gateway),
                    getActivity().getString(R.string.no_activated_gateway_content), new String[]{
                            getActivity().getString(R.string.thing_activator_config_cable_gateway),
                            getActivity().getString(R.string.thing_activator_config_wifi_gateway)}, false,
                    new FamilyDialogUtils.SingleChooseListener() {
                        @Override
                        public void onCancelClick() {
                            finishActivity();
                        }

                        @Override
                        public void onChoose(int i) {
                            // A choice made after the fragment detaches neither routes nor
                            // finishes the activity.
                            if (isAdded()) {
                                if (i == 0) {  //有线网关
                                    RouterOperator.INSTANCE.goToDeviceGuide(requireContext(), cableGatewayBean, null);
                                } else if (i == 1) {
                                    RouterOperator.INSTANCE.goToDeviceGuide(requireContext(), wirelessGatewayBean, null);
                                }
                                finishActivity();
                            }
                        }
                    });
        }
    }

    /**
     * Static so it can run against any activity. Confirm opens the device guide for the bean, and
     * cancel finishes the passed activity rather than this fragment's.
     */
    public static void remindToConfigGateway(
            final Activity context, final CategoryLevelThirdBean bean) {
        FamilyDialogUtils.showConfirmAndCancelDialog(context,
                context.getString(R.string.no_activated_gateway),
                context.getString(R.string.no_activated_gateway_content),
                context.getString(R.string.thing_config), context.getString(R.string.thing_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {

                    @Override
                    public void onConfirmClick() {
                        // The network error path passes a null bean, so there confirm does not
                        // route anywhere.
                        if (bean == null) {
                            return;
                        }
                        RouterOperator.INSTANCE.goToDeviceGuide(context, bean, null);
                    }

                    @Override
                    public void onCancelClick() {
                        context.finish();
                    }
                });
    }

    /**
     * 展示不同的选择网关弹窗结果
     *
     * @param scanDeviceBeans 露出所有zigbee子设备行为
     */
    private void show(boolean scanDeviceBeans) {
        // The gateway count decides the route: with none, an all-Zigbee list starts gateway setup
        // and a mixed list asks whether to go on without gateway pairing; with one online gateway
        // the search starts on it; any other case opens the chooser.
        List<DeviceGatewayBean> gwList = GatewayDataUtils.INSTANCE.getGatewayList();
        if (gwList.isEmpty()) {
            if (scanDeviceBeans) {
                showAddGateWayDialog();
            } else {
                if (isAdded() && getActivity() != null) {
                    FamilyDialogUtils.showConfirmAndCancelDialog(getActivity(),
                            getString(R.string.thing_activator_not_only_zigbeesub_dialog_tip),
                            null,
                            new FamilyDialogUtils.ConfirmAndCancelListener() {
                                @Override
                                public void onCancelClick() {
                                    finishActivity();
                                }

                                @Override
                                public void onConfirmClick() {
                                    // Confirming searches without a gateway, so
                                    // realJumpToSearchView drops the Zigbee sub-devices from the
                                    // list.
                                    gotoSearchView(null);
                                }
                            });
                }
            }
        } else if (gwList.size() == 1 && gwList.get(0).isOnline()) {
            gotoSearchView(gwList.get(0).getDevId());
        } else {
            //用户需选择去哪个网关配网
            showChooseDialog(gwList, scanDeviceBeans);
        }
    }

    private void showAddGateWayDialog() {
        // The cached gateway categories are read first, and the network fetch runs only when both
        // are missing.
        IThingActivatirCommonBiz bizNetworkRequest = ThingActivatorCoreKit.INSTANCE.getCommonBizOpt();
        CategoryLevelThirdBean cableGatewayBean = bizNetworkRequest.getCacheCableGatewayData();
        CategoryLevelThirdBean wirelessGatewayBean = bizNetworkRequest.getCacheWifiGatewayData();
        //缓存中不存在，则从网络拉取
        if (cableGatewayBean == null && wirelessGatewayBean == null) {
            bizNetworkRequest.getDeviceLevelFirstData(new IResultResponse<Object>() {
                @Override
                public void onError(@NotNull String errorCode, @NotNull String errorMessage) {
                    // The prompt is given a null bean here, so its confirm button does nothing,
                    // while cancel still finishes the activity.
                    if (isAdded() && getActivity() != null) {
                        remindToConfigGateway(getActivity(), null);
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    // The callback can arrive after the fragment detaches, and
                    // jumpZigbeeGatewayLogic calls requireActivity, so it stops here.
                    if (!isAdded()) {
                        return;
                    }
                    // The result object is ignored; the cache is read again on the expectation
                    // that the fetch filled it, and if it is still empty nothing is shown.
                    CategoryLevelThirdBean cableGatewayBean = bizNetworkRequest.getCacheCableGatewayData();
                    CategoryLevelThirdBean wirelessGatewayBean = bizNetworkRequest.getCacheWifiGatewayData();
                    jumpZigbeeGatewayLogic(cableGatewayBean, wirelessGatewayBean);
                }
            });
        } else {
            jumpZigbeeGatewayLogic(cableGatewayBean, wirelessGatewayBean);
        }
    }

    /**
     * 展示网关选择对话框
     *
     * @param data 网关列表
     */
    private void showChooseDialog(List<DeviceGatewayBean> data, boolean scanDeviceBeans) {
        // The flag tells the dialog whether every found device is a Zigbee sub-device.
        BottomChooseGatewayDialog customDialog = new BottomChooseGatewayDialog(getActivity(), data, scanDeviceBeans);
        customDialog.setGatewayChooseListener(new BottomChooseGatewayDialog.GatewayChooseListener() {
            @Override
            public void onCancel() {
                finishActivity();
            }

            @Override
            public void onGatewayChoose(String gwId, String src) {
                // gotoSearchView already finishes the activity before the dialog is dismissed
                // here.
                gotoSearchView(gwId);
                customDialog.dismiss();
            }

            @Override
            public void onSkip() {
                // Skipping searches without a gateway, which filters the Zigbee sub-devices out of
                // the list passed on.
                gotoSearchView(null);
            }
        });
        customDialog.show();
    }

    /**
     * Hides the list and shows one device. The title falls back to a generic string, or to empty
     * text when detached, if the bean has no name, and Glide loads the icon under this fragment's
     * lifecycle.
     */
    private void showThirdView(ThingActivatorScanDeviceBean bean) {
        rvList.setVisibility(View.GONE);
        String title = isAdded() ? getString(R.string.config_new_device) : "";
        if (!TextUtils.isEmpty(bean.getName())) {
            title = bean.getName();
        }
        tvTitle.setText(title);
        imgIcon.setVisibility(View.VISIBLE);
        Glide.with(this).load(bean.getIcon()).into(imgIcon);
    }

    /**
     * 确定跳设备列表页逻辑，根据列表中zigbee子设备的数量决定是否先弹出网关相关弹窗
     *
     * @param deviceList 发现列表
     */
    private void startJumpConfigPage(List<ThingActivatorScanDeviceBean> deviceList) {
        // The Matter device takes over only while the view flag is still set, meaning no list
        // update has arrived since it was found.
        ThingActivatorScanDeviceBean thirdMatterDevice = ThingDeviceDiscoverManager.getInstance().getCurrentThirdMatterDevice();
        logi("onJumpToConfigPage --- thirdMatterDevice = " + thirdMatterDevice, TAG);
        if (thirdMatterDevice != null && isShowThirdMatterView) {
            //第三方Matter设备
            logi("onJumpToConfigPage --- is third matter page", TAG);
            UrlRouter.execute(UrlRouter.makeBuilder(getContext(), "scan"));
            finishActivity();
        } else if (deviceList == null || deviceList.isEmpty()) {
            logw("onJumpToConfigPage --- the discover data is empty", TAG);
            return;
        } else {
            //到底有多少Zigbee子设备模式数据
            int deviceCount = 0;
            for (ThingActivatorScanDeviceBean bean : deviceList) {
                if (bean.getSupprotActivatorTypeList().contains(ThingDeviceActiveModeEnum.ZIGBEE_SUB)) {
                    deviceCount++;
                }
            }
            if (deviceCount == deviceList.size()) {  //全部是zigbee子设备
                show(true);
            } else if (deviceCount >= 1) {  //不一定是全部是zigbee子设备
                show(false);
            } else {
                gotoSearchView(null);
            }
        }
    }

    @Override
    public String getPageName() {
        return "ThingDiscoverDeviceFragment";
    }

    @Override
    public boolean onBackDown() {
        L.i(TAG, "onBackDown");
        return super.onBackDown();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activator_dialog_find_blue, container, false);
        initView(contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        logi("onDestroyView ----", TAG);
        // Cleared so a recreated view does not treat an old Matter find as current.
        isShowThirdMatterView = false;
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so the observer does not touch views that
        // are gone.
        ThingDeviceDiscoverManager.getInstance().stopHandler();
        ThingDeviceDiscoverManager.getInstance().unregisterDataChangedListener(scanObserver);
    }

    public void onJumpToConfigPage() {
        // Scanning stops as soon as the button is pressed, even on the paths below that return
        // without navigating.
        ThingDeviceDiscoverManager.getInstance().stopScan();

        List<ThingActivatorScanDeviceBean> deviceList = ThingDeviceDiscoverManager.getInstance().getCurrentData();
        logi("onJumpToConfigPage --- deviceList = " + deviceList, TAG);

        // Non-guest accounts skip the account completion steps entirely.
        if (!SDKOperateManager.INSTANCE.isTourist()) {
            startJumpConfigPage(deviceList);
            return;
        }
        /**
         * 游客模式，需要去完善游客账号信息
         */
        if (null == deviceList || deviceList.isEmpty()) {
            startJumpConfigPage(deviceList);
            return;
        }
        // Null beans are skipped; any one device with bind level 3 sends the guest straight to
        // account completion with no choice offered.
        boolean isManagerUser = false;
        for (ThingActivatorScanDeviceBean bean : deviceList) {
            if (null != bean && bean.getBindLevel() == 3) {
                isManagerUser = true;
                break;
            }
        }
        // Without a context neither the route nor the dialog can be built, so the press does
        // nothing more.
        if (null == getContext()) {
            return;
        }
        if (isManagerUser) {
            UrlRouter.execute(UrlRouter.makeBuilder(getContext(), "complete_user_information"));
            finishActivity();
            return;
        }
        new ThingCommonDialog.Builder(getContext())
                .setTitle(getContext().getString(R.string.anonymous_completion_alert_title))
                .setMessageGravity(Gravity.LEFT | Gravity.START)
                .setMessage(getContext().getString(R.string.anonymous_completion_alert_message))
                .setPositiveButton(getContext().getString(R.string.anonymous_completion_alert_action))
                .setNegativeButton(getContext().getString(R.string.skip))
                .setOnButtonClickListener((dialog, which) -> {
                    // Index 0 routes to account completion and finishes; index 1 dismisses and
                    // goes on with the list captured before the dialog opened.
                    if (which == 0) {
                        UrlRouter.execute(UrlRouter.makeBuilder(getContext(), "complete_user_information"));
                        dialog.dismiss();
                        finishActivity();
                    } else if (which == 1) {
                        dialog.dismiss();
                        startJumpConfigPage(deviceList);
                    }
                })
                .setDismissOnTouchOutside(true)
                .create().show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered only after the view exists, because the callbacks write to rvList, tvTitle
        // and imgIcon.
        ThingDeviceDiscoverManager.getInstance().registerDataChangedListener(scanObserver);
    }

    /**
     * foundThirdMatter sets the flag and switches to the single-device view, and listUpdate clears
     * the flag and reloads the list; the later callback decides the button's route.
     */
    private final ThingDeviceDiscoverManager.ScanDeviceObserver scanObserver = new ThingDeviceDiscoverManager.ScanDeviceObserver() {
        @Override
        public void foundThirdMatter(ThingActivatorScanDeviceBean scanDeviceBean) {
            isShowThirdMatterView = true;
            logi("foundThirdMatter --- : " + scanDeviceBean.getName(), TAG);
            showThirdView(scanDeviceBean);
        }

        @Override
        public void listUpdate() {
            isShowThirdMatterView = false;
            logi("listUpdate ---  ", TAG);
            // Passes the manager's full current list each time, so the title count always reflects
            // the whole list.
            addItemList(ThingDeviceDiscoverManager.getInstance().getCurrentData());
        }
    };
}

/*
 * Builds the list of sub-devices under a station or NVR, one card per device, with a trailing
 * "add" tile in some cases. updateData turns DeviceBeans into StationSubDeviceBeans, seeding each
 * with an encrypted snapshot path and three battery readings; the updateElectric* methods later
 * patch those readings by node id. When a card is bound, it shows online state, name, channel
 * number, battery icon and a cover image; the cover is chosen between a remote picture from
 * updateDeviceCover and a locally decrypted file. The flags set through setNvrDevice, setOffline
 * and setNvrConnectEnd, plus the share value passed to updateData, change row count, which tiles
 * appear, and whether taps act or only ask the listener to show a loading view.
 */
package com.calverex.smart.ipc.station.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.asynclib.Async;
import com.calverex.smart.asynclib.rx.functions.Call;
import com.calverex.smart.asynclib.rx.observers.Finish;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.camera.base.utils.Constants;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.ImageEncryptionUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.station.bean.StationSubDeviceBean;
import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.util.Utils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 子设备适配器
 */
public class CameraStationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set on every updateData call; when true the add tile is bound hidden.
     */
    private boolean share;

    /**
     * View type numbers for device cards and for the trailing add tile.
     */
    private final static int NORMAL_VIEW_ITEM = 10000;
    private final static int FOOTER_VIEW_ITEM = 10001;

    private List<StationSubDeviceBean> deviceBeanList;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * Remote cover entries keyed by device id; null or empty means only local snapshot files are
     * used.
     */
    private ArrayList<SubDeviceCoverBean> subDeviceCover;

    /**
     * Until this is set true, every card action calls onShowLoadingView instead of acting.
     */
    private boolean isNvrConnectEnd;
    /**
     * When true there is never an add tile and each card shows a channel number taken from its
     * node id.
     */
    private boolean nvrDevice;

    /**
     * When true every card is drawn as disconnected whatever its own online flag says, and the add
     * tile is disabled and dimmed.
     */
    private boolean offline;

    /**
     * Battery thresholds: below 36 uses one icon, 36 up to 65 another, 66 and above a third.
     */
    private static final int BATTERY_PERCENT_LOW = 36;
    private static final int BATTERY_PERCENT_MEDIUM = 66;

    public CameraStationAdapter(Context context) {
        mContext = context;
        deviceBeanList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Returns -1 when no current value is stored for the data point, which later hides or flags
     * the battery view.
     */
    private int getDpCurrentValue(String devId, String dpCode) {
        Integer imeStorage = DpStaticHelper.getCurrentValue(devId, dpCode, Integer.class);
        return imeStorage == null ? -1 : imeStorage;
    }

    /**
     * When the parent is an NVR or DVR the parent's attribute mask decides; otherwise the
     * sub-device's own mask does. Either way the test is bit 13 (value 8192), and a missing item
     * or parent gives false.
     */
    private boolean isSupportCloudStorage(DeviceBean item) {
        if (null == item) {
            return false;
        }
        String parentId = item.getParentDevId();
        DeviceBean parentDevBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(parentId);
        if (null == parentDevBean) {
            return false;
        }
        String category = parentDevBean.getProductBean().getCategory();
        if (category.equals("nvr") || category.equals("dvr")) {
            return (parentDevBean.getAttribute() & (1 << 13)) != 0;
        }
        return (item.getAttribute() & (1 << 13)) != 0;
    }

    /**
     * An empty key loads the URI as is through Fresco; a non-empty key is passed as bytes so the
     * view can decrypt the picture.
     */
    private void showRemoteImg(String uri, String encryption, DecryptImageView view) {
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        if (TextUtils.isEmpty(encryption)) {
            Uri uri1 = Uri.parse(uri);
            view.setController(Fresco.newDraweeControllerBuilder().setUri(uri1).build());
        } else {
            view.setImageURI(uri, encryption.getBytes());
        }
    }

    /**
     * The view tag is cleared first so a decrypt started by an earlier bind of this recycled view
     * cannot write into it. A cover entry for this device wins when the local file is missing or
     * the entry's time, in seconds, is newer than the file's last-modified time. Example: cover
     * time 500 and a file modified at 400000 ms gives 400 s, so the remote picture is shown and
     * the method returns.
     */
    private void updateSnapshot(String devId, final StationSubDeviceBean stationSubDeviceBean, final DecryptImageView mSnapshot) {
        mSnapshot.setTag(null);
        String snapshot = stationSubDeviceBean.getSnapshot();
        final String finalSnapshotUrl = snapshot;
        if (subDeviceCover != null && subDeviceCover.size() > 0) {
            boolean isNeedRemoteUrl = false;
            for (int i = 0; i < subDeviceCover.size(); i++) {
                if (devId.equals(subDeviceCover.get(i).getDevId())) {
                    long time = subDeviceCover.get(i).getTime();
                    File file = new File(finalSnapshotUrl);
                    if (!file.exists()) {
                        showRemoteImg(subDeviceCover.get(i).getPicUrl(), subDeviceCover.get(i).getEncryption().getKey(), mSnapshot);
                        isNeedRemoteUrl = true;
                    } else {
                        long lastModified = file.lastModified() / 1000;
                        if (time > lastModified) {
                            showRemoteImg(subDeviceCover.get(i).getPicUrl(), subDeviceCover.get(i).getEncryption().getKey(), mSnapshot);
                            isNeedRemoteUrl = true;
                        }
                    }
                    // Only the first entry matching this device id is considered.
                    break;
                }
            }
            if (isNeedRemoteUrl) {
                return;
            }
        }
        File file = new File(finalSnapshotUrl);
        // No encrypted file: fall back to the plain snapshot name in the same folder, loaded
        // straight from a file URI.
        if (!file.exists() || !file.isFile()) {
            String savePath =  IPCCameraUtils.silenceSnapshotPath(devId);
            String picFile = savePath + "thing_camera.jpg";
            Uri uri = Uri.parse("file://" + picFile);
            mSnapshot.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mSnapshot.setImageURI(uri);
        } else {
            // Tagging the view with this bean lets the finish step check that the view still
            // belongs to the same bean before drawing.
            mSnapshot.setTag(stationSubDeviceBean);
            Async.action(new Call<Bitmap>() {
                @Override
                public Bitmap call() {
                    // The decrypted bitmap is cached in a SoftReference on the bean, so later
                    // binds reuse it until memory pressure clears it and it is decrypted again.
                    if (stationSubDeviceBean.getCoverSoftRef() == null || stationSubDeviceBean.getCoverSoftRef().get() == null) {
                        Bitmap bitmap = ImageEncryptionUtil.decryptImage(finalSnapshotUrl, ImageEncryptionUtil.getK(devId));
                        stationSubDeviceBean.setCoverSoftRef(new SoftReference<Bitmap>(bitmap));
                    }
                    return stationSubDeviceBean.getCoverSoftRef().get();
                }
            }).actionOn(ThreadEnv.computation()).nextOn(ThreadEnv.ui())
                    .finish(new Finish<Bitmap>() {
                        @Override
                        public void finish(Bitmap data) {
                            // Skips drawing when the holder was rebound to another bean while
                            // decrypting ran on the computation thread.
                            if (mSnapshot.getTag() == stationSubDeviceBean) {
                                mSnapshot.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                mSnapshot.setImageBitmap(data);
                            }
                        }
                    });
        }
    }

    /**
     * Both value and mode at -1 hide the icon and text, though both are still filled in below. A
     * report cap of 1 shows the raw value; other caps show the value from
     * Constants.displayElectircValue. Example: value 40, mode 0, cap 1 gives "40%" with
     * camera_electric_1, since 40 is between 36 and 65.
     */
    public void displayElectricView(int electricValue, int electricMode, int electricReportCap, ImageView powerIv, TextView powerTxt) {
        if (electricValue == -1 && electricMode == -1) {
            powerIv.setVisibility(View.GONE);
            powerTxt.setVisibility(View.GONE);
        } else {
            powerIv.setVisibility(View.VISIBLE);
            powerTxt.setVisibility(View.VISIBLE);
        }
        int imgResId;
        String powerValue;
        int showBatValue;
        if (electricReportCap == 1) {
            showBatValue = electricValue;
        } else {
            showBatValue = Constants.displayElectircValue(electricValue);
        }
        // In mode 1 the icon is always camera_electric_0, and a value of 0 shows no text at all.
        if (electricMode == 1) {
            imgResId = R.drawable.camera_electric_0;
            if (electricValue == 0) {
                powerValue = "";
            } else {
                powerValue = showBatValue + "%";
            }
        } else {
            powerValue = showBatValue + "%";
            // Icon choice uses the raw electricValue, not showBatValue, so thresholds do not
            // follow the converted number.
            if (electricValue == 0) {
                imgResId = R.drawable.camera_electric_0;
            } else if (electricValue > 0 && electricValue < BATTERY_PERCENT_LOW) {
                imgResId = R.drawable.camera_electric_2;
            } else if (electricValue >= BATTERY_PERCENT_LOW && electricValue < BATTERY_PERCENT_MEDIUM) {
                imgResId = R.drawable.camera_electric_1;
            } else {
                imgResId = R.drawable.camera_electric_3;
            }
        }
        powerIv.setImageResource(imgResId);
        powerTxt.setText(powerValue);
    }

    @Override
    public int getItemCount() {
        // A non-NVR list with fewer than four devices gets one extra slot for the add tile.
        // Example: two devices give three items; four devices give four with no tile.
        if (nvrDevice) {
            return deviceBeanList.size();
        } else {
            if (deviceBeanList.size() < 4) {
                return deviceBeanList.size() + 1;
            } else {
                return deviceBeanList.size();
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder mHolder = (ViewHolder) holder;
            mHolder.update(deviceBeanList.get(position), position);
        } else if (holder instanceof AddViewHolder) {
            AddViewHolder mHolder = (AddViewHolder) holder;
            mHolder.update();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOTER_VIEW_ITEM) {
            return new AddViewHolder(mInflater.inflate(R.layout.camera_activity_station_add_item, parent, false));
        } else {
            return new CameraStationAdapter.ViewHolder(mInflater.inflate(R.layout.camera_activity_station_list_item, parent, false));
        }
    }

    /**
     * A null list keeps the previous devices. The adapter is not notified here, so rows change on
     * screen only once it is notified elsewhere. Battery readings default to -1 when the device
     * has no stored value.
     */
    public void updateData(List<DeviceBean> dataList, boolean share) {
        this.share = share;
        if (dataList != null) {
            deviceBeanList.clear();
            for (DeviceBean deviceBean : dataList) {
                StationSubDeviceBean stationSubDeviceBean = new StationSubDeviceBean();
                String savePath = IPCCameraUtils.silenceSnapshotPath(deviceBean.getDevId());
                String picFile = savePath + "encrypt_thing_camera.jpg";
                stationSubDeviceBean.setSnapshot(picFile);
                stationSubDeviceBean.setDeviceBean(deviceBean);

                int electricValue = getDpCurrentValue(deviceBean.getDevId(),"wireless_electricity");
                int electricMode = getDpCurrentValue(deviceBean.getDevId(),"wireless_powermode");
                int electricReportCap = getDpCurrentValue(deviceBean.getDevId(),"battery_report_cap");
                stationSubDeviceBean.setElectricMode(electricMode);
                stationSubDeviceBean.setElectricValue(electricValue);
                stationSubDeviceBean.setElectricReportCap(electricReportCap);

                deviceBeanList.add(stationSubDeviceBean);
            }
        }
    }

    /**
     * Redraws all cards so each picks its cover anew in updateSnapshot.
     */
    public void updateDeviceCover(ArrayList<SubDeviceCoverBean> list) {
        this.subDeviceCover = list;
        notifyDataSetChanged();
    }

    /**
     * Changes only the first device whose node id matches and does not redraw; the new mode shows
     * on the next bind.
     */
    public void updateElectricMode(String nodeId, int value) {
        if(deviceBeanList == null || deviceBeanList.size() <= 0) return;
        for(int i =0; i < deviceBeanList.size(); i++){
            StationSubDeviceBean bean = deviceBeanList.get(i);
            if(nodeId.equals(bean.getDeviceBean().getNodeId())){
                deviceBeanList.get(i).setElectricMode(value);
                return;
            }
        }
    }

    /**
     * Same lookup as updateElectricMode, for the report cap used to pick raw or converted battery
     * text.
     */
    public void updateElectricReportCap(String nodeId, int value){
        if(deviceBeanList == null || deviceBeanList.size() <= 0) return;
        for(int i =0; i < deviceBeanList.size(); i++){
            StationSubDeviceBean bean = deviceBeanList.get(i);
            if(nodeId.equals(bean.getDeviceBean().getNodeId())){
                deviceBeanList.get(i).setElectricReportCap(value);
                return;
            }
        }
    }

    /**
     * Same lookup as updateElectricMode, for the battery value itself.
     */
    public void updateElectricValue(String nodeId, int value){
        if(deviceBeanList == null || deviceBeanList.size() <= 0) return;
        for(int i = 0; i < deviceBeanList.size(); i++){
            StationSubDeviceBean bean = deviceBeanList.get(i);
            if(nodeId.equals(bean.getDeviceBean().getNodeId())){
                deviceBeanList.get(i).setElectricValue(value);
                return;
            }
        }
    }

    /**
     * Mirrors getItemCount: the footer is only the slot just past the last device in a non-NVR
     * list under four devices. Example: with two devices, position 2 equals getItemCount() - 1, so
     * it is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (nvrDevice == false) {
            if (deviceBeanList.size() < 4) {
                if (position > deviceBeanList.size() - 1) {
                    if (position == getItemCount() - 1) {
                        return FOOTER_VIEW_ITEM;
                    }
                }
            }
        }
        return NORMAL_VIEW_ITEM;
    }

    public boolean isNvrDevice() {
        return nvrDevice;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setNvrConnectEnd(boolean nvrConnectEnd) {
        isNvrConnectEnd = nvrConnectEnd;
    }

    public void setNvrDevice(boolean nvrDevice) {
        this.nvrDevice = nvrDevice;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView deviceStateIv, devicePowerIv;
        private TextView deviceStateTxt, deviceNameTxt, devicePowerTxt;
        private DecryptImageView mSnapshot;
        private LinearLayout deviceOffline;
        private TextView channelName;
        private TextView deviceCloud, deviceSetting, devicePlayback, deviceAlert;
        private ImageView devicePlayIv;

        public ViewHolder(View itemView) {
            super(itemView);
            deviceStateIv = (ImageView) itemView.findViewById(R.id.device_state_Iv);
            deviceStateTxt = (TextView) itemView.findViewById(R.id.device_state_Txt);
            devicePowerIv = (ImageView) itemView.findViewById(R.id.device_power_Iv);
            devicePowerTxt = (TextView) itemView.findViewById(R.id.device_power_Txt);
            RelativeLayout rlPlayer = (RelativeLayout) itemView.findViewById(R.id.devicePlayer_Rl);
            deviceNameTxt = (TextView) itemView.findViewById(R.id.device_name_Txt);
            mSnapshot = (DecryptImageView) itemView.findViewById(R.id.device_snapshot_sdv);
            deviceOffline = (LinearLayout) itemView.findViewById(R.id.device_offline);
            channelName = (TextView) itemView.findViewById(R.id.channel_name);
            devicePlayIv = (ImageView) itemView.findViewById(R.id.iv_device_play);

            deviceAlert = itemView.findViewById(R.id.device_alert);
            devicePlayback = itemView.findViewById(R.id.device_playback);
            deviceCloud = itemView.findViewById(R.id.device_cloud);
            deviceSetting = itemView.findViewById(R.id.device_setting);

            // The player area spans the screen width less 16dp, at a 16:9 ratio. Example: a 1080
            // px screen where 16dp is 48 px gives width 1032 and height 580 after integer
            // division.
            int w = Utils.getScreenWidth(mContext) - DensityUtil.dip2px(16);
            rlPlayer.getLayoutParams().width = w;
            rlPlayer.getLayoutParams().height = w * 9 / 16;
        }

        /**
         * A null bean or one without a DeviceBean leaves the card showing whatever it last held.
         * Listeners are set again on every bind so they capture this bean and position.
         */
        public void update(final StationSubDeviceBean stationSubDeviceBean, final int pos) {
            if (stationSubDeviceBean == null || stationSubDeviceBean.getDeviceBean() == null) {
                return;
            }
            final DeviceBean cameraMessageBean = stationSubDeviceBean.getDeviceBean();
            boolean isOnline = false;
            // The adapter-wide offline flag overrides the device's own online state.
            if (isOffline()) {
                isOnline = false;
            } else {
                isOnline = cameraMessageBean.getIsOnline();
            }

            deviceStateIv.setImageResource(isOnline ? R.drawable.camera_station_sub_device_connected : R.drawable.camera_station_sub_device_disconnected);

            deviceStateTxt.setText(isOnline ? R.string.ipc_bases_connected : R.string.ipc_bases_disconnected);
            deviceNameTxt.setText(cameraMessageBean.getName());

            deviceCloud.setVisibility(isSupportCloudStorage(stationSubDeviceBean.getDeviceBean()) ? View.VISIBLE : View.GONE);

            // This and the following tap handlers share one guard: before the NVR connection has
            // finished they only ask for a loading view.
            deviceAlert.setOnClickListener(v -> {
                if (!isNvrConnectEnd) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onShowLoadingView();
                    }
                    return;
                }
                UrlRouterUtils.gotoCameraMessageCenter(mContext, cameraMessageBean.getDevId(), null);
            });

            devicePlayback.setOnClickListener(view -> {
                if (!isNvrConnectEnd) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onShowLoadingView();
                    }
                    return;
                }
                UrlRouterUtils.gotoCameraPlaybackActivity(mContext, cameraMessageBean.getDevId(), true);
            });

            deviceCloud.setOnClickListener(view -> {
                if (!isNvrConnectEnd) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onShowLoadingView();
                    }
                    return;
                }
                UrlRouterUtils.gotoCameraCloudStorageActivity(mContext, cameraMessageBean.getDevId(), -1, true);
            });

            deviceSetting.setOnClickListener(view -> {
                if (!isNvrConnectEnd) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onShowLoadingView();
                    }
                    return;
                }
                // The setting callback is made only when the device id is non-empty, matching the
                // @NonNull parameter of onClickSubDeviceSetting.
                if (mOnItemClickListener != null &&
                        !TextUtils.isEmpty(cameraMessageBean.getDevId())) {
                    mOnItemClickListener.onClickSubDeviceSetting(cameraMessageBean.getDevId());
                }
            });

            itemView.setTag(cameraMessageBean);
            itemView.setOnClickListener(v -> {
                if (!isNvrConnectEnd) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onShowLoadingView();
                    }
                    return;
                }
                mOnItemClickListener.onClick(cameraMessageBean, pos);
            });

            updateSnapshot(cameraMessageBean.getDevId(), stationSubDeviceBean, mSnapshot);

            if (isNvrDevice()) {
                try {
                    channelName.setVisibility(View.VISIBLE);
                    String nodeId = cameraMessageBean.getNodeId();

                    // Only the last three characters of the node id are parsed. Example: "0012"
                    // becomes "012" and then channel 12. A node id that is not a number, or is
                    // null, lands in the catch and hides the label.
                    if(nodeId.length() >= 3) {
                        nodeId = nodeId.substring(nodeId.length() - 3);
                    }
                    int channel = Integer.parseInt(nodeId);
                    channelName.setText(mContext.getString(R.string.ipc_nvr_channel) + channel);
                } catch (Exception e) {
                    channelName.setVisibility(View.GONE);
                }
            } else {
                channelName.setVisibility(View.GONE);
            }
            // The play icon and the offline overlay are shown as exact opposites.
            devicePlayIv.setVisibility(isOnline ? View.VISIBLE : View.GONE);
            deviceOffline.setVisibility(isOnline ? View.GONE : View.VISIBLE);

            displayElectricView(stationSubDeviceBean.getElectricValue(), stationSubDeviceBean.getElectricMode(), stationSubDeviceBean.getElectricReportCap(),
                    devicePowerIv, devicePowerTxt);
        }
    }

    /**
     * Trailing tile that starts adding a device; it carries no bean and only reflects the share
     * and offline flags.
     */
    public class AddViewHolder extends RecyclerView.ViewHolder {

        public AddViewHolder(View itemView) {
            super(itemView);
        }

        public void update() {
            // Hidden for shared lists, and disabled at 40% opacity while offline.
            itemView.setVisibility(share ? View.GONE : View.VISIBLE);
            itemView.setEnabled(!isOffline());
            itemView.setAlpha(isOffline() ? 0.4f : 1.0f);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onAddClick();
                }
            });
        }
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Callbacks for card taps, the add tile, the loading view shown before the NVR connection
     * ends, and the settings action.
     */
    public interface OnItemClickListener {
        void onClick(DeviceBean bean, int position);

        void onAddClick();

        void onShowLoadingView();

        void onClickSubDeviceSetting(@NonNull String subDeviceId);
    }
}

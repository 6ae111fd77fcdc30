/*
 * Shows details of one device, whose id arrives in the launching intent. After the views are
 * bound, the id goes to a presenter that receives this activity as its view, and loadDevice and
 * watchDevice are called on it. showDevice and showDeviceInfo are the view callbacks that fill the
 * screen: the first sets model, name, owner and id and asks for extended info, and the second sets
 * IP and MAC. Tapping the device-id row offers to copy the id, the back arrow closes the screen,
 * and onDestroy releases the presenter.
 */
package com.zalnorel.osaio.smart.electrician.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calverex.smart.device.info.DeviceInfoBean;
import com.zalnorel.osaio.smart.electrician.presenter.DeviceInfoPresenter;
import com.zalnorel.osaio.smart.electrician.presenter.IDeviceInfoPresenter;
import com.zalnorel.osaio.smart.electrician.util.DialogUtils;
import com.zalnorel.osaio.smart.electrician.view.IDeviceInfoView;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.braderix.appcore.base.ui.BaseActivity;
import com.braderix.appcore.utils.ToastUtil;
import com.braderix.yrxtuya.R;
import com.braderix.yrxtuya.R2;

/**
 * Passes itself to DeviceInfoPresenter as the IDeviceInfoView, so the presenter's results reach
 * these TextViews through the overridden callbacks below.
 */
public class DeviceInfoActivity extends BaseActivity implements IDeviceInfoView {
    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.tvInfoModel)
    TextView tvInfoModel;
    @BindView(R2.id.tvInfoName)
    TextView tvInfoName;
    @BindView(R2.id.tvInfoOwner)
    TextView tvInfoOwner;
    @BindView(R2.id.tvInfoDeviceId)
    TextView tvInfoDeviceId;
    @BindView(R2.id.tvInfoIp)
    TextView tvInfoIp;
    @BindView(R2.id.containerInfoModel)
    LinearLayout containerInfoModel;
    @BindView(R2.id.model_thin)
    View modelThin;

    @BindView(R2.id.ivLeft)
    ImageView ivLeft;
    @BindView(R2.id.tvMac)
    TextView tvMac;

    /**
     * Set only after initData has checked that the extra is present and non-empty. The copy dialog
     * shows and copies this value.
     */
    public String deviceId;

    /**
     * Stays null when initData finishes the activity for lack of an id, which is why onDestroy
     * checks it before releasing.
     */
    public IDeviceInfoPresenter presenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_information);
        // Binding must follow setContentView because it looks the views up in the inflated layout.
        // initView must follow binding because it writes to the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }


    /**
     * Precondition: the intent carries a non-empty string under the same key that start() writes.
     * Without it the screen closes at once, and no presenter is ever created.
     */
    private void initData() {
        if (getCurrentIntent() == null || TextUtils.isEmpty(getCurrentIntent().getStringExtra("INTENT_KEY_DEVICE_ID"))) {
            finish();
            return;
        }
        deviceId = getCurrentIntent().getStringExtra("INTENT_KEY_DEVICE_ID");
        // The presenter is built with both this view and the id. It is created only after the id
        // is known, so the later calls always have a valid presenter to work with.
        presenter = new DeviceInfoPresenter(this, deviceId);
        presenter.loadDevice(deviceId);
        presenter.watchDevice(deviceId);
    }

    private void initView() {
        ivLeft.setImageResource(R.drawable.left_arrow_icon_black_state_list);
        tvTitle.setText(R.string.information);
    }

    /**
     * Builds the launch intent with the device id under the key that initData reads back. Any
     * change to the key must be made in both places.
     */
    public static void start(Context context, String deviceId) {
        Intent intent = new Intent(context, DeviceInfoActivity.class);
        intent.putExtra("INTENT_KEY_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }

    /**
     * The dialog's body is the current device id. The left button has an empty handler, so it adds
     * no behaviour of its own, and only the right button copies the id.
     */
    public final void showCopyDeviceIdDialog() {
        DialogUtils.showConfirmDialog(this, getResources().getString(R.string.device_id), deviceId, R.string.hide_upper_case, R.string.copy_upper_case, new DialogUtils.OnClickConfirmButtonListener() {
            @Override
            public void onClickLeft() {
            }

            @Override
            public void onClickRight() {
                // getSystemService can return null, so the clipboard is used only inside the null
                // check.
                ClipboardManager cmd = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmd != null) {
                    // The clip is plain text with a null label, and it holds exactly the deviceId
                    // string shown in the dialog.
                    cmd.setPrimaryClip(ClipData.newPlainText(null, deviceId));
                    if (cmd.hasPrimaryClip()) {
                        ClipData clipData = cmd.getPrimaryClip();
                        ClipData.Item item = clipData.getItemAt(0);
                        item.getText();
                    }
                }
                // The success toast is shown after the clipboard step, whatever that step did.
                ToastUtil.showToast(DeviceInfoActivity.this, getResources().getString(R.string.copy_success));
            }
        });
    }


    /**
     * A single handler serves both clickable views. The ids are compared with if/else rather than
     * a switch because a switch would need them to be compile-time constants, which R ids are not
     * in a library module.
     */
    @OnClick({R2.id.containerInfoDeviceId, R2.id.ivLeft})
    public void onViewClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.containerInfoDeviceId) {
            showCopyDeviceIdDialog();
        } else if (viewId == R.id.ivLeft) {
            finish();
        }
    }

    /**
     * Called from showDevice. A null bean is ignored, so the views keep whatever they showed
     * before. The product id is tested branch by branch in order, and the first match sets the
     * model text. Several ids share one label, and the same label can come from separate branches.
     * For example, an id that appears in none of the groups falls through to the final else and
     * shows " unknown".
     */
    public final void updateDeviceInfo(DeviceBean deviceBean) {
        if (deviceBean != null) {
            // Map the product id to the model name shown
            if (deviceBean.getProductId().equals("octeoqhuayzof69q")
                    || deviceBean.getProductId().equals("xpbqsegbo1noe4yd")) {
                tvInfoModel.setText("SP01");
            } else if (deviceBean.getProductId().equals("fbvia0apnlnattcy")
                    || deviceBean.getProductId().equals("99oomugbqvd1axj0")
                    || deviceBean.getProductId().equals("sh7l1cevehdxfg5m")) {
                tvInfoModel.setText("SP11");
            } else if (deviceBean.getProductId().equals("ee2nlhpqplatlcoh")
                    || deviceBean.getProductId().equals("rcaduvje2rrpoe9d")) {
                tvInfoModel.setText("NB11");
            } else if (deviceBean.getProductId().equals("cya3zxfd38g4qp8d")
                    || deviceBean.getProductId().equals("xajto1x7xm4w3x0s")
                    || deviceBean.getProductId().equals("f0o1eyjw1pfojq87")
                    || deviceBean.getProductId().equals("tabdzttlq1a2za66")) {
                tvInfoModel.setText("SP12");
            } else if (deviceBean.getProductId().equals("infi2mnk4bjxhjtc")) {
                tvInfoModel.setText("SP11 Pro");
            } else if (deviceBean.getProductId().equals("iqgfsxokdkzzehmj")
                    || deviceBean.getProductId().equals("4bVOiYN0zdh6vTYq")
                    || deviceBean.getProductId().equals("z6ai9dh9a0aujfdy")) {
                tvInfoModel.setText("SP10");
            } else if (deviceBean.getProductId().equals("isehgkqn5uqlrorl")) {
                tvInfoModel.setText("SB53");
            } else if (deviceBean.getProductId().equals("fnxgcsysunpyxkou")
                    || deviceBean.getProductId().equals("ttrn0dlxota0rrav")
                    || deviceBean.getProductId().equals("gswrpjab2vfawful")
                    || deviceBean.getProductId().equals("5abhrka6ejfr0hvx")
                    || deviceBean.getProductId().equals("c2uurdygilpx7nko")
                    || deviceBean.getProductId().equals("s3a7fbytlm1gprhz")) {
                tvInfoModel.setText("SB50");
            } else if (deviceBean.getProductId().equals("hdnoe1sqimwad9f4")) {
                tvInfoModel.setText("SB60");
            } else if (deviceBean.getProductId().equals("dok3rzi3pnnqu6ju")
                    || deviceBean.getProductId().equals("viv1giuyu2tk4kt4")
                    || deviceBean.getProductId().equals("sfurldd0ddoc2mat")) {
                tvInfoModel.setText("SP20");
            } else if (deviceBean.getProductId().equals("sOhGq6u1M2JwB5d8")
                    || deviceBean.getProductId().equals("twezq8g8ykoaggey")) {
                tvInfoModel.setText("SP23/SP27");
            } else if (deviceBean.getProductId().equals("5bvnmoqjth5nd4de")) {
                tvInfoModel.setText("SP21/SP22");
            } else if (deviceBean.getProductId().equals("vnya2spfopsh9lro")
                    || deviceBean.getProductId().equals("ep0rgcsdmq4sp6cd")) {
                tvInfoModel.setText("SP22");
            } else if (deviceBean.getProductId().equals("01wjigkru2tgixxp")
                    || deviceBean.getProductId().equals("omwxkdvwpxtyjans")) {
                tvInfoModel.setText("SS36");
            } else if (deviceBean.getProductId().equals("EQD8hAQw543vzh6O")) {
                tvInfoModel.setText("SS42 Pro");
            } else if (deviceBean.getProductId().equals("iGuAESc6917owGUr")) {
                tvInfoModel.setText("SS33 Pro");
            } else if (deviceBean.getProductId().equals("j7ewsefbjxaprlqy")) {
                tvInfoModel.setText("SS01");
            } else if (deviceBean.getProductId().equals("pJnpT0XcM5FTRjOd")
                    || deviceBean.getProductId().equals("rofiypesat1paym2")) {
                tvInfoModel.setText("SR41");
            } else if (deviceBean.getProductId().equals("bYdRrWx5iLCyAfPs")
                    || deviceBean.getProductId().equals("xyfjwup7nwnsqak7")) {
                tvInfoModel.setText("SR42");
            } else if (deviceBean.getProductId().equals("nscnnpeguv620u4f")
                    || deviceBean.getProductId().equals("5at5rg1h1viwp6ol")) {
                tvInfoModel.setText("FL41");
            } else if (deviceBean.getProductId().equals("1ogqu4bxwzrjxu8v")) {
                tvInfoModel.setText("SR46");
            } else if (deviceBean.getProductId().equals("gmjdt6mvy1mntvqn")) {
                tvInfoModel.setText("SL02");
            } else if (deviceBean.getProductId().equals("g56afofns8lpko6v")) {
                tvInfoModel.setText("SL02/SL07");
            } else if (deviceBean.getProductId().equals("behqxmx1m8e4sr08")) {
                tvInfoModel.setText("SL12");
            } else if (deviceBean.getProductId().equals("b6vjkghax6amtwdf")) {
                tvInfoModel.setText("SL08");
            } else if (deviceBean.getProductId().equals("8jkyyvxsep3yr5ql")) {
                tvInfoModel.setText("SP11");
            } else if (deviceBean.getProductId().equals("ycccdik7krsxuybg")) {
                tvInfoModel.setText("SR40");
            } else if (deviceBean.getProductId().equals("J4b9HONUUjrBxJXK")) {
                tvInfoModel.setText("SR43");
            } else if (deviceBean.getProductId().equals("rk9wwke99mdncz2n")) {
                tvInfoModel.setText("SS32");
            } else if (deviceBean.getProductId().equals("qtbtyifjcm3ou6f1")) {
                tvInfoModel.setText("SS34");
            } else if (deviceBean.getProductId().equals("ga8gcmwpkl3jc4ek")) {
                tvInfoModel.setText("SP27");
            } else if (deviceBean.getProductId().equals("zae4ua68xt9wxfap")) {
                tvInfoModel.setText("SP23");
            } else if (deviceBean.getProductId().equals("pahtehvb1nisjsa4")
                    || deviceBean.getProductId().equals("ohmqju5mfrmjktsu")
                    || deviceBean.getProductId().equals("8vbbgyn8uosnntvf")) {
                tvInfoModel.setText("SB30");
            } else if (deviceBean.getProductId().equals("ugdkg6rn63peraai")) {
                tvInfoModel.setText("SS60");
            } else if (deviceBean.getProductId().equals("nkd4cs6u1vfu9ksi")) {
                tvInfoModel.setText("SP31");
            } else if (deviceBean.getProductId().equals("trtvoqie5as0bfpo")) {
                tvInfoModel.setText("DL46");
            } else if (deviceBean.getProductId().equals("xmpy4utews9k3waf")) {
                tvInfoModel.setText("KPF01");
            } else if (deviceBean.getProductId().equals("fsxtzzhujkrak2oy")) {
                tvInfoModel.setText("CA01");
            } else if (deviceBean.getProductId().equals("evmunsts6htgolmm")) {
                tvInfoModel.setText("SP01 Pro");
            } else if (deviceBean.getProductId().equals("q6rtbvpccl5jvkjf")) {
                tvInfoModel.setText("SP11 Plus");
            } else if (deviceBean.getProductId().equals("6aheu8de32k7ruvq")) {
                tvInfoModel.setText("SP01 Plus");
            } else if (deviceBean.getProductId().equals("0f76bavw2lp9yu5e")) {
                tvInfoModel.setText("SP22 Plus");
            } else if (deviceBean.getProductId().equals("7n504uls2twfik2b")) {
                tvInfoModel.setText("SP22 Pro");
            } else if (deviceBean.getProductId().equals("oodisw7it0nwarro")) {
                tvInfoModel.setText("SP21");
            } else if (deviceBean.getProductId().equals("aj9prn07vuixethi")) {
                tvInfoModel.setText("SP21/SP22");
            } else {
                tvInfoModel.setText(" unknown");
            }

            // The owner row displays the bean's uuid, not a user name.
            tvInfoName.setText(deviceBean.getName());
            tvInfoOwner.setText(deviceBean.getUuid());
            tvInfoDeviceId.setText(deviceBean.getDevId());
            // Each device update also requests extended info for the bean's own id. The IP and MAC
            // values are shown by showDeviceInfo.
            presenter.loadDeviceInfo(deviceBean.getDevId());
        }
    }

    /**
     * The presenter may be null here if the activity finished in initData before creating it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void showMessage2(String msg) {

    }

    /**
     * A null result leaves the IP and MAC views unchanged.
     */
    @Override
    public void showDeviceInfo(DeviceInfoBean deviceInfoBean) {
        if (deviceInfoBean != null) {
            tvInfoIp.setText(deviceInfoBean.getIp());
            tvMac.setText(deviceInfoBean.getMac());
        }
    }


    /**
     * This is the view callback for the device itself. All of its work is done in
     * updateDeviceInfo, which also triggers the extended-info request.
     */
    @Override
    public void showDevice(DeviceBean deviceBean) {
        updateDeviceInfo(deviceBean);
    }
}

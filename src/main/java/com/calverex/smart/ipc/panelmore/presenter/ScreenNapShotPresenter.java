/*
 * Lets the user pick the motion-detection area on a still frame. The constructor draws the last
 * saved frame, then asks the model for the stored region. Message 10002 delivers that region. It
 * is checked, replaced by a full-frame default if invalid or missing, converted to view
 * coordinates and drawn. Message 10001 closes the screen once a region has been set.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.ImageEncryptionUtil;
import com.calverex.smart.camera.utils.ImageUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.bean.CameraMotionDesignatedScreenBean;
import com.calverex.smart.ipc.panelmore.model.IScreenNapShotModel;
import com.calverex.smart.ipc.panelmore.model.ScreenNapShotModel;
import com.calverex.smart.ipc.panelmore.utils.PanelMoreUtils;
import com.calverex.smart.ipc.panelmore.view.IScreenNapShotView;

public class ScreenNapShotPresenter extends BasePanelMorePresenter {
    private IScreenNapShotModel mModel;
    private IScreenNapShotView mView;
    private final Context mContext;

    private static final String TAG = "ScreenNapShotPresenter";

    public ScreenNapShotPresenter(Context context, String devId, IScreenNapShotView view) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new ScreenNapShotModel(context, devId, mHandler);
        setmModel(mModel);
        // The frame is drawn before the region request, so the overlay from handleScreenGet sits
        // on an image already shown.
        renderBitmap();
        mModel.getScreenNapShot();
    }

    /**
     * Covers the whole frame: origin 0,0 with both lengths 100, the region's full range.
     */
    private CameraMotionDesignatedScreenBean.Region getDefaultRegion() {
        CameraMotionDesignatedScreenBean.Region region = new CameraMotionDesignatedScreenBean.Region();
        region.setX(0.0f);
        region.setY(0.0f);
        region.setYlen(100.0f);
        region.setXlen(100.0f);
        return region;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 10002:
                handleScreenGet(msg);
                break;
            case 10001:
                handleScreenSet(msg);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseModel) mModel).onDestroy();
    }
    private void changeDesignedArea(CameraMotionDesignatedScreenBean bean) {

    }

    /**
     * Tries the encrypted snapshot first, decrypted with the device key. A null result means no
     * usable encrypted file, so the plain file in the same folder is tried.
     */
    public void renderBitmap() {
        //解密
        Bitmap bitmap = ImageEncryptionUtil.decryptImage(IPCCameraUtils.silenceSnapshotPath(mModel.getDevId()) + "encrypt_thing_camera.jpg", ImageEncryptionUtil.getK(mModel.getDevId()));
        if (bitmap == null) {
            // 无密文图，有明文图.
            bitmap = ImageUtils.getImage(IPCCameraUtils.silenceSnapshotPath(mModel.getDevId()) + "thing_camera.jpg");
        }

        if (null != bitmap) {
            mView.renderBitmap(bitmap);
        } else {
            // With neither image present, only a toast is shown and no bitmap is sent to the view.
            CameraToastUtil.shortToast(mContext,R.string.ipc_privacy_zone_set_no_pic_tip);
        }
    }

    private void handleScreenSet(Message msg) {
        mView.finish();
    }

    private void handleScreenGet(Message msg) {
        CameraMotionDesignatedScreenBean.Region region;
        // Only a reply with arg1 0 and a bean in msg.obj uses the device's region 0. Anything else
        // goes to the else branch.
        if (msg.arg1 == 0 && msg.obj instanceof CameraMotionDesignatedScreenBean) {
            region = ((CameraMotionDesignatedScreenBean) msg.obj).getRegion0();
            // An invalid region is logged and swapped for the full-frame default, but unlike the
            // else branch, it is not sent back to the model.
            if (!verifyDataLegality(region)) {
                L.e(TAG, "region data is not legal");
                region = getDefaultRegion();
            }

            // The returned array is read as x, y, width, height, in the order the view and
            // setScreenNapShot expect.
            int[] panelRegion = PanelMoreUtils.regionToNative(region
                    , DensityUtil.getScaleX(), DensityUtil.getScaleY(), 19.2f, 10.8f);
            mView.setNapShotView(panelRegion[0], panelRegion[1], panelRegion[2], panelRegion[3]);
        } else {
            region = getDefaultRegion();
            int[] panelRegion = PanelMoreUtils.regionToNative(region
                    , DensityUtil.getScaleX(), DensityUtil.getScaleY(), 19.2f, 10.8f);
            mView.setNapShotView(panelRegion[0], panelRegion[1], panelRegion[2], panelRegion[3]);
            setScreenSnapShot(panelRegion[0], panelRegion[1], panelRegion[2], panelRegion[3]);
        }
    }

    /**
     * Fails if any coordinate or length is negative. For example, x -5 fails, while x 0 with
     * length 100 passes. Size limits are not checked here.
     */
    private boolean verifyDataLegality(CameraMotionDesignatedScreenBean.Region region) {
        return !(region.getX() < 0) && !(region.getXlen() < 0) &&
                !(region.getY() < 0) && !(region.getYlen() < 0);
    }

    public void cancelSnapshot() {
        mModel.cancelSnapshot();
    }

    public void publishSnapshot() {
        mModel.publishScreenNapshot();
    }

    public void setScreenSnapShot(int r, int u, int width, int height) {
        mModel.setScreenNapShot(r, u, width, height);
    }
}

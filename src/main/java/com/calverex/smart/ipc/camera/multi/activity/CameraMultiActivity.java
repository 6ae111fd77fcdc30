/*
 * Hosts the multi-camera grid: a ViewPager whose CameraMultiPagerAdapter lays out the presenter's
 * cameras at the current page size (channel), plus four assist objects for routes, tab buttons,
 * tools and sensors. Camera lists reach the page through onDataInit and onDataChanged. The
 * CameraCacheManager singleton is initialised in onCreate and torn down in onDestroy; it reports
 * the focused cell through onFocusChanged, where one status listener and one operate listener move
 * to the new cell so the tools follow it. Page-size changes, room changes, double taps and long
 * presses all run as callbacks of checkRecordingAction. Pausing stops local recording and any
 * talk.
 */
package com.calverex.smart.ipc.camera.multi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.camera.base.pad.FakeConfigurator;
import com.calverex.smart.camera.base.utils.CameraMultiLifeCycleUtils;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.ipc.camera.multi.activity.assist.MultiRoutesAssist;
import com.calverex.smart.ipc.camera.multi.activity.assist.MultiSensorAssist;
import com.calverex.smart.ipc.camera.multi.activity.assist.MultiTabAssist;
import com.calverex.smart.ipc.camera.multi.activity.assist.MultiToolsAssist;
import com.calverex.smart.ipc.camera.multi.adapter.CameraMultiPagerAdapter;
import com.calverex.smart.ipc.camera.multi.camera.CameraCacheManager;
import com.calverex.smart.ipc.camera.multi.camera.CameraStatus;
import com.calverex.smart.ipc.camera.multi.camera.OnOperateCallBack;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.contract.IMultiView;
import com.calverex.smart.ipc.camera.multi.listener.OnCameraItemListener;
import com.calverex.smart.ipc.camera.multi.listener.OnMultiOperateListener;
import com.calverex.smart.ipc.camera.multi.presenter.MultiPanelPresenter;
import com.calverex.smart.ipc.camera.multi.utils.CameraMultiChannelUtil;
import com.calverex.smart.ipc.camera.multi.windows.MultiRoomPopupWindow;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.List;

/**
 * The multi-camera view: the cameras of a home (or of a base station, "subDeviceIds") on pages of 4, 9 or 16,
 * one page playing at a time. A tap gives a camera the focus (the tools act on it, a failed one is tried again),
 * a double tap shows it alone and another brings the page back, a long press opens its own panel; the rooms'
 * list narrows the cameras to one room.
 */
@ThingPageRoute(path = "camera_mutli_panel")
public class CameraMultiActivity extends BaseActivity implements IMultiView, FakeConfigurator, OnCameraItemListener,
        OnMultiOperateListener, CameraCacheManager.OnFocusListener {
    private static final String TAG = "CameraMultiActivity";

    protected MultiPanelPresenter mPresenter;
    protected MultiRoutesAssist mRoutesAssist;
    protected MultiTabAssist mTabAssist;
    protected MultiToolsAssist mToolsAssist;
    protected MultiSensorAssist mMultiSensorAssist;
    protected CameraMultiPagerAdapter mPagerAdapter;
    private ViewPager mViewPager;
    private TextView mNoDeviceTip;
    private TextView mRoomName;
    private MultiRoomPopupWindow mRoomPopupWindow;
    private MultiCameraView mFocusView;
    /**
     * Cells per page right now. It is 4 until initData reads the first supported size, and 1 while
     * a double-tapped camera is shown alone.
     */
    private int channel = 4;
    /** The page size to go back to when a camera shown alone is double tapped again. */
    private int lastChannel = 4;
    private boolean isPortrait = true;
    /**
     * True while a talk started by the talk button is running. It blocks grid taps and is cleared
     * when that button is released or the page pauses.
     */
    private boolean isTalking;

    /**
     * Kept in a field so the same instance can be set on a newly focused cell and cleared from the
     * old one.
     */
    private final CameraStatus.OnCameraStatusListener mFocusStatusListener = status -> updateTools(status);

    private final OnOperateCallBack.OnOperateListener mOperateListener = new OnOperateCallBack.OnOperateListener() {
        @Override
        public void onSnapshot(String path, boolean status) {
            if (status) {
                mToolsAssist.showSnapShotView(path, null);
            }
        }

        @Override
        public void onRecord(String path, int action) {
            // A started recording marks the record button on and disables it. Any other action
            // marks it off and enables it again, and an ended recording also shows the saved file.
            mTabAssist.setRecord(action == OnOperateCallBack.ACTION_START_SUC);
            mTabAssist.setRecordEnabled(action != OnOperateCallBack.ACTION_START_SUC);
            if (action == OnOperateCallBack.ACTION_END_SUC) {
                mToolsAssist.showSnapShotView(null, path);
            }
        }

        @Override
        public void onMuteView(int index, boolean isMute) {
            mTabAssist.muteView(index);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_mutil_panel);
        // The cache manager is set up, and this page registered for focus changes, before the
        // adapter or any data can set a focus.
        CameraCacheManager.getInstance().init();
        CameraCacheManager.getInstance().setOnFocusListener(this);
        mPresenter = new MultiPanelPresenter();
        mPresenter.attachMV(mPresenter.getModel(), this);
        initView();
        initData();
        updateVideoSize();
        // The presenter starts last because onDataInit and onDataChanged use mRoomName,
        // mRoutesAssist and mPagerAdapter, which initView and initData create.
        mPresenter.onCreate();
    }

    private void initView() {
        mToolBar = findViewById(R.id.toolbar_top_view);
        setTitle(R.string.ipc_multi_view_all_cam);
        setDisplayHomeAsUpEnabled(null);
        mViewPager = findViewById(R.id.vp_main);
        mNoDeviceTip = findViewById(R.id.tv_no_device_tip);
        mRoomName = findViewById(R.id.tv_room_name);
        mPagerAdapter = new CameraMultiPagerAdapter(this, this);
        mViewPager.setOffscreenPageLimit(CameraCacheManager.VIEW_PAGE_LIMIT);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The adapter is told which page is selected on every swipe.
                mPagerAdapter.setCurPagerIndex(position);
            }
        });
        mRoomName.setOnClickListener(v -> showRoomWindow());
    }

    protected void initData() {
        Intent intent = getIntent();
        List<String> supportMultiList = CameraMultiChannelUtil.getSupportMulti(intent.getStringExtra("multi_value"),
                intent.getBooleanExtra("multi_support", false));
        // The first supported size becomes both the current size and the return size; for example,
        // a list starting with "9" gives channel = lastChannel = 9. The list must be non-empty and
        // its first entry an integer string, or get or parseInt throws.
        channel = lastChannel = Integer.parseInt(supportMultiList.get(0));
        mRoutesAssist = new MultiRoutesAssist(this, mPresenter, supportMultiList, this::selectChannel);
        mTabAssist = new MultiTabAssist(this, mPresenter, this);
        mToolsAssist = new MultiToolsAssist(this, mPresenter);
        mMultiSensorAssist = new MultiSensorAssist(this, mPresenter);
        // Tools start off and are turned on only once a focused camera reports its picture through
        // updateTools.
        setToolsEnabled(false);
    }

    private void selectChannel(int newChannel) {
        mToolsAssist.checkRecordingAction(() -> {
            // Setting lastChannel as well makes a later double tap return to the size picked here
            // rather than an older one.
            channel = lastChannel = newChannel;
            mPagerAdapter.setCameraList(mPresenter.getCameraList(), mViewPager, channel, true);
        });
    }

    private void showRoomWindow() {
        // The previous window is destroyed before a new one is built, so at most one is held.
        if (mRoomPopupWindow != null) {
            mRoomPopupWindow.destroy();
        }
        mRoomPopupWindow = new MultiRoomPopupWindow(this, mPresenter.getRoomList(), roomBean -> {
            mRoomPopupWindow.dismiss();
            // A null room stands for all cameras and gets the all-cameras title.
            mRoomName.setText(roomBean == null ? getString(R.string.ipc_multi_view_all_cam) : roomBean.getName());
            mToolsAssist.checkRecordingAction(() -> mPresenter.updateRoomBean(roomBean));
        });
        mRoomPopupWindow.show(mPresenter.getCurRoomBean(), mViewPager);
    }

    @Override
    public void onDataInit(List<MultiCameraBean> cameraList, MultiCameraBean startBean) {
        L.i(TAG, "onDataInit: " + (cameraList == null ? 0 : cameraList.size()) + " start: " + startBean);
        // A base station's cameras have no rooms to choose from.
        List<RoomBean> rooms = mPresenter.getRoomList();
        mRoomName.setVisibility(mPresenter.isIPCGateWay() || rooms == null || rooms.isEmpty() ? View.GONE : View.VISIBLE);
        if (startBean != null) {
            // The opening camera takes the focus before the list is shown, and showCameras is told
            // to keep the focus only when there is such a camera.
            CameraCacheManager.getInstance().setFocusCameraBean(startBean);
        }
        showCameras(cameraList, startBean != null);
    }

    @Override
    public void onDataChanged(List<MultiCameraBean> cameraList) {
        showCameras(cameraList, true);
    }

    private void showCameras(List<MultiCameraBean> cameraList, boolean keepFocus) {
        boolean empty = cameraList == null || cameraList.isEmpty();
        mNoDeviceTip.setVisibility(empty ? View.VISIBLE : View.GONE);
        mRoutesAssist.setEnable(!empty);
        // An empty list turns the tools off; a non-empty one leaves them to the focused cell's
        // status.
        if (empty) {
            setToolsEnabled(false);
        }
        mPagerAdapter.setCameraList(cameraList, mViewPager, channel, keepFocus);
    }

    private void setToolsEnabled(boolean enabled) {
        mTabAssist.setButtonEnabled(enabled);
        mTabAssist.setSpeakEnabled(enabled);
    }

    /** The tools follow the camera in focus: they work while its picture plays. */
    private void updateTools(int status) {
        // Only STATUS_PREVIEW_UI enables talk and the other buttons; every other status disables
        // them.
        setToolsEnabled(status == CameraStatus.STATUS_PREVIEW_UI);
    }

    @Override
    public void onFocusChanged(MultiCameraView newPreviewView) {
        // The previous cell stops reporting to this page. The check skips this step when the same
        // cell is focused again.
        if (mFocusView != null && mFocusView != newPreviewView) {
            mFocusView.removeOperateListener(mOperateListener);
            mFocusView.setStatusListener(null);
        }
        mFocusView = newPreviewView;
        mToolsAssist.setMultiCameraView(newPreviewView);
        // The tab buttons are reset and the new cell's listeners attached, then the tools are set
        // from its present status at once rather than waiting for a status change.
        mTabAssist.reset();
        newPreviewView.setStatusListener(mFocusStatusListener);
        newPreviewView.addOperateListener(mOperateListener);
        updateTools(newPreviewView.getStatus());
    }

    public MultiCameraView getFocusView() {
        return mFocusView;
    }

    public int getChannel() {
        return channel;
    }

    @Override
    public boolean isLayoutClickable() {
        // Grid taps are ignored while talking, so the focus cannot move away from the camera being
        // talked to.
        return !isTalking;
    }

    @Override
    public void onItemClick(MultiCameraView view) {
        MultiCameraBean bean = view.getCameraBean();
        if (bean == null) {
            return;
        }
        // Focus moves to the tapped camera whatever its status; only a camera whose connection or
        // picture failed is also retried.
        CameraCacheManager.getInstance().setFocusCameraBean(bean);
        int status = view.getStatus();
        // A camera whose connection or picture failed is tried again.
        if (status == CameraStatus.STATUS_CONNECT_FAIL || status == CameraStatus.STATUS_PREVIEW_FAIL) {
            view.checkToRefresh();
        }
    }

    @Override
    public void onDoubleClick(MultiCameraView view, int index) {
        MultiCameraBean bean = view.getCameraBean();
        if (bean == null) {
            return;
        }
        mToolsAssist.checkRecordingAction(() -> {
            CameraCacheManager.getInstance().setFocusCameraBean(bean);
            // Toggles between one camera and the last chosen size. With lastChannel 9, channel 9
            // becomes 1, and 1 becomes 9 again.
            channel = channel == 1 ? lastChannel : 1;
            mPagerAdapter.setCameraList(mPresenter.getCameraList(), mViewPager, channel, true);
        });
    }

    @Override
    public void onLongItemClick(MultiCameraBean bean) {
        // A long press leaves for the camera's own panel by its device id, through the same
        // recording check as the other page changes.
        mToolsAssist.checkRecordingAction(() ->
                UrlRouterUtils.gotoCameraPanelActivity(this, bean.getDeviceBean().getDevId()));
    }

    @Override
    public void onClick(int type) {
        switch (type) {
            case 2:
                mToolsAssist.recordMp4Click(this);
                break;
            case 3:
                mToolsAssist.snapshotClick(this);
                break;
            case 4:
                // isTalking holds whether the talk actually started, so a later release stops only
                // a talk that is running.
                isTalking = mToolsAssist.startSingeSpeaking(this);
                break;
            case 5:
                mToolsAssist.setMuteClick();
                break;
            case 6:
                // The sensor assist is told that the button asked for this orientation before the
                // switch happens.
                if (isPortrait) {
                    mMultiSensorAssist.setRequestLandscape(true);
                    switchToLandscape();
                } else {
                    mMultiSensorAssist.setRequestPortrait(true);
                    switchToPortrait();
                }
                break;
            case 7:
                startActivity(new Intent(this, CameraMultiSetActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onTouch(int type, int action) {
        // Only the talk button (type 4) is held down; touches on other buttons are ignored.
        if (type != 4) {
            return;
        }
        // Pressing prepares the talk. Any other action stops it, but only if the click had
        // actually started one.
        if (action == 1) {
            mToolsAssist.prepareTalking();
        } else if (isTalking) {
            isTalking = false;
            mToolsAssist.stopSingleSpeaking();
        }
    }

    public void switchToLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The layout is updated here at once rather than through a configuration change.
        fakeConfigurationChanged(true);
    }

    public void switchToPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        fakeConfigurationChanged(false);
    }

    @Override
    public void fakeConfigurationChanged(boolean isLandscape) {
        isPortrait = !isLandscape;
        if (mToolBar != null) {
            mToolBar.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        }
        if (mRoutesAssist != null) {
            mRoutesAssist.updateConfiguration();
        }
        updateVideoSize();
    }

    /** The pages take the video area's size: the width's 16:9 in portrait, the whole screen in landscape. */
    private void updateVideoSize() {
        RelativeLayout.LayoutParams params = getLayoutParamsForVideoView(isPortrait);
        ViewGroup.LayoutParams pagerParams = mViewPager.getLayoutParams();
        pagerParams.width = params.width;
        pagerParams.height = params.height;
        mViewPager.setLayoutParams(pagerParams);
        // Non-positive sizes such as MATCH_PARENT (-1) fall back to the screen's size before the
        // cells are sized.
        int width = params.width > 0 ? params.width : getScreenWidth();
        int height = params.height > 0 ? params.height : getScreenHeight();
        mPagerAdapter.updateWidgetSize(width, height);
    }

    public RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean portrait) {
        if (portrait) {
            int width = getScreenWidth();
            // The height is the integer 16:9 of the width: a screen 1080 pixels wide gives 1080 *
            // 9 / 16 = 607 (607.5 truncated).
            return new RelativeLayout.LayoutParams(width, width * 9 / 16);
        }
        return new RelativeLayout.LayoutParams(getScreenWidth(), getScreenHeight());
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * These return fixed answers: never a pad in landscape, a safe area that is the whole screen,
     * and the full-screen window flag on.
     */
    public boolean isPadLandscape() {
        return false;
    }

    public int[] getSafeAreaSize(Context context) {
        return new int[]{getScreenWidth(), getScreenHeight()};
    }

    public boolean operateWindowFullScreenFlag() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the multi-camera page as in use for CameraMultiLifeCycleUtils; onDestroy clears
        // the mark.
        CameraMultiLifeCycleUtils.getInstance().setInMultiCameraPanel(true);
        mPagerAdapter.resumeActivity();
        mMultiSensorAssist.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Local recording and any running talk end whenever the page is left, so they do not go on
        // while it is hidden.
        mToolsAssist.stopRecordLocalMp4();
        if (isTalking) {
            isTalking = false;
            mToolsAssist.stopSingleSpeaking();
        }
        mPagerAdapter.pauseActivity();
        mMultiSensorAssist.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CameraMultiLifeCycleUtils.getInstance().setInMultiCameraPanel(false);
        if (mRoomPopupWindow != null) {
            mRoomPopupWindow.destroy();
        }
        // Teardown ends with the cache manager's destroyAll, after the presenter, undoing the init
        // done in onCreate.
        mRoutesAssist.destroy();
        mPresenter.onDestroy();
        CameraCacheManager.getInstance().destroyAll();
    }

    @Override
    public String getPageName() {
        // The page's name is its log tag.
        return TAG;
    }
}

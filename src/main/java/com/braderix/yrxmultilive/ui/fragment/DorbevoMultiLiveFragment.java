/*
 * Shows up to four camera tiles on one page of a multi-camera live view, where tile index n is
 * bound to entry n of the device id list passed in through the arguments. onCreateView reads that
 * list, fills each tile from the device that YRMultiHelper finds for the id, and registers for
 * EventBus events. A DorbevoMutilEvent of type 0 starts playback for the matching page after a
 * short debounce, and type 1 stops it. Push events show a per-tile banner that TimerHandler hides
 * after five seconds. Tapping a play button on low-power tiles starts a session that TimerHandler
 * stops after sixty seconds. Player callbacks report start, stop and buffering to MultiEventTrack
 * under a per-view event id.
 */
package com.braderix.yrxmultilive.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mivizo.logger.YRLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.dorbevo.common.utils.collection.CollectionUtil;
import com.dorbevo.common.utils.file.FileUtil;
import com.dorbevo.common.utils.graphics.DisplayUtil;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.base.bean.PushCode;
import com.dorbevo.sdk.api.network.base.bean.entity.BindDevice;
import com.dorbevo.sdk.bean.IpcType;
import com.dorbevo.sdk.device.bean.SurfaceScaleType;
import com.dorbevo.sdk.listener.OnActionResultListener;
import com.dorbevo.sdk.media.DorbevoMediaPlayer;
import com.dorbevo.sdk.media.listener.PlayerClickListener;
import com.braderix.appcore.base.AppCoreManager;
import com.braderix.yrxmultilive.R;
import com.braderix.yrxmultilive.R2;
import com.braderix.yrxmultilive.bean.MultiPushDetectMessageExtras;
import com.braderix.yrxmultilive.helper.YRMultiHelper;
import com.braderix.yrxmultilive.ui.event.DorbevoLandscapeEvent;
import com.braderix.yrxmultilive.ui.event.DorbevoMultiPushEvent;
import com.braderix.yrxmultilive.ui.event.DorbevoMultiRefreshEvent;
import com.braderix.yrxmultilive.ui.event.DorbevoMutilEvent;
import com.braderix.yrxmultilive.util.MultiEventTrack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment passes itself to setPlayerListener in playerStart and startHubCameraPlay, so the
 * overridden onVideoStart, onVideoStop and buffering callbacks fire for all four players.
 */
public class DorbevoMultiLiveFragment extends BaseMutilPlayFragment {
    private static final String TAG = DorbevoMultiLiveFragment.class.getSimpleName();
    /**
     * Bundle keys for the data carried by TimerHandler messages: the device id and the tile
     * position it was scheduled for.
     */
    public static final String DEVICE_KEY = "device_key";
    public static final String DEVICE_POSITION_KEY = "device_position_key";
    /**
     * A single message code is shared by all four tiles, so removeMessages with it cancels every
     * pending hub countdown at once; each message still carries its own device id and position.
     */
    public static final int HUB_PLAYER_COUNT_DOWN_WHAT = 2222;

    /**
     * One code per tile lets a new push on one tile reset only that tile's banner timer, since
     * removeMessages matches on the code; position 0 uses _0 through position 3 using _3.
     */
    public static final int PUSH_COUNT_DOWN_WHAT_0 = 44444;
    public static final int PUSH_COUNT_DOWN_WHAT_1 = 55555;
    public static final int PUSH_COUNT_DOWN_WHAT_2 = 66666;
    public static final int PUSH_COUNT_DOWN_WHAT_3 = 77777;

    /**
     * Banner lifetime in milliseconds: 5 * 1000 = 5000, so a banner hides five seconds after the
     * last push for that tile.
     */
    private static final long PUSH_DOWN_DELAY_TIME = 5 * 1000;
    /**
     * Hub session length in milliseconds: 60 * 1000 = 60000, after which stopHubCamera returns the
     * tile to its cover image.
     */
    private static final long COUNT_DOWN_DELAY_TIME = 60 * 1000;

    /**
     * Page index of this fragment, read from the arguments; a start event only plays when its
     * position equals this value.
     */
    private int mCurrentPageCount;
    private Unbinder mUnbinder;
    /**
     * The numeric suffix on every bound view below is the tile position, which is the index into
     * mDeviceIdList.
     */
    @BindView(R2.id.player0)
    DorbevoMediaPlayer player0;
    @BindView(R2.id.player1)
    DorbevoMediaPlayer player1;
    @BindView(R2.id.player2)
    DorbevoMediaPlayer player2;
    @BindView(R2.id.player3)
    DorbevoMediaPlayer player3;
    /**
     * Containers are made visible only when the id list has at least that many entries, so
     * container n shows only when the list size is greater than n.
     */
    @BindView(R2.id.container0)
    ConstraintLayout container0;
    @BindView(R2.id.container1)
    ConstraintLayout container1;
    @BindView(R2.id.container2)
    ConstraintLayout container2;
    @BindView(R2.id.container3)
    ConstraintLayout container3;
    /**
     * Cover images show the device preview file while the player is stopped or not yet started.
     */
    @BindView(R2.id.ivCover0)
    ImageView ivCover0;
    @BindView(R2.id.ivCover1)
    ImageView ivCover1;
    @BindView(R2.id.ivCover2)
    ImageView ivCover2;
    @BindView(R2.id.ivCover3)
    ImageView ivCover3;
    /**
     * Transparent touch layers over each tile; initView attaches touch listeners that open
     * landscape play.
     */
    @BindView(R2.id.vScreen0)
    View vScreen0;
    @BindView(R2.id.vScreen1)
    View vScreen1;
    @BindView(R2.id.vScreen2)
    View vScreen2;
    @BindView(R2.id.vScreen3)
    View vScreen3;

    @BindView(R2.id.tvName0)
    TextView tvName0;
    @BindView(R2.id.tvName1)
    TextView tvName1;
    @BindView(R2.id.tvName2)
    TextView tvName2;
    @BindView(R2.id.tvName3)
    TextView tvName3;
    /**
     * Push banners, brought to the front and shown by onDorbevoMultiPushEvent and hidden by
     * stopPushSelected.
     */
    @BindView(R2.id.conatainerPush0)
    View conatainerPush0;
    @BindView(R2.id.conatainerPush1)
    View conatainerPush1;
    @BindView(R2.id.conatainerPush2)
    View conatainerPush2;
    @BindView(R2.id.conatainerPush3)
    View conatainerPush3;
    @BindView(R2.id.tvPush0)
    TextView tvPush0;
    @BindView(R2.id.tvPush1)
    TextView tvPush1;
    @BindView(R2.id.tvPush2)
    TextView tvPush2;
    @BindView(R2.id.tvPush3)
    TextView tvPush3;
    /**
     * Play buttons are shown only for low-power devices, which are not started automatically;
     * tapping one starts a hub session.
     */
    @BindView(R2.id.ivPlay0)
    ImageView ivPlay0;
    @BindView(R2.id.ivPlay1)
    ImageView ivPlay1;
    @BindView(R2.id.ivPlay2)
    ImageView ivPlay2;
    @BindView(R2.id.ivPlay3)
    ImageView ivPlay3;

    /**
     * Battery icons, visible only for low-power devices and set by setBattery.
     */
    @BindView(R2.id.ivBattery0)
    ImageView ivBattery0;
    @BindView(R2.id.ivBattery1)
    ImageView ivBattery1;
    @BindView(R2.id.ivBattery2)
    ImageView ivBattery2;
    @BindView(R2.id.ivBattery3)
    ImageView ivBattery3;

    /**
     * Mantle overlays are shown and hidden together with the cover images.
     */
    @BindView(R2.id.ivMantle0)
    ImageView ivMantle0;
    @BindView(R2.id.ivMantle1)
    ImageView ivMantle1;
    @BindView(R2.id.ivMantle2)
    ImageView ivMantle2;
    @BindView(R2.id.ivMantle3)
    ImageView ivMantle3;
    private View mContentView;
    /**
     * Replaced in initData by the list from the arguments, which can leave it null when the key is
     * absent; initView guards with nullToEmptyList.
     */
    private List<String> mDeviceIdList = new ArrayList<>();
    /**
     * Holds the BindDevice found for each id in initView, in list order; ids with no device are
     * skipped, so its indexes need not match tile positions.
     */
    private List<BindDevice> mDeviceList = new ArrayList<>();
    /**
     * Runs startRunnable on the looper of the thread that created the fragment; startAll and the
     * stop event remove and repost on it.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    /**
     * Handler for both countdown kinds; it is removed per code in onDestroyView so no timer
     * reaches views after unbind.
     */
    private TimerHandler mTimerHandler = new TimerHandler(this);
    private ConcurrentHashMap<String, BindDevice> mSubDevicePlayMap = new ConcurrentHashMap<>();
    /**
     * Passed as the index argument of startDorbevoLive in playerStart.
     */
    private int mPlayIndex = 0;
    /**
     * A fresh random UUID each time the view is created, passed to MultiEventTrack so play-time
     * events are grouped per view instance.
     */
    private String mEventId;

    // Stops hub cameras and hides push banners once their countdown elapses.
    public static class TimerHandler extends Handler {
        /**
         * Holding the fragment weakly lets a delayed message outlive the fragment without keeping
         * it in memory; when get() returns null the message is dropped.
         */
        WeakReference<DorbevoMultiLiveFragment> weakReference;

        public TimerHandler(DorbevoMultiLiveFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            DorbevoLog.infoCaller("--->>> handleMessage ");
            Bundle bundle = msg.getData();
            if (bundle == null) {
                DorbevoLog.infoCaller("--->>> handleMessage bundle null");
                return;
            }
            // Both branches read the same two bundle keys; getInt returns 0 when the position key
            // is missing, so such a message acts on tile 0.
            switch (msg.what) {
                case HUB_PLAYER_COUNT_DOWN_WHAT:
                    String deviceId = bundle.getString(DEVICE_KEY);
                    int position = bundle.getInt(DEVICE_POSITION_KEY);
                    DorbevoLog.debugCaller("--->>> handleMessage bundle deviceId " + deviceId + " position " + position);
                    if (weakReference.get() != null) {
                        // stopHubCamera checks the device id against the player's tag, so a
                        // countdown for a tile that now shows another device does nothing.
                        weakReference.get().stopHubCamera(deviceId, position);
                    }
                    break;
                // The four push codes share one path; the distinct codes matter only for the
                // per-tile removeMessages in onDorbevoMultiPushEvent.
                case PUSH_COUNT_DOWN_WHAT_0:
                case PUSH_COUNT_DOWN_WHAT_1:
                case PUSH_COUNT_DOWN_WHAT_2:
                case PUSH_COUNT_DOWN_WHAT_3:
                    String deviceIdPush = bundle.getString(DEVICE_KEY);
                    int positionPush = bundle.getInt(DEVICE_POSITION_KEY);
                    DorbevoLog.debugCaller("--->>> PUSH_COUNT_DOWN_WHAT bundle deviceId " + deviceIdPush + " position " + positionPush);
                    if (weakReference.get() != null) {
                        weakReference.get().stopPushSelected(deviceIdPush, positionPush);
                    }
                    break;
            }
        }
    }

    /**
     * Stores the page index and the id list in the arguments for initData; the list is cast to
     * ArrayList, so callers must pass an ArrayList or the cast throws ClassCastException.
     */
    public static Fragment newInstance(int currentPageCount, List<String> deviceIdList) {
        Fragment fragment = new DorbevoMultiLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_KEY_DATA_PARAM_1", currentPageCount);
        bundle.putStringArrayList("INTENT_KEY_DEVICE_ID", (ArrayList<String>) deviceIdList);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before initData and initView run, because initView writes to the
        // bound views; EventBus registration here is paired with unregister in onDestroyView, so
        // events arrive only while the view exists.
        mContentView = inflater.inflate(R.layout.fragment_multi_live, container, false);
        mUnbinder = ButterKnife.bind(this, mContentView);
        EventBus.getDefault().register(this);
        initData();
        initView();
        initListener();
        return mContentView;
    }

    @Override
    public void onDestroyView() {
        // destroyAll runs before unbind because it touches the bound players, covers and mantles.
        super.onDestroyView();
        destroyAll();
        // Pending countdowns are cleared before unbind so neither stopHubCamera nor
        // stopPushSelected can run against unbound views; each code is removed by name because the
        // handler holds five distinct codes.
        if (mTimerHandler != null) {
            mTimerHandler.removeMessages(HUB_PLAYER_COUNT_DOWN_WHAT);
            mTimerHandler.removeMessages(PUSH_COUNT_DOWN_WHAT_0);
            mTimerHandler.removeMessages(PUSH_COUNT_DOWN_WHAT_1);
            mTimerHandler.removeMessages(PUSH_COUNT_DOWN_WHAT_2);
            mTimerHandler.removeMessages(PUSH_COUNT_DOWN_WHAT_3);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        DorbevoLog.debugCaller("onDestroyView mCurrentPageCount " + mCurrentPageCount);
    }

    @Override
    public void onVideoStart(DorbevoMediaPlayer player) {
        super.onVideoStart(player);
        // The tag holds the device id set in initView, which is how one listener serves all four
        // players.
        String deviceId = (String) player.getTag();
        MultiEventTrack.INSTANCE.onVideoStart(deviceId);
        MultiEventTrack.INSTANCE.addPlayTimeEvent(deviceId,mEventId);
        DorbevoLog.debugCaller("onVideoStart mCurrentPageCount " + mCurrentPageCount + " deviceId " + deviceId);
        // Saves a frame from the running stream to the thumbnail path for this device as soon as
        // video starts.
        player.snapShot(FileUtil.getThumbnailPath(AppCoreManager.INSTANCE.getApplication(), deviceId));
    }

    @Override
    public void onVideoStop(DorbevoMediaPlayer player) {
        // Pairs with onVideoStart: the play-time event added there under mEventId is removed here.
        super.onVideoStop(player);
        String deviceId = (String) player.getTag();
        MultiEventTrack.INSTANCE.onVideoStop(deviceId);
        MultiEventTrack.INSTANCE.removePlayTimeEvent(deviceId, mEventId);
    }

    @Override
    public void onBufferingStop(DorbevoMediaPlayer player) {
        super.onBufferingStop(player);
        String deviceId = (String) player.getTag();
        // Buffering start removes the play-time event and buffering stop adds it back, the same
        // add/remove pairing used for video start and stop.
        MultiEventTrack.INSTANCE.addPlayTimeEvent(deviceId, mEventId);
    }

    @Override
    public void onBufferingStart(DorbevoMediaPlayer player) {
        super.onBufferingStart(player);
        String deviceId = (String) player.getTag();
        MultiEventTrack.INSTANCE.onBufferingStart(deviceId);
        MultiEventTrack.INSTANCE.removePlayTimeEvent(deviceId,mEventId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDorbevoMultiRefreshEvent(DorbevoMultiRefreshEvent multiRefreshEvent) {
        // Events can arrive after the view is gone, so the handler exits early; empty or unknown
        // ids are ignored.
        if (isDestroyed()) {
            return;
        }
        if (multiRefreshEvent == null) {
            return;
        }
        String deviceId = multiRefreshEvent.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        // Matching is case-insensitive and does not stop at the first hit, so an id listed twice
        // reloads both tiles' covers.
        for (int i = 0; i < CollectionUtil.nullToEmptyList(mDeviceIdList).size(); i++) {
            if (deviceId.equalsIgnoreCase(mDeviceIdList.get(i))) {
                showCoverImg(multiRefreshEvent.getDeviceId(), i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDorbevoMultiPushEvent(DorbevoMultiPushEvent multiPushEvent) {
        if (isDestroyed()) {
            return;
        }
        if (multiPushEvent == null) {
            return;
        }
        if (multiPushEvent.getPushMsg() == null) {
            return;
        }
        if (CollectionUtil.isEmpty(mDeviceIdList)) {
            return;
        }
        // The push is shown only if its position lies inside the list and the id at that position
        // matches the push's device id; pushes for other pages or stale positions are dropped.
        int devicePosition = multiPushEvent.getDevicePositon();
        String deviceId = multiPushEvent.getPushMsg().getDevice_id();
        if (devicePosition >= mDeviceIdList.size()) {
            return;
        }
        if (!deviceId.equalsIgnoreCase(mDeviceIdList.get(devicePosition))) {
            return;
        }
        DorbevoLog.debugCaller("-->>>  DorbevoMultiPushEvent devicePosition " + devicePosition + " deviceId " + deviceId);
        // The message is obtained before the branch so each position block only sets its own what
        // code; the shared bundle is attached afterwards.
        Message message = mTimerHandler.obtainMessage();
        if (devicePosition == 0) {
            // bringToFront and the visibility change happen only when the banner is hidden; a
            // banner that is already showing just has its text replaced.
            if (conatainerPush0.getVisibility() != View.VISIBLE) {
                conatainerPush0.bringToFront();
                conatainerPush0.setVisibility(View.VISIBLE);
                tvPush0.setVisibility(View.VISIBLE);
            }
            tvPush0.setText(getPushType(multiPushEvent.getPushMsg()));
            message.what = PUSH_COUNT_DOWN_WHAT_0;
            // Removing the pending message with the same code restarts the countdown: pushes at 0
            // s and 3 s hide the banner at 8 s, not at 5 s.
            mTimerHandler.removeMessages(PUSH_COUNT_DOWN_WHAT_0);
        }
        if (devicePosition == 1) {
            if (conatainerPush1.getVisibility() != View.VISIBLE) {
                conatainerPush1.bringToFront();
                conatainerPush1.setVisibility(View.VISIBLE);
                tvPush1.setVisibility(View.VISIBLE);
            }
            tvPush1.setText(getPushType(multiPushEvent.getPushMsg()));
            message.what = PUSH_COUNT_DOWN_WHAT_1;
            mTimerHandler.removeMessages(PUSH_COUNT_DOWN_WHAT_1);
        }
        if (devicePosition == 2) {
            if (conatainerPush2.getVisibility() != View.VISIBLE) {
                conatainerPush2.bringToFront();
                conatainerPush2.setVisibility(View.VISIBLE);
                tvPush2.setVisibility(View.VISIBLE);
            }
            tvPush2.setText(getPushType(multiPushEvent.getPushMsg()));
            message.what = PUSH_COUNT_DOWN_WHAT_2;
            mTimerHandler.removeMessages(PUSH_COUNT_DOWN_WHAT_2);
        }
        if (devicePosition == 3) {
            if (conatainerPush3.getVisibility() != View.VISIBLE) {
                conatainerPush3.bringToFront();
                conatainerPush3.setVisibility(View.VISIBLE);
                tvPush3.setVisibility(View.VISIBLE);
            }
            tvPush3.setText(getPushType(multiPushEvent.getPushMsg()));
            message.what = PUSH_COUNT_DOWN_WHAT_3;
            mTimerHandler.removeMessages(PUSH_COUNT_DOWN_WHAT_3);
        }
        Bundle bundle = new Bundle();
        bundle.putString(DEVICE_KEY, deviceId);
        bundle.putInt(DEVICE_POSITION_KEY, devicePosition);
        message.setData(bundle);
        DorbevoLog.debugCaller("--->>> showPushSelected position " + devicePosition + "  deviceId " + deviceId);
        // After PUSH_DOWN_DELAY_TIME the handler calls stopPushSelected with this id and position
        // to hide the banner.
        mTimerHandler.sendMessageDelayed(message, PUSH_DOWN_DELAY_TIME);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDorbevoMutilEvent(DorbevoMutilEvent dorbevoMutilEvent) {

        YRLog.a.c(TAG,"---->>>onDorbevoMutilEvent="+dorbevoMutilEvent.getEventType()+" position="+dorbevoMutilEvent.getPositon());
        if (isDestroyed()) {
            return;
        }
        // Type 1 stops everything: pending hub countdowns and any queued start are cancelled
        // first, so neither fires after stopAll has reset the tiles.
        if (dorbevoMutilEvent.getEventType() == 1) {
            if (mTimerHandler != null){
                mTimerHandler.removeMessages(HUB_PLAYER_COUNT_DOWN_WHAT);
            }
            mHandler.removeCallbacks(startRunnable);
            stopAll();
            return;
        }
        // Type 0 starts playback only on the fragment whose page index matches the event, so other
        // pages keep their players stopped.
        if (dorbevoMutilEvent.getEventType() == 0) {

            if (mCurrentPageCount == dorbevoMutilEvent.getPositon()) {
                startAll();
            }
        }
    }

    /**
     * Called by TimerHandler when a hub session's sixty seconds run out; it stops the player and
     * restores the cover, mantle and play button so the user can tap to play again.
     */
    public void stopHubCamera(String deviceId, int position) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        // Positions outside the current list are ignored, so a countdown scheduled for an index
        // that no longer exists has no effect.
        if (position < 0 || position > mDeviceIdList.size() - 1) {
            return;
        }
        if (position == 0) {
            // The tile is reset only if its player still carries the same device id in its tag;
            // otherwise the method returns without changes.
            if (deviceId.equalsIgnoreCase((String) player0.getTag())) {
                player0.stop();
                player0.setVisibility(View.INVISIBLE);
                ivCover0.setVisibility(View.VISIBLE);
                ivMantle0.setVisibility(View.VISIBLE);
                ivPlay0.setVisibility(View.VISIBLE);
                showCoverImg(deviceId, ivCover0);
                return;
            }
            return;
        }
        if (position == 1) {
            if (deviceId.equalsIgnoreCase((String) player1.getTag())) {
                player1.stop();
                player1.setVisibility(View.INVISIBLE);
                ivCover1.setVisibility(View.VISIBLE);
                ivMantle1.setVisibility(View.VISIBLE);
                ivPlay1.setVisibility(View.VISIBLE);
                showCoverImg(deviceId, ivCover1);
                return;
            }
            return;
        }
        if (position == 2) {
            if (deviceId.equalsIgnoreCase((String) player2.getTag())) {
                player2.stop();
                player2.setVisibility(View.INVISIBLE);
                ivCover2.setVisibility(View.VISIBLE);
                ivMantle2.setVisibility(View.VISIBLE);
                ivPlay2.setVisibility(View.VISIBLE);
                showCoverImg(deviceId, ivCover2);
                return;
            }
            return;
        }
        if (position == 3) {
            if (deviceId.equalsIgnoreCase((String) player3.getTag())) {
                player3.stop();
                player3.setVisibility(View.INVISIBLE);
                ivCover3.setVisibility(View.VISIBLE);
                ivMantle3.setVisibility(View.VISIBLE);
                ivPlay3.setVisibility(View.VISIBLE);
                showCoverImg(deviceId, ivCover3);
                return;
            }
        }
    }

    /**
     * Runs from TimerHandler five seconds after the last push for a tile and hides that tile's
     * banner.
     */
    private void stopPushSelected(String deviceId, int position) {
        DorbevoLog.infoCaller("--->> stopPushSelected deviceId " + deviceId + " position " + position);
        if (isDestroyed()) {
            return;
        }
        // The id at the position is checked again because the message was scheduled earlier; a
        // mismatch leaves the banner as it is.
        if (position >= mDeviceIdList.size()) {
            return;
        }
        if (!deviceId.equalsIgnoreCase(mDeviceIdList.get(position))) {
            return;
        }
        if (position == 0) {
            conatainerPush0.setVisibility(View.INVISIBLE);
            tvPush0.setVisibility(View.INVISIBLE);
            return;
        }
        if (position == 1) {
            conatainerPush1.setVisibility(View.INVISIBLE);
            tvPush1.setVisibility(View.INVISIBLE);
            return;
        }
        if (position == 2) {
            conatainerPush2.setVisibility(View.INVISIBLE);
            tvPush2.setVisibility(View.INVISIBLE);
            return;
        }
        if (position == 3) {
            conatainerPush3.setVisibility(View.INVISIBLE);
            tvPush3.setVisibility(View.INVISIBLE);
            return;
        }
    }

    /**
     * Reads the page index and id list from the arguments and creates a new mEventId; without
     * arguments the page index stays 0 and the list stays empty.
     */
    private void initData() {
        Bundle bundle = getArguments();
        mEventId = UUID.randomUUID().toString();
        if (bundle != null) {
            mCurrentPageCount = bundle.getInt("INTENT_KEY_DATA_PARAM_1");
            mDeviceIdList = bundle.getStringArrayList("INTENT_KEY_DEVICE_ID");
        }
        DorbevoLog.debug(TAG, "onCreateView mCurrentPageCount" + mCurrentPageCount);
        for (String i : (List<String>) CollectionUtil.nullToEmptyList(mDeviceIdList)) {
            DorbevoLog.debug(TAG, " deviceId " + i);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // Container n is visible only when the list holds more than n ids; with three ids
        // containers 0 to 2 are visible and container 3 is invisible.
        container0.setVisibility(CollectionUtil.nullToEmptyList(mDeviceIdList).isEmpty() || mDeviceIdList.size() < 1 ? View.INVISIBLE : View.VISIBLE);
        container1.setVisibility(CollectionUtil.nullToEmptyList(mDeviceIdList).isEmpty() || mDeviceIdList.size() < 2 ? View.INVISIBLE : View.VISIBLE);
        container2.setVisibility(CollectionUtil.nullToEmptyList(mDeviceIdList).isEmpty() || mDeviceIdList.size() < 3 ? View.INVISIBLE : View.VISIBLE);
        container3.setVisibility(CollectionUtil.nullToEmptyList(mDeviceIdList).isEmpty() || mDeviceIdList.size() < 4 ? View.INVISIBLE : View.VISIBLE);

        // Only indexes 0 to 3 have tiles, so ids beyond the fourth are ignored; when no device is
        // found for an id, its tile gets no tag, name or touch listener.
        for (int i = 0; i < CollectionUtil.nullToEmptyList(mDeviceIdList).size(); i++) {
            if (i == 0) {
                BindDevice device = YRMultiHelper.INSTANCE.getBindDevice(mDeviceIdList.get(0));
                if (device != null) {
                    YRLog.a.c(TAG,"---->>>MultiEvent11111 DorbevoMultiFragment addEvent");
                    // Registers the device with MultiEventTrack; destroyAll later calls
                    // removeEvent for the same id.
                    MultiEventTrack.INSTANCE.addEvent(mDeviceIdList.get(0), device.getType(), device.getVersion());
                    mDeviceList.add(device);
                    // The tag is the link between player callbacks, stopHubCamera and this device
                    // id.
                    player0.setTag(mDeviceIdList.get(0));
                    // Pan and tilt are turned off for the small grid players.
                    player0.setPtzHorizontal(false);
                    player0.setPtzVertical(false);
                    // Returning true on ACTION_DOWN consumes the gesture and opens landscape play
                    // immediately; other actions return false and pass through.
                    vScreen0.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                gotoDorbevoLandscapePlay(0);
                                return true;
                            }
                            return false;
                        }
                    });
                    showCoverImg(mDeviceIdList.get(0), ivCover0);
                    tvName0.setText(device.getName());
                    // Low-power devices get a battery icon and a play button; startRunnable does
                    // not auto-play them but shows the play button instead.
                    boolean isLpDevice = YRMultiHelper.INSTANCE.isLpDevice(device.getType());
                    ivBattery0.setVisibility(isLpDevice ? View.VISIBLE : View.GONE);
                    ivPlay0.setVisibility(isLpDevice ? View.VISIBLE : View.GONE);
                    if (isLpDevice) {
                        setBattery(ivBattery0, device);
                    }
                }
            }
            if (i == 1) {
                BindDevice device = YRMultiHelper.INSTANCE.getBindDevice(mDeviceIdList.get(1));
                if (device != null) {
                    MultiEventTrack.INSTANCE.addEvent(mDeviceIdList.get(1), device.getType(), device.getVersion());
                    mDeviceList.add(device);
                    player1.setTag(mDeviceIdList.get(1));
                    player1.setPtzHorizontal(false);
                    player1.setPtzVertical(false);
                    vScreen1.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                gotoDorbevoLandscapePlay(1);
                                return true;
                            }
                            return false;
                        }
                    });
                    showCoverImg(mDeviceIdList.get(1), ivCover1);
                    tvName1.setText(device.getName());
                    boolean isLpDevice = YRMultiHelper.INSTANCE.isLpDevice(device.getType());
                    ivBattery1.setVisibility(isLpDevice ? View.VISIBLE : View.GONE);
                    ivPlay1.setVisibility(isLpDevice ? View.VISIBLE : View.GONE);
                    if (isLpDevice) {
                        setBattery(ivBattery1, device);
                    }
                }
            }
            if (i == 2) {
                BindDevice device = YRMultiHelper.INSTANCE.getBindDevice(mDeviceIdList.get(2));
                if (device != null) {
                    MultiEventTrack.INSTANCE.addEvent(mDeviceIdList.get(2), device.getType(), device.getVersion());
                    mDeviceList.add(device);
                    player2.setTag(mDeviceIdList.get(2));
                    player2.setPtzHorizontal(false);
                    player2.setPtzVertical(false);
                    vScreen2.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                gotoDorbevoLandscapePlay(2);
                                return true;
                            }
                            return false;
                        }
                    });
                    showCoverImg(mDeviceIdList.get(2), ivCover2);
                    tvName2.setText(device.getName());
                    boolean isLpDevice = YRMultiHelper.INSTANCE.isLpDevice(device.getType());
                    ivBattery2.setVisibility(isLpDevice ? View.VISIBLE : View.GONE);
                    ivPlay2.setVisibility(isLpDevice ? View.VISIBLE : View.GONE);
                    if (isLpDevice) {
                        setBattery(ivBattery2, device);
                    }
                }
            }
            if (i == 3) {
                BindDevice device = YRMultiHelper.INSTANCE.getBindDevice(mDeviceIdList.get(3));
                if (device != null) {
                    MultiEventTrack.INSTANCE.addEvent(mDeviceIdList.get(3), device.getType(), device.getVersion());
                    mDeviceList.add(device);
                    player3.setTag(mDeviceIdList.get(3));
                    player3.setPtzHorizontal(false);
                    player3.setPtzVertical(false);
                    vScreen3.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                gotoDorbevoLandscapePlay(3);
                                return true;
                            }
                            return false;
                        }
                    });
                    showCoverImg(mDeviceIdList.get(3), ivCover3);
                    tvName3.setText(device.getName());
                    boolean isLpDevice = YRMultiHelper.INSTANCE.isLpDevice(device.getType());
                    ivBattery3.setVisibility(isLpDevice ? View.VISIBLE : View.GONE);
                    ivPlay3.setVisibility(isLpDevice ? View.VISIBLE : View.GONE);
                    if (isLpDevice) {
                        setBattery(ivBattery3, device);
                    }
                }
            }
        }
        // Applies the fill-ratio scale type to all four players once the tiles are set up.
        setPlayerLayout();
    }

    private void initListener() {
        // Listeners are set on all four players even when fewer ids exist;
        // gotoDorbevoLandscapePlay ignores positions outside the list.
        player0.setPlayerClickListener(new PlayerClickListener() {
            @Override
            public void onClick(DorbevoMediaPlayer view) {
                gotoDorbevoLandscapePlay(0);
            }
        });
        player1.setPlayerClickListener(new PlayerClickListener() {
            @Override
            public void onClick(DorbevoMediaPlayer view) {
                gotoDorbevoLandscapePlay(1);
            }
        });
        player2.setPlayerClickListener(new PlayerClickListener() {
            @Override
            public void onClick(DorbevoMediaPlayer view) {
                gotoDorbevoLandscapePlay(2);
            }
        });
        player3.setPlayerClickListener(new PlayerClickListener() {
            @Override
            public void onClick(DorbevoMediaPlayer view) {
                gotoDorbevoLandscapePlay(3);
            }
        });

    }

    /**
     * Debounces starts: the pending run is removed before posting again, so several start events
     * within 200 ms lead to a single run of startRunnable.
     */
    private void startAll() {
        mHandler.removeCallbacks(startRunnable);
        mHandler.postDelayed(startRunnable, 200);
    }

    /**
     * Stops the players and shows covers and mantles for each listed tile; the play buttons are
     * left as they are.
     */
    private void stopAll() {
        YRLog.a.b(TAG,"------>>>stop1111 stop all ");
        DorbevoLog.debug(TAG, "stop all start mCurrentPageCount " + mCurrentPageCount);
        // Only indexes 0 to 3 match a tile branch, so longer lists are stopped only for their
        // first four tiles.
        for (int i = 0; i < mDeviceIdList.size(); i++) {
            if (i == 0) {
                player0.stop();
                player0.setVisibility(View.INVISIBLE);
                showCoverImg(mDeviceIdList.get(0), ivCover0);
                ivCover0.setVisibility(View.VISIBLE);
                ivMantle0.setVisibility(View.VISIBLE);
                YRLog.a.b(TAG,"------>>>stop1111 stop all "+mDeviceIdList.get(0));
            }
            if (i == 1) {
                player1.stop();
                player1.setVisibility(View.INVISIBLE);
                showCoverImg(mDeviceIdList.get(1), ivCover1);
                ivCover1.setVisibility(View.VISIBLE);
                ivMantle1.setVisibility(View.VISIBLE);
                YRLog.a.b(TAG,"------>>>stop1111 stop all "+mDeviceIdList.get(1));
            }
            if (i == 2) {
                player2.stop();
                player2.setVisibility(View.INVISIBLE);
                showCoverImg(mDeviceIdList.get(2), ivCover2);
                ivCover2.setVisibility(View.VISIBLE);
                ivMantle2.setVisibility(View.VISIBLE);
                YRLog.a.b(TAG,"------>>>stop1111 stop all "+mDeviceIdList.get(2));
            }
            if (i == 3) {
                player3.stop();
                player3.setVisibility(View.INVISIBLE);
                showCoverImg(mDeviceIdList.get(3), ivCover3);
                ivCover3.setVisibility(View.VISIBLE);
                ivMantle3.setVisibility(View.VISIBLE);
                YRLog.a.b(TAG,"------>>>stop1111 stop all "+mDeviceIdList.get(3));
            }
        }
        DorbevoLog.debug(TAG, "stop all finish mCurrentPageCount " + mCurrentPageCount);
    }

    /**
     * Stops and destroys each listed player and calls removeEvent, matching the addEvent calls
     * from initView.
     */
    private void destroyAll() {
        DorbevoLog.debug(TAG, "destroyAll all start mCurrentPageCount " + mCurrentPageCount);
        for (int i = 0; i < mDeviceIdList.size(); i++) {
            if (i == 0) {
                if (player0 != null) {
                    player0.stop();
                    ivCover0.setVisibility(View.VISIBLE);
                    ivMantle0.setVisibility(View.VISIBLE);
                    YRLog.a.c(TAG,"---->>>MultiEvent11111 destroyAll00000");
                    // removeEvent is called for each listed id in the first four positions,
                    // including ids for which initView found no device.
                    MultiEventTrack.INSTANCE.removeEvent(mDeviceIdList.get(0));
                    DorbevoLog.debug(TAG, "destroyAll player0 " + mDeviceIdList.get(0));
                    player0.destroy();
                }
            } else if (i == 1) {
                if (player1 != null) {
                    player1.stop();
                    ivCover1.setVisibility(View.VISIBLE);
                    ivMantle1.setVisibility(View.VISIBLE);
                    MultiEventTrack.INSTANCE.removeEvent(mDeviceIdList.get(1));
                    DorbevoLog.debug(TAG, "destroyAll player1 " + mDeviceIdList.get(1));
                    player1.destroy();
                }
            } else if (i == 2) {
                if (player2 != null) {
                    player2.stop();
                    ivCover2.setVisibility(View.VISIBLE);
                    ivMantle2.setVisibility(View.VISIBLE);
                    MultiEventTrack.INSTANCE.removeEvent(mDeviceIdList.get(2));
                    DorbevoLog.debug(TAG, "destroyAll player2 " + mDeviceIdList.get(2));
                    player2.destroy();
                }
            } else if (i == 3) {
                if (player3 != null) {
                    player3.stop();
                    ivCover3.setVisibility(View.VISIBLE);
                    ivMantle3.setVisibility(View.VISIBLE);
                    MultiEventTrack.INSTANCE.removeEvent(mDeviceIdList.get(3));
                    DorbevoLog.debug(TAG, "destroyAll player3 " + mDeviceIdList.get(3));
                    player3.destroy();
                }
            }
        }
        DorbevoLog.debug(TAG, "destroyAll all finish mCurrentPageCount " + mCurrentPageCount);
    }

    /**
     * Runs 200 ms after startAll, so it checks isDestroyed first in case the view went away in
     * between.
     */
    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDestroyed()) {
                return;
            }
            DorbevoLog.debug(TAG, "start all start mCurrentPageCount " + mCurrentPageCount);
            // Devices that YRMultiHelper cannot find are skipped and their tiles are left
            // unchanged.
            for (int i = 0; i < mDeviceIdList.size(); i++) {
                String deviceId = mDeviceIdList.get(i);
                BindDevice device = YRMultiHelper.INSTANCE.getBindDevice(deviceId);
                if (device != null) {
                    IpcType type = IpcType.getIpcType(device.getType());
                    // Low-power devices are not started; their tile shows the cover, mantle and
                    // play button so playback waits for a tap.
                    if (YRMultiHelper.INSTANCE.isLpDevice(device.getType())) {
                        setIvPlayVisible(i);
                    } else {
                        // The mode type comes from getModelType when isOsaioApp is true, and from
                        // convertDorbevoModel otherwise.
                        int modeType = 0;
                        if (YRMultiHelper.INSTANCE.isOsaioApp()) {
                            modeType = YRMultiHelper.INSTANCE.getModelType(type, type.getType());
                        } else {
                            modeType = YRMultiHelper.INSTANCE.convertDorbevoModel(type.getType());
                        }
                        if (i == 0) {
                            // A tile starts only when checkNull returns false for its player,
                            // cover and mantle; the cover and mantle are then hidden so the video
                            // shows through.
                            if (!checkNull(player0, ivCover0, ivMantle0)) {
                                playerStart(deviceId, modeType, player0);
                                ivCover0.setVisibility(View.GONE);
                                ivMantle0.setVisibility(View.GONE);
                                DorbevoLog.debug(TAG, "start all finish " + mDeviceIdList.get(0) + " mCurrentPageCount " + mCurrentPageCount);
                            }
                        }
                        if (i == 1) {
                            if (!checkNull(player1, ivCover1, ivMantle1)) {
                                playerStart(deviceId, modeType, player1);
                                ivCover1.setVisibility(View.GONE);
                                ivMantle1.setVisibility(View.GONE);
                                DorbevoLog.debug(TAG, "start all finish " + mDeviceIdList.get(1) + " mCurrentPageCount " + mCurrentPageCount);
                            }
                        }
                        if (i == 2) {
                            if (!checkNull(player2, ivCover2, ivMantle2)) {
                                playerStart(deviceId, modeType, player2);
                                ivCover2.setVisibility(View.GONE);
                                ivMantle2.setVisibility(View.GONE);
                                DorbevoLog.debug(TAG, "start all finish " + mDeviceIdList.get(2) + " mCurrentPageCount " + mCurrentPageCount);
                            }
                        }
                        if (i == 3) {
                            if (!checkNull(player3, ivCover3, ivMantle3)) {
                                playerStart(deviceId, modeType, player3);
                                ivCover3.setVisibility(View.GONE);
                                ivMantle3.setVisibility(View.GONE);
                                DorbevoLog.debug(TAG, "start all finish " + mDeviceIdList.get(3) + " mCurrentPageCount " + mCurrentPageCount);
                            }
                        }
                    }
                }
            }
            DorbevoLog.debug(TAG, "start all finish mCurrentPageCount " + mCurrentPageCount);
        }
    };

    /**
     * Makes the player visible and sets this fragment as its listener before starting live play,
     * so the start callbacks reach onVideoStart and the tracking code.
     */
    private void playerStart(String deviceId, int modeType, DorbevoMediaPlayer player) {
        if (player == null) {
            return;
        }
        player.setVisibility(View.VISIBLE);
        player.setPlayerListener(this);
        // The result callback sets the fill-ratio scale type for any result code and only logs the
        // code.
        player.startDorbevoLive(deviceId, mPlayIndex, modeType, 0, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if(player == null){
                    return;
                }
                player.setSurfaceScaleType(SurfaceScaleType.SCALE_TYPE_FILL_RATIO);
                DorbevoLog.debug(TAG, "startDorbevoLive code " + resultCode + " deviceId " + deviceId + "  mCurrentPageCount " + mCurrentPageCount);
            }
        });
        // The live start time is recorded when the request is made, not when the result arrives.
        MultiEventTrack.INSTANCE.setStartLiveTime(deviceId);
    }

    /**
     * The argument is the tile position, as passed from startRunnable's loop index; values outside
     * 0 to 3 change nothing.
     */
    private void setIvPlayVisible(int currentPageCount) {
        if (currentPageCount == 0) {
            ivPlay0.setVisibility(View.VISIBLE);
            ivCover0.setVisibility(View.VISIBLE);
            ivMantle0.setVisibility(View.VISIBLE);
            return;
        }
        if (currentPageCount == 1) {
            ivPlay1.setVisibility(View.VISIBLE);
            ivCover1.setVisibility(View.VISIBLE);
            ivMantle1.setVisibility(View.VISIBLE);
            return;
        }
        if (currentPageCount == 2) {
            ivPlay2.setVisibility(View.VISIBLE);
            ivCover2.setVisibility(View.VISIBLE);
            ivMantle2.setVisibility(View.VISIBLE);
            return;
        }
        if (currentPageCount == 3) {
            ivPlay3.setVisibility(View.VISIBLE);
            ivCover3.setVisibility(View.VISIBLE);
            ivMantle3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the scale type only when checkNull returns false for all four players.
     */
    private void setPlayerLayout() {
        if (checkNull(player0, player1, player2, player3)) {
            return;
        }
        player0.setSurfaceScaleType(SurfaceScaleType.SCALE_TYPE_FILL_RATIO);
        player1.setSurfaceScaleType(SurfaceScaleType.SCALE_TYPE_FILL_RATIO);
        player2.setSurfaceScaleType(SurfaceScaleType.SCALE_TYPE_FILL_RATIO);
        player3.setSurfaceScaleType(SurfaceScaleType.SCALE_TYPE_FILL_RATIO);
    }

    /**
     * Maps a tile position to its cover view; positions outside 0 to 3 are ignored.
     */
    private void showCoverImg(String deviceId, int position) {
        if (position == 0) {
            showCoverImg(deviceId, ivCover0);
            return;
        }
        if (position == 1) {
            showCoverImg(deviceId, ivCover1);
            return;
        }
        if (position == 2) {
            showCoverImg(deviceId, ivCover2);
            return;
        }
        if (position == 3) {
            showCoverImg(deviceId, ivCover3);
        }
    }

    /**
     * Empty ids are ignored; otherwise the device's preview file is loaded into the given view.
     */
    private void showCoverImg(String deviceId, ImageView imageView) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        // Loading through the application context ties the request to the application's lifecycle,
        // not this fragment's; the cover is center-cropped with 1 dp rounded corners, decoded as
        // RGB_565 at two bytes per pixel, and shown with a placeholder and a cross-fade.
        String url = YRMultiHelper.INSTANCE.getDevicePreviewFile(deviceId);
        // The disk and memory caches are turned off so that each load reads the current preview
        // file, which is overwritten by snapshots.
        Glide.with(AppCoreManager.INSTANCE.getApplication()).load(url).apply(new RequestOptions().dontTransform().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DisplayUtil.dpToPx(AppCoreManager.INSTANCE.getApplication(), 1))))
                .placeholder(R.drawable.default_preview).format(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    /**
     * A null device leaves the icon unchanged; the icon comes from getBatteryIcon using the raw
     * battery level, the device type and whether getOnline equals 1.
     */
    private void setBattery(ImageView imageView, BindDevice bindDevice) {
        if (bindDevice == null) {
            return;
        }
        //根据电量设置图标
        int battery = bindDevice.getBattery_level();
        // This ratio only goes to the log; a level of 3550 gives (3550 - 2800) / 1500 = 0.5.
        float percen = (battery - 2800) / 1500.0F;
        DorbevoLog.debugCaller("-->> batterPercent " + percen);
        imageView.setImageResource(YRMultiHelper.INSTANCE.getBatteryIcon(bindDevice.getType(), bindDevice.getBattery_level(), bindDevice.getOnline() == 1));
    }

    /**
     * Turns a push code into the banner text; motion text is the default, so a code that matches
     * none of the three detect codes still shows the motion text.
     */
    private String getPushType(MultiPushDetectMessageExtras extras) {
        // getActivity must be non-null here, which holds while push events are handled with the
        // view present.
        String type = getActivity().getResources().getString(R.string.yr_yrxmultilive_warn_message_motion);
        if (extras.getCode() == PushCode.MOTION_DETECT.code) {
            type = getActivity().getResources().getString(R.string.yr_yrxmultilive_warn_message_motion);
        } else if (extras.getCode() == PushCode.SOUND_DETECT.code) {
            type = getActivity().getResources().getString(R.string.yr_yrxmultilive_warn_message_sound);
        } else if (extras.getCode() == PushCode.PIR_DETECT.code) {
            type = getActivity().getResources().getString(R.string.yr_yrxmultilive_cam_setting_human_detection);
        }
        return type;
    }

    /**
     * Starts a hub session with startMhLive using the device uuid and the tile position as index,
     * then schedules the sixty-second stop through TimerHandler.
     */
    private void startHubCameraPlay(BindDevice device, DorbevoMediaPlayer player, int position) {
        player.setPlayerListener(DorbevoMultiLiveFragment.this);
        player.setVisibility(View.VISIBLE);
        if (device != null) {
            int modeType = 0;
            if (YRMultiHelper.INSTANCE.isOsaioApp()) {
                modeType = YRMultiHelper.INSTANCE.getModelType(IpcType.getIpcType(device.getType()), device.getType());
            } else {
                modeType = YRMultiHelper.INSTANCE.convertDorbevoModel(device.getType());
            }
            player.startMhLive(device.getUuid(), position, modeType, 0, new OnActionResultListener() {
                @Override
                public void onResult(int resultCode) {
                    // As in playerStart, the scale type is applied whatever the result code is.
                    player.setSurfaceScaleType(SurfaceScaleType.SCALE_TYPE_FILL_RATIO);
                    DorbevoLog.debug(TAG, "startDorbevoLive code " + resultCode + "  deviceId " + device.getUuid());
                }
            });
            MultiEventTrack.INSTANCE.setStartLiveTime(device.getUuid());
        }
        // The countdown message carries this device's uuid and position, so stopHubCamera can
        // check that the tile still shows the same device when it fires.
        Message message = mTimerHandler.obtainMessage();
        message.what = HUB_PLAYER_COUNT_DOWN_WHAT;
        Bundle bundle = new Bundle();
        bundle.putString(DEVICE_KEY, device.getUuid());
        bundle.putInt(DEVICE_POSITION_KEY, position);
        message.setData(bundle);
        DorbevoLog.debugCaller("--->>> sendMessageAtTime position " + position + "  deviceId " + device.getUuid());
        mTimerHandler.sendMessageDelayed(message, COUNT_DOWN_DELAY_TIME);
    }

    /**
     * The annotation binds ids from R2 while the body compares against R; a play-button tap looks
     * up the device at that tile's index and hides the cover, mantle and button before starting
     * the session.
     */
    @OnClick({R2.id.ivPlay0, R2.id.ivPlay1, R2.id.ivPlay2, R2.id.ivPlay3,
            R2.id.player0, R2.id.player1, R2.id.player2, R2.id.player3,
            R2.id.container0, R2.id.container1, R2.id.container2, R2.id.container3})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.ivPlay0) {
            BindDevice device = YRMultiHelper.INSTANCE.getBindDevice(mDeviceIdList.get(0));
            // When no device is found the tap is ignored and the tile keeps its cover and play
            // button.
            if (device == null) {
                return;
            }
            ivCover0.setVisibility(View.GONE);
            ivMantle0.setVisibility(View.GONE);
            ivPlay0.setVisibility(View.GONE);
            startHubCameraPlay(device, player0, 0);
        }
        if (id == R.id.ivPlay1) {
            BindDevice device = YRMultiHelper.INSTANCE.getBindDevice(mDeviceIdList.get(1));
            if (device == null) {
                return;
            }
            ivCover1.setVisibility(View.GONE);
            ivMantle1.setVisibility(View.GONE);
            ivPlay1.setVisibility(View.GONE);
            startHubCameraPlay(device, player1, 1);
        }
        if (id == R.id.ivPlay2) {
            BindDevice device = YRMultiHelper.INSTANCE.getBindDevice(mDeviceIdList.get(2));
            if (device == null) {
                return;
            }
            ivCover2.setVisibility(View.GONE);
            ivMantle2.setVisibility(View.GONE);
            ivPlay2.setVisibility(View.GONE);
            startHubCameraPlay(device, player2, 2);
        }
        if (id == R.id.ivPlay3) {
            BindDevice device = YRMultiHelper.INSTANCE.getBindDevice(mDeviceIdList.get(3));
            if (device == null) {
                return;
            }
            ivCover3.setVisibility(View.GONE);
            ivMantle3.setVisibility(View.GONE);
            ivPlay3.setVisibility(View.GONE);
            startHubCameraPlay(device, player3, 3);
        }
        // A tap on a player or its container opens landscape play for that tile.
        if (id == R.id.player0 || id == R.id.container0) {
            gotoDorbevoLandscapePlay(0);
        }
        if (id == R.id.player1 || id == R.id.container1) {
            gotoDorbevoLandscapePlay(1);
        }
        if (id == R.id.player2 || id == R.id.container2) {
            gotoDorbevoLandscapePlay(2);
        }
        if (id == R.id.player3 || id == R.id.container3) {
            gotoDorbevoLandscapePlay(3);
        }
    }

    /**
     * Positions outside the current list are ignored; otherwise a DorbevoLandscapeEvent with the
     * position and its device id is posted on the default EventBus for another subscriber to open
     * the full-screen view.
     */
    private void gotoDorbevoLandscapePlay(int currentPageCount) {
        if (currentPageCount < 0 || currentPageCount > mDeviceIdList.size() - 1) {
            return;
        }
        DorbevoLandscapeEvent landscapeEvent = new DorbevoLandscapeEvent(currentPageCount, mDeviceIdList.get(currentPageCount));
        EventBus.getDefault().post(landscapeEvent);
    }
}

/*
 * Lets the user choose one audio item for the device from a list of AudioBean entries, with a
 * preview playback for each item. onCreate first resolves the device id from the intent, then
 * builds the list and a DoorbellVoiceSetPresenter. The presenter sends data back through
 * updateData and setAnimAudio. Tapping a row asks the presenter to choose that audio and then
 * reads the checked id back from it. Tapping an icon starts or stops the preview, and any playback
 * is stopped when the screen pauses. The nested adapter keeps a set of bound rows so that the
 * checked and animating states can be refreshed in place without rebinding.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBean;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.DoorbellVoiceSetPresenter;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DoorbellVoiceSetActivity extends BaseActivity {

    private static final String TAG = DoorbellVoiceSetActivity.class.getSimpleName();

    private RecyclerView rvMain;

    private VoiceListAdapter mVoiceListAdapter;

    private DoorbellVoiceSetPresenter presenter;

    /**
     * Device id, taken from the "extra_camera_uuid" extra in checkIntent.
     */
    private String mDevId;

    /**
     * Resolves mDevId from the intent and returns false when the screen cannot go on. If there is
     * no id and no intent, it closes the camera screens and this one. If there is no id and no
     * extra, only ActivityUtils.finishCamera is called. If the extra names a device the SDK's home
     * data does not know, it closes both. A present extra always replaces an id that is already
     * held.
     */
    private boolean checkIntent() {
        Intent intent = getIntent();
        if (null == mDevId && null == intent) {
            ActivityUtils.finishCamera();
            finish();
            return false;
        }
        String uuid = intent.getStringExtra("extra_camera_uuid");
        if (null == mDevId && uuid == null) {
            ActivityUtils.finishCamera();
            return false;
        }
        if (null != uuid) {
            mDevId = uuid;
            if (ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId) == null) {
                ActivityUtils.finishCamera();
                finish();
                return false;
            }
        }
        return true;
    }

    private void initTheme(){
        setTheme(CameraUIThemeUtils.getCurrentThemeResId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set after super.onCreate but before setContentView, so the inflated layout
        // uses the current camera UI theme.
        initTheme();
        ActivityUtils.attachActivity(this);
        setContentView(R.layout.camera_activity_doorbell_set_manager);
        // If the check fails, onCreate stops here and the presenter and adapter stay null. The
        // null checks in onDestroy, onPause, updateData and setAnimAudio cover that case.
        if (!checkIntent()) {
            return;
        }
        findView();
        initTitleBar();
        // The full-page loading view stays on screen until hideLoading is called.
        showLoading();
        // Created after findView and before initView. updateData accepts a null adapter, so data
        // delivered before initView only sets the list's visibility.
        presenter = new DoorbellVoiceSetPresenter(this, this, mDevId);
        initView();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachActivity in onCreate.
        ActivityUtils.detachActivity(this);
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            // Stops any preview so that no sound keeps playing while the screen is in the
            // background.
            presenter.stopPlay();
        }
    }

    @Override
    public void initToolbar() {
        mToolBar = findViewById(R.id.toolbar_top_view);
        // Passing null installs the default navigation action, which calls onBackPressed.
        setDisplayHomeAsUpEnabled(null);
    }

    private void initTitleBar() {
        initToolbar();
        setTitle(getPageName());
        setDisplayHomeAsUpEnabled(null);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(View.OnClickListener clickListener) {
        if (mToolBar != null) {
            mToolBar.setNavigationContentDescription(getResources().getString(R.string.auto_test_toolbar_navigation));
            // A given listener replaces the default. With null, the navigation icon acts like the
            // system back press.
            if (clickListener != null) {
                mToolBar.setNavigationOnClickListener(clickListener);
            } else {
                mToolBar.setNavigationOnClickListener(v -> onBackPressed());
            }
        }
    }

    @Override
    public String getPageName() {
        return getString(R.string.doorbell_vmsg_select);
    }

    @Override
    public void hideLoading() {
        ProgressUtils.hideLoadingViewFullPage();
    }

    @Override
    public void showLoading() {
        ProgressUtils.showLoadingViewFullPage(this);
    }

    @Override
    public void initSystemBarColor() {
        // Any theme id other than 1 is treated as light and gets a white system bar. Id 1 gets the
        // dark "#161616" colour.
        boolean isLightStatusBar = CameraUIThemeUtils.getCurrentThemeId() != 1;
        CommonUtil.initSystemBarColor(this,
                isLightStatusBar ? Color.WHITE : Color.parseColor("#161616"),
                true,
                isLightStatusBar);
    }

    private void initListener() {

    }

    private void findView() {
        rvMain = findViewById(R.id.rv_main);
    }

    private void initView() {
        mVoiceListAdapter = new VoiceListAdapter(this);
        rvMain.setLayoutManager(new LinearLayoutManager(this));
        rvMain.setAdapter(mVoiceListAdapter);
        mVoiceListAdapter.setOnItemClickListener(new VoiceListAdapter.OnItemClickListener() {
            @Override
            public void onIconClick(AudioBean audioBean) {
                // Tapping the icon of the row that is animating while the presenter reports
                // playback stops playback. Any other icon tap starts download-and-play for that
                // item. The match is by reference, so it holds only for the same AudioBean
                // instance.
                if (mVoiceListAdapter.getAnimAudioBean() == audioBean && presenter.isPlaying()) {
                    presenter.stopPlay();
                } else {
                    presenter.downloadAndPlay(audioBean);
                }
            }

            @Override
            public void onItemClick(AudioBean audioBean) {
                // The checked id is read back from the presenter instead of audioBean.getId(), so
                // the tick shows what the presenter actually recorded.
                presenter.chooseAudio(audioBean.getId());
                mVoiceListAdapter.setCheckId(presenter.getCheckId());
            }
        });
    }

    private void checkIsNoData(List<AudioBean> audioBeanList) {
        // A null list and an empty list both hide the RecyclerView completely.
        boolean isNoData = audioBeanList == null || audioBeanList.size() == 0;
        if (isNoData) {
            rvMain.setVisibility(View.GONE);
        } else {
            rvMain.setVisibility(View.VISIBLE);
        }
    }

    public static Intent gotoDoorbellVoiceSetActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, DoorbellVoiceSetActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    /**
     * Entry point for the presenter to publish the list and the selected id. The id is compared
     * with each AudioBean.getId() to place the tick, so an id that is not in the list shows no
     * tick.
     */
    public void updateData(List<AudioBean> audioBeanList, long id) {
        if (mVoiceListAdapter != null) {
            mVoiceListAdapter.setAudioBeanList(audioBeanList);
            mVoiceListAdapter.setCheckId(id);
        }
        checkIsNoData(audioBeanList);
    }

    /**
     * Marks the item whose icon should animate. Passing null stops the animation on every bound
     * row.
     */
    public void setAnimAudio(AudioBean audioBean) {
        if (mVoiceListAdapter != null) {
            mVoiceListAdapter.setAnimAudioBean(audioBean);
        }
    }

    /**
     * Voice list
     */
    public static class VoiceListAdapter extends RecyclerView.Adapter<VoiceListAdapter.ViewHolder> {

        private List<AudioBean> mAudioBeanList;

        private LayoutInflater inflate;

        private OnItemClickListener onItemClickListener;

        /**
         * Rows bound since they were last recycled. setAnimAudioBean and setCheckId walk this set
         * to update visible rows directly instead of calling notifyDataSetChanged.
         */
        private Set<ViewHolder> mViewHolderSet;

        /**
         * The item whose icon animates, matched by reference in ViewHolder.updateAnimAudio.
         */
        private AudioBean animAudioBean;

        /**
         * Starts at -1. A row shows its tick only when its AudioBean id equals this value.
         */
        private long checkId = -1;

        public VoiceListAdapter(Context context) {
            inflate = LayoutInflater.from(context);
            mViewHolderSet = new HashSet<>();
        }

        public void setAnimAudioBean(AudioBean animAudioBean) {
            this.animAudioBean = animAudioBean;
            for (ViewHolder viewHolder :
                    mViewHolderSet) {
                L.d(TAG, "setAnimAudioBean: name: " + viewHolder.mAudioBean.getName() + " animAudioBean: " + (this.animAudioBean == null ? "null" : this.animAudioBean.getName()));
                viewHolder.updateAnimAudio();
            }
        }

        public void setAudioBeanList(List<AudioBean> audioBeanList) {
            if (audioBeanList != null) {
                // Keeps its own list instance, so adding to or removing from the caller's list has
                // no effect here until the next call.
                mAudioBeanList = new ArrayList<>(audioBeanList);
            } else {
                mAudioBeanList = null;
            }
            notifyDataSetChanged();
        }

        public void setCheckId(long checkId) {
            this.checkId = checkId;
            for (ViewHolder viewHolder :
                    mViewHolderSet) {
                viewHolder.updateCheckedStatus();
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(inflate.inflate(R.layout.camera_doorbell_audio_set_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Adding on every bind is harmless because the HashSet ignores a holder that is
            // already present. onViewRecycled removes it again.
            mViewHolderSet.add(holder);
            holder.setAudioBean(mAudioBeanList.get(position));
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            super.onViewRecycled(holder);
            mViewHolderSet.remove(holder);
        }

        /**
         * Current sound effects playing
         */
        public AudioBean getAnimAudioBean() {
            return animAudioBean;
        }

        @Override
        public int getItemCount() {
            return mAudioBeanList == null ? 0 : mAudioBeanList.size();
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public static final int DURATION = 400;

            private ImageView ivIcon;
            private TextView tvTitle;
            private ImageView ivChecked;

            private AudioBean mAudioBean;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                findView();
                initListener();
            }

            private void findView() {
                ivIcon = itemView.findViewById(R.id.iv_icon);
                tvTitle = itemView.findViewById(R.id.tv_title);
                ivChecked = itemView.findViewById(R.id.iv_checked);
            }

            private void initListener() {
                // Both listeners read mAudioBean when the click happens, so after a rebind they
                // report the holder's current item.
                RXClickUtils.clickView(ivIcon, (view -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onIconClick(mAudioBean);
                    }
                }));
                RXClickUtils.clickView(itemView, (view -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(mAudioBean);
                    }
                }));
            }

            public void setAudioBean(AudioBean audioBean) {
                mAudioBean = audioBean;
                updateAnimAudio();
                updateCheckedStatus();
                tvTitle.setText(audioBean.getName());
            }

            public void updateAnimAudio() {
                // The cast requires the icon's drawable to be an AnimationDrawable.
                AnimationDrawable animationDrawable = (AnimationDrawable) ivIcon.getDrawable();
                L.d(TAG, "setAudioBean: audioBean: " + mAudioBean.getName() + " animAudioBean: " + (animAudioBean == null ? "null" : animAudioBean.getName()));
                if (animAudioBean == mAudioBean) {
                    animationDrawable.start();
                } else {
                    // Selecting frame 0 before stopping resets the icon to its first frame instead
                    // of freezing it on whatever frame was showing.
                    animationDrawable.selectDrawable(0);
                    animationDrawable.stop();
                }
            }

            public void updateCheckedStatus() {
                // A holder with no item yet is never checked. For example, a checkId of 5 ticks
                // only the row whose id is 5, and the starting -1 ticks none unless an item has id
                // -1.
                boolean isChecked = mAudioBean != null && mAudioBean.getId() == checkId;
                ivChecked.setVisibility(!isChecked ? View.INVISIBLE : View.VISIBLE);
            }
        }

        /**
         * Item click callback interface
         */
        public interface OnItemClickListener {

            void onIconClick(AudioBean audioBean);

            void onItemClick(AudioBean audioBean);
        }
    }
}

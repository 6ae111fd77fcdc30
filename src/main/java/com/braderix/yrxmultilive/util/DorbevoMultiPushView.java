/*
 * Shows incoming device alert pushes as a stack of cards that slide in from the right and push
 * older cards upward. When a third card arrives while two are settled on screen, the oldest card
 * fades out upward. One shared AnimatorSet acts as the gate: addPush starts an animation at once
 * when the set is idle, and otherwise queues the event in mMsgWaitingList. Each slide-in and each
 * fade of the oldest card ends in judgeMsgPush, which either starts the next queued event or arms
 * a five-second countdown that fades the oldest card. mViewShowingList keeps the visible cards
 * oldest first and decides both which container is reused and how far each card moves.
 */
package com.braderix.yrxmultilive.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbevo.common.utils.collection.CollectionUtil;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.base.bean.PushCode;
import com.braderix.appcore.base.AppCoreManager;
import com.braderix.yrxmultilive.R;
import com.braderix.yrxmultilive.ui.event.DorbevoMultiPushEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener itself, so one onClick handles taps on all three card containers
 * registered in initListener.
 */
public class DorbevoMultiPushView extends FrameLayout implements View.OnClickListener {
    /**
     * Idle time in milliseconds (5 × 1000 = 5000) between the end of the last animation, with an
     * empty queue, and the fade of the oldest card.
     */
    private final long COUNT_DOWN_DELAY_TIME = 5 * 1000L;

    private View mRootView;
    /**
     * Horizontal start offset in pixels for the slide-in, set in init from 180dp; each new card
     * starts this far to the right and animates translationX down to 0.
     */
    private int mDefalutSwipeWidth;
    /**
     * Negative 15dp in pixels, used as the gap between stacked cards; for example, at density 2 it
     * is -30.
     */
    private int mDefalutUpHeight;

    private View containerPush0;
    private TextView tvDeviceName0;
    private TextView tvPushType0;
    private View containerPush1;
    private TextView tvDeviceName1;
    private TextView tvPushType1;
    private View containerPush2;
    private TextView tvDeviceName2;
    private TextView tvPushType2;

    /**
     * Duration in milliseconds for the slide-in, stacking and fade animations; the snap-back
     * animations use 1ms instead.
     */
    private long mAnimatorDuration = 1000;
    /**
     * The single current animation for pushes and hides. Whether it is running decides if a new
     * push is queued, and each new animation cancels and replaces it.
     */
    private AnimatorSet mAnimatorSet;

    private OnSelectedItemListener mListener;
    /**
     * Bound to the looper of the constructing thread and used only to post and remove
     * countDownRunnable.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    /**
     * FIFO of pushes that arrived while mAnimatorSet was running; judgeMsgPush takes them from
     * index 0, one at a time.
     */
    private List<DorbevoMultiPushEvent> mMsgWaitingList = new ArrayList<>();
    /**
     * Cards currently on screen, oldest at index 0 and newest last. It normally holds 0 to 2 views
     * and briefly holds 3 during the slide-in that pushes the oldest card out.
     */
    private List<View> mViewShowingList = new ArrayList<>(3);

    public DorbevoMultiPushView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DorbevoMultiPushView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DorbevoMultiPushView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Entry point for new events. Events are dropped, not queued, while a reset runs, and also
     * when the event or its push message is null or the device id is empty.
     */
    public void addPush(DorbevoMultiPushEvent push) {
        DorbevoLog.debugCaller("--->> addPush isReseting " + isReseting);
        if (isReseting) {
            return;
        }
        if (push != null && push.getPushMsg() != null && !TextUtils.isEmpty(push.getPushMsg().getDevice_id())) {
            refreshPushAnimate(push);
        }
    }

    @Override
    public void onClick(View v) {
        // Each container is matched by its layout id and passed to clickPush, which reads the
        // event stored in that container's tag.
        int id = v.getId();
        if (id == R.id.containerPush0) {
            clickPush(containerPush0);
        } else if (id == R.id.containerPush1) {
            clickPush(containerPush1);
        } else if (id == R.id.containerPush2) {
            clickPush(containerPush2);
        }
    }

    /**
     * Stops everything without hiding the cards: it removes the pending countdown, cancels the
     * animation, empties both lists and drops the listener. mAnimatorSet is left null, which
     * refreshPushAnimate treats as idle, so a later addPush starts animating again.
     */
    public void release() {
        if (mHandler != null) {
            mHandler.removeCallbacks(countDownRunnable);
        }
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
        if (CollectionUtil.isNotEmpty(mMsgWaitingList)) {
            mMsgWaitingList.clear();
        }
        if (CollectionUtil.isNotEmpty(mViewShowingList)) {
            mViewShowingList.clear();
        }

        if (mListener != null) {
            mListener = null;
        }
    }

    /**
     * Clears all cards but, unlike release, keeps the listener. It hides the containers only after
     * a 1ms animation restores alpha 1 and translationY 0 on all three, so reused cards start from
     * their base position.
     */
    public void reset() {
        // A second call during a reset is ignored; the flag is cleared only in the end callback of
        // the reset animation.
        if (isReseting) {
            return;
        }
        // Set before the old animation is cancelled. Android delivers onAnimationEnd to a started
        // set that is cancelled, and with the flag set, judgeMsgPush and refreshPushViewLayout
        // return at once instead of starting the next queued push.
        isReseting = true;
        if (mHandler != null) {
            mHandler.removeCallbacks(countDownRunnable);
        }
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
            DorbevoLog.errorCaller("--->> AAA 666 reset animatorSet.cancel() ");
            mAnimatorSet = null;
            mAnimatorSet = new AnimatorSet();
        } else {
            mAnimatorSet = new AnimatorSet();
        }
        if (CollectionUtil.isNotEmpty(mMsgWaitingList)) {
            mMsgWaitingList.clear();
        }
        if (CollectionUtil.isNotEmpty(mViewShowingList)) {
            mViewShowingList.clear();
        }

        // alpha 0→1 with translationY 0→0 over 1ms ends fully opaque and untranslated;
        // translationX is not touched here.
        ObjectAnimator alphaAnim0 = ObjectAnimator.ofFloat(containerPush0, "alpha",0f, 1.0f);
        ObjectAnimator translationAnim0 = ObjectAnimator.ofFloat(containerPush0, "translationY",0, 0);

        ObjectAnimator alphaAnim1 = ObjectAnimator.ofFloat(containerPush1, "alpha",0f, 1.0f);
        ObjectAnimator translationAnim1 = ObjectAnimator.ofFloat(containerPush1, "translationY",0, 0);

        ObjectAnimator alphaAnim2 = ObjectAnimator.ofFloat(containerPush2, "alpha",0f, 1.0f);
        ObjectAnimator translationAnim2 = ObjectAnimator.ofFloat(containerPush2, "translationY",0, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        mAnimatorSet.setDuration(1);
        mAnimatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                DorbevoLog.debugCaller("--->> AAA 666 reset onAnimationStart ");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                DorbevoLog.debugCaller("--->> AAA 666 reset onAnimationEnd ");
                // All three containers are hidden only after the snap ends, and the flag is
                // cleared only here, so addPush keeps ignoring events until this point.
                containerPush0.setVisibility(View.GONE);
                containerPush1.setVisibility(View.GONE);
                containerPush2.setVisibility(View.GONE);
                isReseting = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                DorbevoLog.debugCaller("--->> AAA 666 reset onAnimationCancel ");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                DorbevoLog.debugCaller("--->> AAA 666 reset onAnimationRepeat ");
            }
        });

        mAnimatorSet.play(alphaAnim0).with(translationAnim0)
                .with(alphaAnim1).with(translationAnim1)
                .with(alphaAnim2).with(translationAnim2);
        mAnimatorSet.start();

    }

    public void setListener(OnSelectedItemListener listener) {
        mListener = listener;
    }

    /**
     * Moves containerPush0 up from 0 to mDefalutUpHeight over mAnimatorDuration and shows it when
     * the animation starts. It replaces mAnimatorSet, so a running push animation is cancelled,
     * and the end of this set does not call judgeMsgPush.
     */
    public void startOne() {
        ObjectAnimator alphaAnim0 = ObjectAnimator.ofFloat(containerPush0, "alpha",1.0f, 0f);
        ObjectAnimator translationAnim0 = ObjectAnimator.ofFloat(containerPush0, "translationY",0, mDefalutUpHeight);

        if (null == mAnimatorSet) {
            mAnimatorSet = new AnimatorSet();
        } else {
            mAnimatorSet.cancel();
            mAnimatorSet = null;
            mAnimatorSet = new AnimatorSet();
        }
        mAnimatorSet.setDuration(mAnimatorDuration);
        mAnimatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                containerPush0.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mAnimatorSet.play(translationAnim0);
        mAnimatorSet.start();
    }

    /**
     * Snaps containerPush0 to alpha 1 and translationY 0 in 1ms and then hides it; like startOne,
     * it cancels and replaces the shared mAnimatorSet.
     */
    public void startThree() {
        ObjectAnimator alphaAnim0 = ObjectAnimator.ofFloat(containerPush0, "alpha",0f, 1.0f);

        ObjectAnimator translationAnim0 = ObjectAnimator.ofFloat(containerPush0, "translationY",0, 0);

        if (null == mAnimatorSet) {
            mAnimatorSet = new AnimatorSet();
        } else {
            mAnimatorSet.cancel();
            mAnimatorSet = null;
            mAnimatorSet = new AnimatorSet();
        }
        mAnimatorSet.setDuration(1);
        mAnimatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                containerPush0.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                containerPush0.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mAnimatorSet.play(translationAnim0).with(alphaAnim0);
        mAnimatorSet.start();
    }

    /**
     * Fades containerPush0 from alpha 1 to 0 while it moves from mDefalutUpHeight to three times
     * that value, for example from -30 to -90 px at density 2. Like the other start methods, it
     * replaces mAnimatorSet.
     */
    public void startTwo() {
        ObjectAnimator alphaAnim0 = ObjectAnimator.ofFloat(containerPush0, "alpha",1.0f, 0f);
        ObjectAnimator translationAnim0 = ObjectAnimator.ofFloat(containerPush0, "translationY",0, mDefalutUpHeight);

        ObjectAnimator translationAnim1 = ObjectAnimator.ofFloat(containerPush0, "translationY",mDefalutUpHeight, mDefalutUpHeight * 3);

        if (null == mAnimatorSet) {
            mAnimatorSet = new AnimatorSet();
        } else {
            mAnimatorSet.cancel();
            mAnimatorSet = null;
            mAnimatorSet = new AnimatorSet();
        }
        mAnimatorSet.setDuration(mAnimatorDuration);

        mAnimatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                containerPush0.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mAnimatorSet.play(translationAnim1).with(alphaAnim0);
        mAnimatorSet.start();
    }

    /**
     * Shared guard read by addPush, reset, judgeMsgPush and refreshPushViewLayout; it is true from
     * the start of reset until the reset snap animation ends.
     */
    boolean isReseting = false;

    /**
     * The tag holds the event that setContainerPushView wrote for the card's latest push. A
     * container that was never shown has no tag, so the tap is ignored, as it is when no listener
     * is set.
     */
    private void clickPush(View view) {
        if (view == null) {
            return;
        }
        DorbevoMultiPushEvent event = (DorbevoMultiPushEvent) view.getTag();
        if (event != null && mListener != null) {
            mListener.onSelectedItem(event);
            DorbevoLog.debugCaller("---->>> clickPush  deviceid " + event.getPushMsg().getDevice_id());
        }
    }

    // Fades out the oldest shown push once no new push arrived for the count-down delay
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            DorbevoLog.debugCaller("--->>> countDownRunnable " + mViewShowingList.size());
            if (!CollectionUtil.isEmpty(mViewShowingList) && mViewShowingList.size() != 0) {
                // Does nothing while mAnimatorSet is running and does not re-post itself. A
                // slide-in or hide that ends later calls judgeMsgPush, which posts it again once
                // the queue is empty.
                if (mAnimatorSet == null || !mAnimatorSet.isRunning()) {
                    hideOneView(mViewShowingList.get(0));
                }
            }
        }
    };


    /**
     * Converts dp to pixels, rounding to the nearest value: for example, 15dp at density 2.75
     * gives 41.25 + 0.5 = 41.75, truncated to 41.
     */
    private int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5f);
    }

    private void initData() {
        // A fresh, unstarted set reports isRunning as false, so the first addPush starts animating
        // immediately instead of queuing.
        mAnimatorSet = new AnimatorSet();
    }

    /**
     * Fades the given card out in place over mAnimatorDuration. The caller passes
     * mViewShowingList.get(0), and the end callback removes index 0, so both refer to the same
     * card while the list order is unchanged.
     */
    private void hideOneView(final View pushView) {
        if (pushView == null) {
            return;
        }
        // Skipped entirely if another animation is already running; the end path of that animation
        // then calls judgeMsgPush.
        if (mAnimatorSet == null || !mAnimatorSet.isRunning()) {
            ObjectAnimator alphaAnim0 = ObjectAnimator.ofFloat(pushView, "alpha",1.0f, 0f);

            if (null == mAnimatorSet) {
                mAnimatorSet = new AnimatorSet();
            } else {
                mAnimatorSet.cancel();
                mAnimatorSet = null;
                mAnimatorSet = new AnimatorSet();
            }
            mAnimatorSet.setDuration(mAnimatorDuration);
            mAnimatorSet.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    DorbevoLog.debugCaller("--->> AAA 555 hideOneView onAnimationStart ");
                    // Removes any pending countdown so it cannot fire again during the fade.
                    stopCountDownRunnable();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    DorbevoLog.debugCaller("--->> AAA 555 hideOneView  onAnimationEnd ");
                    if (CollectionUtil.isNotEmpty(mViewShowingList)) {
                        if (mViewShowingList.size() > 0){
                            mViewShowingList.remove(0);
                        }
                    }
                    // The card has been dropped from the visible list; restoring its alpha to 1
                    // and translationY to 0 before hiding it lets getContainerPushView reuse it at
                    // its base position.
                    refreshPushViewLayout(pushView);

                    pushView.setVisibility(View.GONE);
                    // Either starts the next queued push or re-arms the countdown, so the
                    // remaining cards fade one by one, each 5 s after the previous fade ends.
                    judgeMsgPush();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    DorbevoLog.debugCaller("--->> AAA 555  hideOneView onAnimationCancel ");
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    DorbevoLog.debugCaller("--->> AAA 555 hideOneView onAnimationRepeat ");
                }
            });
            mAnimatorSet.play(alphaAnim0);
            mAnimatorSet.start();
        }
    }

    /**
     * Writes the event into the chosen container and registers that container as the newest
     * visible card. It is called from onAnimationStart, so the list grows when the slide-in
     * begins, not when it ends.
     */
    private void setContainerPushView(View pushView, DorbevoMultiPushEvent push) {
        DorbevoLog.debugCaller("--->> setContainerPushView pushView id " + pushView.getId());
        int pushType = push.getPushMsg().getCode();
        Resources resources = AppCoreManager.INSTANCE.getApplication().getResources();
        StringBuffer pushBuffer = new StringBuffer();
        // Motion, sound and PIR codes map to their strings; any other code leaves the type text
        // empty while the device name is still shown.
        if (pushType == PushCode.MOTION_DETECT.code) {
            pushBuffer.append(resources.getString(R.string.yr_yrxmultilive_warn_message_motion));
        } else if (pushType == PushCode.SOUND_DETECT.code) {
            pushBuffer.append(resources.getString(R.string.yr_yrxmultilive_warn_message_sound));
        } else if (pushType == PushCode.PIR_DETECT.code) {
            pushBuffer.append(resources.getString(R.string.yr_yrxmultilive_cam_setting_human_detection));
        }

        // Containers are compared by view id, so the three ids must be distinct for the right text
        // views to be filled.
        if (pushView.getId() == containerPush0.getId()) {
            tvDeviceName0.setText(push.getPushMsg().getDevice());
            tvPushType0.setText(pushBuffer.toString());
        } else if (pushView.getId() == containerPush1.getId()) {
            tvDeviceName1.setText(push.getPushMsg().getDevice());
            tvPushType1.setText(pushBuffer.toString());
        } else if (pushView.getId() == containerPush2.getId()) {
            tvDeviceName2.setText(push.getPushMsg().getDevice());
            tvPushType2.setText(pushBuffer.toString());
        }
        // Read by clickPush and overwritten each time the container is reused.
        pushView.setTag(push);

        mViewShowingList.add(pushView);
    }

    private void refreshPushAnimate(DorbevoMultiPushEvent push) {
        if (mAnimatorSet != null) {
            DorbevoLog.debugCaller("--->>>  animatorSet.isRunning() " + mAnimatorSet.isRunning() + "  " + mAnimatorSet.isStarted());
        }
        // A running mAnimatorSet means a card is moving, so the event waits in mMsgWaitingList; a
        // null or finished set lets the event start now.
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mMsgWaitingList.add(push);
        } else {
            startAnimate(push);
        }
    }

    /**
     * Called at the end of each slide-in and each hide. With an empty queue it arms the countdown;
     * otherwise it starts the oldest queued push.
     */
    private void judgeMsgPush() {
        if (isReseting) {
            return;
        }
        if (CollectionUtil.isEmpty(mMsgWaitingList) || mMsgWaitingList.size() < 1) {
            startCountDownRunnable();
            return;
        }

        startAnimate(mMsgWaitingList.get(0));
        DorbevoLog.debugCaller("--->>> mMsgWaitingList size " + mMsgWaitingList.size() + " id " + mMsgWaitingList.get(0).getPushMsg().getDevice_id());
        // The queued event is removed only after startAnimate and the log line have read it from
        // index 0.
        if (mMsgWaitingList.size() > 0) {
            mMsgWaitingList.remove(0);
        }
    }

    /**
     * Snaps a card to alpha 1 and translationY 0 in 1ms so it can be reused at its base position.
     * It uses its own local AnimatorSet, so it neither cancels mAnimatorSet nor is gated by it. It
     * is skipped during reset, which snaps all three cards itself.
     */
    private void refreshPushViewLayout(View pushCurrent) {
        if (pushCurrent == null || isReseting) {
            return;
        }
        ObjectAnimator alphaAnim0 = ObjectAnimator.ofFloat(pushCurrent, "alpha",0f, 1.0f);
        ObjectAnimator translationAnim0 = ObjectAnimator.ofFloat(pushCurrent, "translationY",0, 0);

        AnimatorSet translation = new AnimatorSet();
        translation.setDuration(1);

        translation.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                DorbevoLog.debugCaller("--->> AAA 444 refreshPushViewLayout onAnimationRepeat ");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                DorbevoLog.debugCaller("--->> AAA 444 refreshPushViewLayout onAnimationEnd ");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                DorbevoLog.debugCaller("--->> AAA 444 refreshPushViewLayout onAnimationCancel ");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                DorbevoLog.debugCaller("--->> AAA 444 refreshPushViewLayout onAnimationRepeat ");
            }
        });
        translation.play(translationAnim0).with(alphaAnim0);
        translation.start();
    }

    /**
     * Picks a container that is not in mViewShowingList. An empty list gives containerPush0, one
     * shown card gives the next in the cycle 0→1→2→0, and two shown cards give the third in either
     * order. For example, with [containerPush2, containerPush0] visible, the 0-and-2 check matches
     * and containerPush1 is returned.
     */
    private View getContainerPushView() {
        if (CollectionUtil.isEmpty(mViewShowingList)) {
            DorbevoLog.debugCaller("--->> getContainerPushView containerPush0 id " + containerPush0.getId());
            return containerPush0;
        } else if (mViewShowingList.size() == 1) {
            View viewShowing = mViewShowingList.get(0);
            if (viewShowing.getId() == containerPush0.getId()) {
                DorbevoLog.debugCaller("--->> getContainerPushView size 1 containerPush0 containerPush1 id " + containerPush1.getId());
                return containerPush1;
            } else if (viewShowing.getId() == containerPush1.getId()) {
                DorbevoLog.debugCaller("--->> getContainerPushView size 1 containerPush1 containerPush2 id " + containerPush2.getId());
                return containerPush2;
            } else if (viewShowing.getId() == containerPush2.getId()) {
                DorbevoLog.debugCaller("--->> getContainerPushView size 1 containerPush2 containerPush0 id " + containerPush0.getId());
                return containerPush0;
            }
        }
        if (mViewShowingList.size() == 2) {
            View viewShowing0 = mViewShowingList.get(0);
            View viewShowing1 = mViewShowingList.get(1);
            boolean isContainerPush01 = (viewShowing0.getId() == containerPush0.getId() && viewShowing1.getId() == containerPush1.getId())
                || (viewShowing0.getId() == containerPush1.getId() && viewShowing1.getId() == containerPush0.getId());
            if (isContainerPush01) {
                DorbevoLog.debugCaller("--->> getContainerPushView isContainerPush01 containerPush2 id " + containerPush2.getId());

                return containerPush2;
            }
            boolean isContainerPush02 = (viewShowing0.getId() == containerPush0.getId() && viewShowing1.getId() == containerPush2.getId())
                    || (viewShowing0.getId() == containerPush2.getId() && viewShowing1.getId() == containerPush0.getId());
            if (isContainerPush02) {
                DorbevoLog.debugCaller("--->> getContainerPushView isContainerPush02 containerPush1 id " + containerPush1.getId());

                return containerPush1;
            }
            boolean isContainerPush12 = (viewShowing0.getId() == containerPush1.getId() && viewShowing1.getId() == containerPush2.getId())
                    || (viewShowing0.getId() == containerPush2.getId() && viewShowing1.getId() == containerPush1.getId());
            if (isContainerPush12) {
                DorbevoLog.debugCaller("--->> getContainerPushView isContainerPush12 containerPush0 id " + containerPush0.getId());

                return containerPush0;
            }
        }
        // Reached with three shown cards or with ids that match none of the containers.
        return containerPush0;
    }

    /**
     * Order matters: inflation must come before initView, which looks up children of mRootView,
     * and initView must come before initListener, which registers clicks on those children.
     */
    private void init(Context context) {
        mDefalutSwipeWidth = dpToPx(context, 180);
        // Stored negative so that adding it to translationY moves cards up.
        mDefalutUpHeight = -dpToPx(context, 15);
        // With this view as root, the layout is attached to it and View.inflate returns the root,
        // so mRootView is this view.
        mRootView = View.inflate(context, R.layout.layout_dorbevo_multi_push, this);

        initView();
        initData();
        initListener();
    }

    private void initListener() {
        containerPush0.setOnClickListener(this);
        containerPush1.setOnClickListener(this);
        containerPush2.setOnClickListener(this);
    }

    private void initView() {
        containerPush0 = mRootView.findViewById(R.id.containerPush0);
        tvDeviceName0 = mRootView.findViewById(R.id.tvDeviceName0);
        tvPushType0 = mRootView.findViewById(R.id.tvPushType0);

        containerPush1 = mRootView.findViewById(R.id.containerPush1);
        tvDeviceName1 = mRootView.findViewById(R.id.tvDeviceName1);
        tvPushType1 = mRootView.findViewById(R.id.tvPushType1);

        containerPush2 = mRootView.findViewById(R.id.containerPush2);
        tvDeviceName2 = mRootView.findViewById(R.id.tvDeviceName2);
        tvPushType2 = mRootView.findViewById(R.id.tvPushType2);
        DorbevoLog.debugCaller("--->> init view id " + containerPush0.getId() + "  " + containerPush1.getId() + "  " + containerPush2.getId());
    }

    /**
     * Chooses the animation by how many cards are visible. In every case the new container slides
     * from translationX mDefalutSwipeWidth to 0, and onAnimationStart shows it, fills it via
     * setContainerPushView and stops the countdown. The end callback calls judgeMsgPush to
     * continue with the queue.
     */
    private void startAnimate(final DorbevoMultiPushEvent push) {
        if (CollectionUtil.isEmpty(mViewShowingList)) {
            final View animatorView = getContainerPushView();

            // No card needs to move, so only the slide-in plays.
            ObjectAnimator translationAnim1 = ObjectAnimator.ofFloat(animatorView, "translationX",mDefalutSwipeWidth, 0);

            if (null == mAnimatorSet) {
                mAnimatorSet = new AnimatorSet();
            } else {
                mAnimatorSet.cancel();
                mAnimatorSet = null;
                mAnimatorSet = new AnimatorSet();
            }
            mAnimatorSet.play(translationAnim1);
            mAnimatorSet.setDuration(mAnimatorDuration);
            mAnimatorSet.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    DorbevoLog.debugCaller("--->> AAA 111  onAnimationStart ");
                    animatorView.setVisibility(View.VISIBLE);
                    setContainerPushView(animatorView, push);
                    stopCountDownRunnable();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    DorbevoLog.debugCaller("--->> AAA 111  onAnimationEnd ");
                    judgeMsgPush();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    DorbevoLog.debugCaller("--->> AAA 111  onAnimationCancel ");
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    DorbevoLog.debugCaller("--->> AAA 111  onAnimationRepeat ");
                }
            });
            mAnimatorSet.start();
        } else if (mViewShowingList.size() == 1) {
            final View animatorViewUp = mViewShowingList.get(0);
            final View animatorView = getContainerPushView();

            ObjectAnimator translationAnim0 = ObjectAnimator.ofFloat(animatorViewUp, "translationY",0, mDefalutUpHeight- animatorViewUp.getMeasuredHeight());
            ObjectAnimator translationAnim1 = ObjectAnimator.ofFloat(animatorView, "translationX",mDefalutSwipeWidth, 0);

            if (null == mAnimatorSet) {
                mAnimatorSet = new AnimatorSet();
            } else {
                mAnimatorSet.cancel();
                mAnimatorSet = null;
                mAnimatorSet = new AnimatorSet();
            }

            mAnimatorSet.play(translationAnim1).with(translationAnim0);
            mAnimatorSet.setDuration(mAnimatorDuration);
            mAnimatorSet.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    DorbevoLog.debugCaller("--->> AAA 222  onAnimationStart ");
                    animatorView.setVisibility(View.VISIBLE);
                    setContainerPushView(animatorView, push);
                    stopCountDownRunnable();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    DorbevoLog.debugCaller("--->> AAA 222  onAnimationEnd ");
                    judgeMsgPush();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    DorbevoLog.debugCaller("--->> AAA 222  onAnimationCancel ");
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    DorbevoLog.debugCaller("--->> AAA 222  onAnimationRepeat ");
                }
            });
            mAnimatorSet.start();
        } else if (mViewShowingList.size() == 2) {
            final View animatorViewUp0 = mViewShowingList.get(0);
            final View animatorViewUp1 = mViewShowingList.get(1);
            final View animatorView = getContainerPushView();
            // First raised slot: the gap plus the newer card's height, for example -30 - 120 =
            // -150.
            int up1Height = mDefalutUpHeight - animatorViewUp1.getMeasuredHeight();
            // Second raised slot, from the older card's height: 2 × -30 - 2 × 120 = -300 with the
            // same numbers; the older card animates from up1Height to this value.
            int up0Height = mDefalutUpHeight * (1 + 1) - animatorViewUp0.getMeasuredHeight() * (1 + 1);

            ObjectAnimator translationAnim0 = ObjectAnimator.ofFloat(animatorViewUp0, "translationY",up1Height, up0Height);
            ObjectAnimator alphaAnim0 = ObjectAnimator.ofFloat(animatorViewUp0, "alpha",1.0f, 0f);
            ObjectAnimator translationAnim = ObjectAnimator.ofFloat(animatorViewUp1, "translationY",0, up1Height);
            ObjectAnimator translationAnim1 = ObjectAnimator.ofFloat(animatorView, "translationX",mDefalutSwipeWidth, 0);

            if (null == mAnimatorSet) {
                mAnimatorSet = new AnimatorSet();
            } else {
                mAnimatorSet.cancel();
                mAnimatorSet = null;
                mAnimatorSet = new AnimatorSet();
            }

            // All four animations run together over mAnimatorDuration, and during this set
            // mViewShowingList holds three cards.
            mAnimatorSet.play(translationAnim1).with(translationAnim0).with(alphaAnim0)
                    .with(translationAnim);
            mAnimatorSet.setDuration(mAnimatorDuration);
            mAnimatorSet.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    DorbevoLog.debugCaller("--->> AAA 333  onAnimationStart ");
                    animatorView.setVisibility(View.VISIBLE);
                    setContainerPushView(animatorView, push);
                    stopCountDownRunnable();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    DorbevoLog.debugCaller("--->> AAA 333  onAnimationEnd ");
                    if (CollectionUtil.isNotEmpty(mViewShowingList)) {
                        if (mViewShowingList.size() > 0) {
                            // The faded oldest card is at index 0; it is snapped back, hidden and
                            // dropped, which leaves two visible cards for the next push.
                            refreshPushViewLayout(mViewShowingList.get(0));
                            mViewShowingList.get(0).setVisibility(View.GONE);
                            mViewShowingList.remove(0);
                        }
                    }
                    judgeMsgPush();

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    DorbevoLog.debugCaller("--->> AAA 333  onAnimationCancel ");
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    DorbevoLog.debugCaller("--->> AAA 333  onAnimationRepeat ");
                }
            });
            mAnimatorSet.start();
        }
    }

    /**
     * Called at the start of each slide-in and hide so a pending countdown cannot fire
     * mid-animation.
     */
    private void stopCountDownRunnable() {
        if (mHandler != null) mHandler.removeCallbacks(countDownRunnable);
    }

    private void startCountDownRunnable() {
        if (mHandler != null) {
            // Removing first keeps at most one pending post, so each call restarts the full 5 s
            // wait.
            mHandler.removeCallbacks(countDownRunnable);
            mHandler.postDelayed(countDownRunnable, COUNT_DOWN_DELAY_TIME);
        }
    }

    /**
     * Receives the event of the tapped card; it is set via setListener and cleared by release.
     */
    public interface OnSelectedItemListener {
        void onSelectedItem(DorbevoMultiPushEvent push);
    }
}

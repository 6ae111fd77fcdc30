/*
 * Draws a flowing ripple animation. Several small circular child views are centred in the layout;
 * each scales from 1x to 12x while fading out, and each starts after a staggered delay.
 * startRippleAnimation builds those children and their animators in initAnimation, then start
 * makes them visible and runs one shared AnimatorSet. stopRippleAnimation ends that set, removes
 * the children and calls init to rebuild the paint and the set. A listener registered with
 * setAnimationProgressListener is notified when the set starts and ends.
 */
package com.calverex.smart.activator.ui.kit.viewutil;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.calverex.smart.theme.ThingTheme;

import java.util.ArrayList;
import java.util.List;

public class RippleView extends RelativeLayout {
    /**
     * Shared by every ring's onDraw, which replaces its shader on each draw.
     */
    private Paint paint;
    private AnimatorSet animatorSet;
    /**
     * init overwrites this value based on the theme, so this initial value never reaches the
     * paint.
     */
    private int rippleColor = 0xFFFFFFFF;
    private float rippleStrokeWidth = 6;
    /**
     * The base radius in pixels, before scaling. startRippleAnimation can replace it.
     */
    private float rippleRadius = 100;
    /**
     * Applied to the whole AnimatorSet, and also divided by rippleAmount to get the delay between
     * rings.
     */
    private int rippleDurationTime = 4500;//扩散时长
    /**
     * Computed in initAnimation. With the defaults, 4500 / 5 = 900 ms, so ring i starts after i ×
     * 900 ms.
     */
    private int rippleDelay;//延迟展示时长
    private int rippleAmount = 5;//流动波纹数
    /**
     * Guards start and stopRippleAnimation so that each acts only in the opposite state.
     */
    private boolean animationRunning = false;
    private ArrayList<RipplView> rippleViewList = new ArrayList<>();
    /**
     * -1 is ValueAnimator.INFINITE, so each ring animator repeats until the set is ended.
     */
    private int mRepeatCount = -1;
    private AnimationListener mAnimationProgressListener;

    public RippleView(Context context) {
        super(context);
        init();
    }


    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Rounds to the nearest pixel; for example, 170 dp at density 3 gives 510 px.
     */
    private int dp2px(RippleView rpView, float dp){
        final float scale = rpView.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // A dark theme colour gives translucent white rings; any other colour gives -1, which is
        // opaque white as an ARGB int.
        if (ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB6())) {
            rippleColor = Color.parseColor("#19FFFFFF");
        } else {
            rippleColor = -1;
        }
        paint.setColor(rippleColor);
        animatorSet = new AnimatorSet();
        // Setting a duration on the set overrides the duration of every child animator.
        animatorSet.setDuration(rippleDurationTime);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mAnimationProgressListener != null) {
                    mAnimationProgressListener.startAnimation();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimationProgressListener != null) {
                    mAnimationProgressListener.endAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public interface AnimationListener {
        void startAnimation();

        void endAnimation();
    }

    private void initAnimation(int[] colors) {
        // Uses integer division, so a rippleAmount of 0 throws ArithmeticException here.
        rippleDelay = rippleDurationTime / rippleAmount;
        // Each ring is a square with side 2 × (radius + stroke), which is 2 × (100 + 6) = 212 px
        // with the defaults.
        LayoutParams rippleParams = new LayoutParams((int) (2 * (rippleRadius + rippleStrokeWidth)), (int) (2 * (rippleRadius + rippleStrokeWidth)));
        // -1 is RelativeLayout.TRUE.
        rippleParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        rippleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rippleParams.bottomMargin = dp2px(this, 170);
        List<Animator> animatorList = new ArrayList<>();
        // Each call adds new children and animators; stopRippleAnimation removes them, so only a
        // start while the ripples run stacks up ripple views.
        for (int i = 0; i < rippleAmount; i++) {
            RipplView rippleView = new RipplView(getContext(), colors);
            addView(rippleView, rippleParams);
            this.rippleViewList.add(rippleView);
            // The scale and alpha animators of one ring share the same start delay, so the ring
            // grows and fades in step.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", 1.0f, 12.0f);
            scaleXAnimator.setRepeatCount(mRepeatCount);
            scaleXAnimator.setRepeatMode(ValueAnimator.RESTART);
            scaleXAnimator.setStartDelay((long) (i * rippleDelay));
            animatorList.add(scaleXAnimator);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", 1.0f, 12.0f);
            scaleYAnimator.setRepeatCount(mRepeatCount);
            scaleYAnimator.setRepeatMode(ValueAnimator.RESTART);
            scaleYAnimator.setStartDelay((long) (i * rippleDelay));
            animatorList.add(scaleYAnimator);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", 1.0f, 0.0f);
            alphaAnimator.setRepeatCount(mRepeatCount);
            alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
            alphaAnimator.setStartDelay((long) (i * rippleDelay));
            animatorList.add(alphaAnimator);


        }
        // Plays all the animators together; the stagger comes only from each animator's start
        // delay.
        animatorSet.playTogether(animatorList);
    }

    private boolean isRippleAnimationRunning() {
        return animationRunning;
    }

    /**
     * Only drops the reference. It neither ends a running set nor creates a new one.
     */
    public void releaseAnimation() {
        if (animatorSet != null) {
            animatorSet = null;
        }
    }

    public void setAnimationProgressListener(AnimationListener animationProgressListener) {
        mAnimationProgressListener = animationProgressListener;
    }

    /**
     * Does nothing while already running or when there are no ring views.
     */
    private void start() {
        if (!isRippleAnimationRunning() && rippleViewList != null && !rippleViewList.isEmpty()) {
            for (RipplView rippleView : this.rippleViewList) {
                rippleView.setVisibility(View.VISIBLE);
            }
            this.animatorSet.start();
            this.animationRunning = true;
        }
    }

    /**
     * 开启动画
     */
    public void startRippleAnimation() {
        // Passes null colours, so every ring falls back to the default white gradient.
        initAnimation(null);
        start();
    }

    /**
     * 开启动画
     *
     * @param colors        glow in color
     * @param rippleRadius  ripple circle radius
     * @param rippleAmount  ripple view count
     */
    public void startRippleAnimation(int[] colors, int rippleRadius, int rippleAmount) {
        // The new count and radius stay in the fields, so later calls without arguments reuse
        // them.
        this.rippleAmount = rippleAmount;
        this.rippleRadius = rippleRadius;
        initAnimation(colors);
        start();
    }

    /**
     * 停止动画
     */
    public void stopRippleAnimation() {
        if (isRippleAnimationRunning()) {
            this.animatorSet.end();
            this.animationRunning = false;
            // The next start adds its own ripples, on a fresh animator set.
            for (RipplView rippleView : this.rippleViewList) {
                removeView(rippleView);
            }
            this.rippleViewList.clear();
            init();
        }
    }


    /**
     * Represents one ring. It is an inner class so it can draw with the outer paint and
     * rippleColor, and it stays invisible until start shows it.
     */
    public class RipplView extends View {
        // 渐变色
        private int[] mColors;

        public RipplView(Context context) {
            super(context);
            this.setVisibility(INVISIBLE);
        }

        public RipplView(Context context, int[] mColors) {
            this(context);
            this.mColors = mColors;
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Uses half the smaller side as the radius; before layout this is 0, so nothing is
            // drawn.
            int radius = Math.min(this.getWidth(), this.getHeight()) / 2;
            if (radius <= 0) {
                return;
            }
            // 渐变色
            int[] radialGradientColors = {
                    Color.argb(0, 252, 252, 253),
                    Color.argb(255, 255, 255, 255)
            };
            // Custom colours are used only when the array is non-empty. The default fades from
            // transparent at the centre to opaque white at the edge.
            int[] colors = this.mColors != null && this.mColors.length != 0 ? this.mColors : radialGradientColors;
            // 渐变效果
            RadialGradient radialGradient = new RadialGradient(radius, radius, radius, colors, null, Shader.TileMode.CLAMP);
            //画笔加渐变效果
            paint.setShader(radialGradient);
            //画中心小圆点
            Paint outsidePaint = new Paint();
            outsidePaint.setColor(rippleColor);
            // Radius 2 px.
            canvas.drawCircle(radius, radius, 2, outsidePaint);
            //画渐变圆
            canvas.drawCircle(radius, radius, radius, paint);
        }
    }
}

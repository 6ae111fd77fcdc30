/*
 * Wraps a TouchSeekBar with a title, subtitle, value text, end icons and min/max labels, and
 * converts between the bar's zero-based position and the caller's value range. setProgressLimit
 * stores a minimum offset and gives the bar max minus min positions. progressTransform maps a raw
 * position back by rounding it down to the step and adding the minimum, and setProgress subtracts
 * the minimum before moving the bar. Both bar callbacks reach SeekProgressListener as transformed
 * values. In onProgressChanged the rounded value is also written back to the bar. Limits and step
 * should be set before the user moves the bar, because transforms use whatever values are stored
 * at that moment.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.uiview.seekbar.TouchSeekBar;
import com.calverex.smart.ipc.camera.ui.R;

public class CameraSeekBarWithTitleLayout extends LinearLayout {
    private ImageView rightIv;
    private ImageView leftIv;
    private TextView subTitle;
    private TextView leftTv;
    private TextView rightTv;
    private TouchSeekBar mSeekBar;

    public CameraSeekBarWithTitleLayout(Context context) {
        this(context, null);
    }

    public CameraSeekBarWithTitleLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraSeekBarWithTitleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private int mMin;
    private TextView tvMin;
    private TextView tvMax;

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.camera_item_seek_bar, this, true);
        leftTv = contentView.findViewById(R.id.left_tv);
        rightTv = contentView.findViewById(R.id.right_tv);
        subTitle = contentView.findViewById(R.id.tv_sub_title);
        mSeekBar = contentView.findViewById(R.id.camera_seekBar);
        leftIv = contentView.findViewById(R.id.left_iv);
        rightIv = contentView.findViewById(R.id.right_iv);
        tvMin = contentView.findViewById(R.id.tv_min);
        tvMax = contentView.findViewById(R.id.tv_max);

        mSeekBar.setOnProgressChangedListener(new TouchSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(View view, int progress) {
                // Example with min 10 and step 5: a raw 13 becomes 13/5*5+10 = 20, and
                // setProgress(20) moves the bar to 10, so the thumb snaps to the step grid.
                progress = progressTransform(progress);
                setProgress(progress);
                if(onSeekProgressListener!=null)onSeekProgressListener.onSeekProgressListener(view,progress);
            }

            @Override
            public void onProgress(View view, int progress) {
                if (onSeekProgressListener != null) {
                    onSeekProgressListener.onSeekProgress(view,progressTransform(progress));
                }
            }
        });
    }

    public void setIconVisible(boolean isFirstShow, boolean isLastShow) {
        if (leftIv != null) {
            leftIv.setVisibility(isFirstShow ? VISIBLE : INVISIBLE);
        }
        if (rightIv != null) {
            rightIv.setVisibility(isLastShow ? VISIBLE : INVISIBLE);
        }
    }

    public void setIcon(int first, int last) {
        if (leftIv != null) {
            leftIv.setImageResource(first);

        }
        if (rightIv != null) {
            rightIv.setImageResource(last);
        }
    }

    /**
     * A negative min is raised to 0. A max of 0 or less updates the offset but leaves the bar's
     * range unchanged. For example, min 10 and max 100 give bar positions 0 to 90.
     */
    public void setProgressLimit(int min, int max) {
        if (mSeekBar != null) {
            if (min < 0) min = 0;
            mMin = min;
            if (max > 0)
                mSeekBar.setProgressMax(max-min);
        }
    }

    public void setProgressStep(int step) {
        // A step below 1 becomes 1, which keeps progressTransform from dividing by zero.
        mProgressStep = step < 1 ? 1 : step;
    }

    private int mProgressStep = 1;

    private int progressTransform(int progress) {
        return progress / mProgressStep * mProgressStep + mMin;
    }

    /**
     * Values below the minimum land on position 0. Values above the range are passed to the bar
     * unchanged.
     */
    public void setProgress(int progress) {
        if(mSeekBar!=null) {
            progress -= mMin;
            if (progress < 0) {
                progress = 0;
            }
            mSeekBar.setProgress(progress);
        }
    }

    /**
     * The labels show the min and max as given, even if setProgressLimit raised a negative min to
     * 0. The unit is appended with no space, so 0, 100 and "%" show "0%" and "100%".
     */
    public void showMaxMin(int min, int max, String unit) {
        setProgressLimit(min, max);
        tvMin.setVisibility(VISIBLE);
        tvMax.setVisibility(VISIBLE);
        tvMin.setText(min + unit);
        tvMax.setText(max + unit);
    }

    public interface SeekProgressListener {
        void onSeekProgress(View view, int progress);

        void onSeekProgressListener(View view, int progress);
    }

    public void setOnSeekProgressListener(SeekProgressListener onSeekProgressListener) {
        this.onSeekProgressListener = onSeekProgressListener;
    }

    private SeekProgressListener onSeekProgressListener;

    /**
     * A null or empty string leaves the subtitle's text and visibility as they were, so this
     * method cannot hide it.
     */
    public void setSubTitle(String subTitleStr) {
        if (subTitle != null && !TextUtils.isEmpty(subTitleStr)) {
            subTitle.setVisibility(VISIBLE);
            subTitle.setText(subTitleStr);
        }
    }

    public void setTitle(String titleStr) {
        if (leftTv != null && !TextUtils.isEmpty(titleStr)) {
            leftTv.setText(titleStr);
        }
    }

    public void setTitleColor(int color) {
        if (leftTv != null) leftTv.setTextColor(color);
    }

    /**
     * A null or empty string keeps the previous value text.
     */
    public void setShowProgress(String showProgress) {
        if (rightTv != null && !TextUtils.isEmpty(showProgress)) rightTv.setText(showProgress);

    }

}

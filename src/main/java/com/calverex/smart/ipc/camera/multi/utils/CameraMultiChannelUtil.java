/*
 * Shows a dropdown popup under an anchor view offering 4, 9 and 16 split layouts. It highlights
 * the current layout, hides layouts not in the supported list and reports a pick through a
 * callback. getSupportMulti builds that supported list from a comma-separated string, and
 * showPopWindow checks entries with isShowMulti.
 */
package com.calverex.smart.ipc.camera.multi.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 多广场弹出对话框
 */

public class CameraMultiChannelUtil {

    /**
     * These strings serve both as the labels' number prefix and as the entries matched in the
     * supported list.
     */
    public static final String MULTI_FOUR = "4";
    public static final String MULTI_NINE = "9";
    public static final String MULTI_SIXTEEN = "16";


    /**
     * Created on the first show and reused afterwards; dismissPopWindow does nothing if it was
     * never shown.
     */
    private PopupWindow popupWindow;

    public void dismissPopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 显示弹出框
     */
    @SuppressLint("InflateParams")
    public void showPopWindow(final Context activity, View mView, int mPosition, List<String> multiList
            , final ChannelItemCallback channelItemCallback) {
        // A new content view is inflated on every call, so no state carries over from an earlier
        // show.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.camera_multi_channel, null);
        TextView channel_4 = (TextView) view.findViewById(R.id.channel_4);
        channel_4.setText(MULTI_FOUR + activity.getString(R.string.ipc_nvr_channel_unit));
        TextView channel_9 = (TextView) view.findViewById(R.id.channel_9);
        channel_9.setText(MULTI_NINE + activity.getString(R.string.ipc_nvr_channel_unit));
        TextView channel_16 = (TextView) view.findViewById(R.id.channel_16);
        channel_16.setText(MULTI_SIXTEEN + activity.getString(R.string.ipc_nvr_channel_unit));

        // 设置状态颜色
        if (mPosition == 4) {
            channel_4.setTextColor(Color.parseColor("#4B5EEF"));
            channel_9.setTextColor(Color.parseColor("#A3A3A3"));
            channel_16.setTextColor(Color.parseColor("#A3A3A3"));
        } else if (mPosition == 9) {
            channel_4.setTextColor(Color.parseColor("#A3A3A3"));
            channel_9.setTextColor(Color.parseColor("#4B5EEF"));
            channel_16.setTextColor(Color.parseColor("#A3A3A3"));
        } else {
            // Reached for any mPosition other than 4 or 9, so 16 and also unexpected values such
            // as 0 highlight the 16 entry.
            channel_4.setTextColor(Color.parseColor("#A3A3A3"));
            channel_9.setTextColor(Color.parseColor("#A3A3A3"));
            channel_16.setTextColor(Color.parseColor("#4B5EEF"));
        }

        // 添加点击事件
        channel_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the callback runs; the callback receives the chosen
                // layout count.
                popupWindow.dismiss();
                channelItemCallback.channelCall(4);
            }
        });

        channel_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                channelItemCallback.channelCall(9);
            }
        });

        channel_16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                channelItemCallback.channelCall(16);
            }
        });

        // Entries absent from multiList are removed from the layout; a null list hides all three.
        channel_4.setVisibility(isShowMulti(multiList, MULTI_FOUR) ? View.VISIBLE : View.GONE);
        channel_9.setVisibility(isShowMulti(multiList, MULTI_NINE) ? View.VISIBLE : View.GONE);
        channel_16.setVisibility(isShowMulti(multiList, MULTI_SIXTEEN) ? View.VISIBLE : View.GONE);

        // The window is created only once. Later calls attach the newly inflated view and measure
        // it again, so the text, colours, visibility and listeners set above reach the window.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Focusable plus outside-touchable lets the popup take focus and close on a touch
            // outside it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        } else {
            popupWindow.setContentView(view);
        }
        // With WRAP_CONTENT window sizes this measures UNSPECIFIED, so the content reports its
        // natural size for the offset below.
        view.measure(makeDropDownMeasureSpec(popupWindow.getWidth()),
                makeDropDownMeasureSpec(popupWindow.getHeight()));

        // Aligns the popup's right edge with the anchor's right edge; e.g. a 300px anchor and
        // 120px content give an x offset of 180.
        int offsetx = mView.getWidth() - popupWindow.getContentView().getMeasuredWidth();
        int offsety = 0;

        popupWindow.showAsDropDown(mView, offsetx, offsety);
    }

    /**
     * Turns a window dimension into a measure spec: WRAP_CONTENT becomes UNSPECIFIED, and any
     * other value is used as an EXACTLY size.
     */
    private static int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        measureSpec = View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(measureSpec), mode);
        return measureSpec;
    }

    /**
     * 选择监听回调
     */
    public interface ChannelItemCallback {
        /**
         * Receives 4, 9 or 16, the layout the user tapped.
         */
        void channelCall(int position);
    }

    /**
     * Exact string match, so "4" matches but " 4" does not; a null list gives false.
     */
    public static boolean isShowMulti(List<String> mListSupport, String item) {
        if (mListSupport != null) {
            return mListSupport.contains(item);
        }
        return false;
    }

    /**
     * 解析支持的多屏模式
     * String "4,9,16"
     *
     * @param supportMulti
     */
    public static List<String> getSupportMulti(String supportMulti, boolean isMgtModel) {
        List<String> multiList = new ArrayList<>();
        // When isMgtModel is false, all three layouts are offered and the string is ignored.
        if (!isMgtModel) {
            multiList.add(MULTI_FOUR);
            multiList.add(MULTI_NINE);
            multiList.add(MULTI_SIXTEEN);
            return multiList;
        }

        // Tokens are trimmed and unknown ones are ignored. The result always runs in the order 4,
        // 9, 16, whatever the input order, so "16, 4" gives [4, 16].
        if (!TextUtils.isEmpty(supportMulti)) {
            String[] args = supportMulti.split(",");
            if (CameraMultiChannelUtil.contains(args, MULTI_FOUR)) {
                multiList.add(MULTI_FOUR);
            }
            if (CameraMultiChannelUtil.contains(args, MULTI_NINE)) {
                multiList.add(MULTI_NINE);
            }
            if (CameraMultiChannelUtil.contains(args, MULTI_SIXTEEN)) {
                multiList.add(MULTI_SIXTEEN);
            }
        }

        // When nothing matched, including for an empty string, the 4-way layout is the only one
        // offered; e.g. "8" gives [4].
        if (multiList.size() == 0) {
            multiList.add(MULTI_FOUR);
        }

        return multiList;
    }

    /**
     * Compares each entry after trimming; a null or empty array gives false.
     */
    public static boolean contains(String[] strs, String str) {
        if (strs == null || strs.length == 0) {
            return false;
        }

        for (String s : strs) {
            if (TextUtils.equals(s.trim(), str)) {
                return true;
            }
        }

        return false;
    }
}

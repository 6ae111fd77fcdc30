/*
 * Shows a centered dialog about switching Wi-Fi, in one of two forms chosen at construction. With
 * scanned networks it lists them in a RecyclerView and hides the continue button. With a null or
 * empty list it hides the list, shows the continue button and uses a different tip. The listener
 * is set after construction and is read only when a button is clicked; each of the three buttons
 * dismisses first and then reports to it, if one is set.
 */
package com.calverex.smart.activator.ui.kit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.activator.ui.kit.adapter.WifiCenterDisplayAdapter;
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper;
import com.calverex.smart.activator.ui.kit.utils.ViewUtilKt;
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.config.type.DimenType;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.widget.common.button.ThingCommonButton;

import java.util.List;

public class WifiCenterDisplayDialog extends Dialog {

    private List<WifiScanBean> mWifiScanBeanList;
    private WifiCenterDisplayAdapter mAdapter;
    private DisplayClickListener mListener;
    private boolean invisibleSkipBtn;
    private static final String TAG = "CenterDisplayDialog";

    public interface DisplayClickListener {
        void onConfirm();
        void onClose();
        void onContinue();
    }

    public void setWifiCenterDisplayListener(DisplayClickListener listener) {
        this.mListener = listener;
    }


    public WifiCenterDisplayDialog(@NonNull Context context, List<WifiScanBean> mWifiScanBeanList, boolean invisibleSkipBtn) {
        super(context);
        this.mWifiScanBeanList = mWifiScanBeanList;
        this.invisibleSkipBtn = invisibleSkipBtn;
        initView(context);
    }

    /**
     * The shorter constructors pass false for invisibleSkipBtn. The context-only one also passes
     * null, which selects the no-list form.
     */
    public WifiCenterDisplayDialog(@NonNull Context context, List<WifiScanBean> mWifiScanBeanList) {
        this(context, mWifiScanBeanList, false);
    }

    public WifiCenterDisplayDialog(@NonNull Context context) {
        this(context, null,false);
    }

    private void initClickView(View view){
        // Each handler dismisses before notifying the listener, and with a null listener a click
        // only dismisses.
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });

        view.findViewById(R.id.llClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onClose();
                }
            }
        });

        // Hiding llClose removes the close option while its handler stays attached.
        if(invisibleSkipBtn){
            view.findViewById(R.id.llClose).setVisibility(View.GONE);
        }

        view.findViewById(R.id.tvContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onContinue();
                }
            }
        });
    }

    /**
     * True for a null or empty list; initView uses this to decide which form to render.
     */
    private boolean hasNoContent() {
        return mWifiScanBeanList == null || mWifiScanBeanList.isEmpty();
    }

    private void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wifi_center_display, null, false);
        // The window width is set just below, so no layout params are passed here.
        setContentView(view);
        setCanceledOnTouchOutside(false);
        if (ActivatorLargeScreenWrapper.showAsNormalPad(context)) {
            int maxWidth = ActivatorLargeScreenWrapper.getMaxWidthForPopup(context);
            getWindow().setLayout(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Phone width is the smaller of 311dp and the screen width less the P8 padding on both
            // sides. For example, if dp2px gives 933 for 311 and 48 for the padding, a 1080 px
            // screen yields min(933, 984) = 933. A 720 px screen yields min(933, 624) = 624.
            int defaultWidth = ThingThemeUtil.dp2px(context, 311);
            int padding = ThingThemeUtil.dp2px(context, ThingTheme.INSTANCE.getDimen(String.valueOf(DimenType.P8)));
            int windowWidth = context.getResources().getDisplayMetrics().widthPixels;
            int maxWidth = windowWidth - padding*2;
            int finalWidth = maxWidth > defaultWidth ? defaultWidth : maxWidth;
            getWindow().setLayout(finalWidth, -2);
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setGravity(Gravity.CENTER_VERTICAL);

        // Click handlers are wired for both forms; the branch below only sets visibility, texts
        // and margins.
        initClickView(view);
        if (hasNoContent()) {
            renderOtherView(view, context);
        } else {
            initWithRecyclerView(view,context);
        }
    }

    private void initWithRecyclerView(View view, Context context) {
        TextView tvContinue = view.findViewById(R.id.tvContinue);
        // In the list form the continue button is hidden and the tip switches to the list wording.
        tvContinue.setVisibility(View.GONE);
        TextView tvShowWifiTips = view.findViewById(R.id.tv_show_wifi_tips);
        tvShowWifiTips.setText(R.string.thing_activator_switch_wifi_list_tips);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setVisibility(View.VISIBLE);
        mAdapter = new WifiCenterDisplayAdapter(context, mWifiScanBeanList,true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Each row gets 8dp spacing on the left, right and bottom, and only the first row also
        // gets it on top.
        recyclerView.addItemDecoration(new SpaceItemDecoration(Utils.convertDpToPixel(context, 8)));
        L.d(TAG, "gatewayBeanList.size = " + mWifiScanBeanList.size() + "   ;ScreenHeight /3 = " + ViewUtilKt.getScreenHeight()/3 + "; ViewUtilKt.dp2Int(63) = " + ViewUtilKt.dp2Int(63f));
        // Rows are estimated at dp2Int(63f) each against a cap of two thirds of the screen height
        // less dp2Int(111f). For example, a cap of 1600 - 333 = 1267 fixes a 7-row list (1323) at
        // 1267 but leaves a 6-row list (1134) alone.
        int maxListHeight = ViewUtilKt.getScreenHeight()/3*2 - ViewUtilKt.dp2Int(111f);
        if(ViewUtilKt.dp2Int(63f) * mWifiScanBeanList.size() > maxListHeight){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)recyclerView.getLayoutParams();
            layoutParams.height = maxListHeight;
            recyclerView.setLayoutParams(layoutParams);
        }
        recyclerView.setAdapter(mAdapter);
    }

    private void renderOtherView(View view, Context context) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        // With no scan results the list is hidden and the continue button is shown alongside the
        // non-list tip.
        recyclerView.setVisibility(View.GONE);

        TextView tvContinue = view.findViewById(R.id.tvContinue);
        tvContinue.setVisibility(View.VISIBLE);
        TextView tvShowWifiTips = view.findViewById(R.id.tv_show_wifi_tips);
        tvShowWifiTips.setText(R.string.thing_activator_switch_wifi_tips);

        ThingCommonButton tvCancel = view.findViewById(R.id.tvCancel);
        LinearLayout.LayoutParams lp =  (LinearLayout.LayoutParams) tvCancel.getLayoutParams();
        // The cancel button gets a 26dp top margin to space it from the content above once the
        // list is gone.
        lp.topMargin = Utils.convertDpToPixel(context, 26);
        tvCancel.setLayoutParams(lp);
    }

    /**
     * Spaces items evenly: every item has mSpace on the left, right and below, and only the first
     * also has it above. Adjacent items are therefore separated by one gap rather than two.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration{

        int mSpace = 0;

        public SpaceItemDecoration(int space){
            this.mSpace = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = mSpace;
            outRect.right = mSpace;
            outRect.bottom = mSpace;
            // Position 0 is the first adapter item; every other item keeps the zero top offset set
            // by super.
            if(parent.getChildAdapterPosition(view) == 0){
                outRect.top = mSpace;
            }
        }
    }

}

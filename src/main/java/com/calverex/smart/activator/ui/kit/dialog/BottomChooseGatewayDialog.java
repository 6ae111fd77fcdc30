/*
 * Shows a bottom-anchored dialog that lists gateways to pick from, plus cancel and skip actions.
 * The constructor inflates the layout, sizes the window and wires the buttons and list right away,
 * so the listener is normally supplied afterwards. setGatewayChooseListener keeps it for the
 * buttons and forwards it to the list adapter. Picking an item reaches the listener through the
 * adapter, while cancel and skip call onCancel or onSkip and then dismiss the dialog.
 */
package com.calverex.smart.activator.ui.kit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.activator.ui.kit.adapter.BottomChooseGatewayAdatper;
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean;
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper;
import com.calverex.smart.activator.ui.kit.utils.ViewUtilKt;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.recyclerView.decorator.HorizontalDividerItemDecoration;
import com.calverex.smart.uispecs.component.util.Utils;

import java.util.List;

public class BottomChooseGatewayDialog extends Dialog {

    private List<DeviceGatewayBean> gatewayBeanList;
    private BottomChooseGatewayAdatper mAdapter;
    private GatewayChooseListener gatewayChooseListener;
    /**
     * When true, initClickView hides the skip button.
     */
    private boolean invisibleSkipBtn;
    private static final String TAG = "BottomChooseGatewayDialog";

    public interface GatewayChooseListener{
        void onGatewayChoose(String gatewayId, String gatewayName);
        void onSkip();
        void onCancel();
    }

    /**
     * The constructor has already built the adapter while this field was still null, so a listener
     * set later must be pushed to the adapter here as well as stored for the buttons.
     */
    public void setGatewayChooseListener(GatewayChooseListener gatewayChooseListener) {
        this.gatewayChooseListener = gatewayChooseListener;
        // The adapter only exists when there were gateways to list
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(gatewayChooseListener);
        }
    }


    public BottomChooseGatewayDialog(@NonNull Context context, List<DeviceGatewayBean> gatewayBeanList, boolean invisibleSkipBtn) {
        super(context);
        this.gatewayBeanList = gatewayBeanList;
        this.invisibleSkipBtn = invisibleSkipBtn;
        initView(context);
    }

    private void initClickView(View view){
        view.findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The listener is notified before dismiss; with no listener set, the button only
               // dismisses.
               if(gatewayChooseListener != null){
                   gatewayChooseListener.onCancel();
               }
               dismiss();
            }
        });

        view.findViewById(R.id.tvSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(gatewayChooseListener != null){
                    gatewayChooseListener.onSkip();
                }
                dismiss();
            }
        });

        // Only visibility changes; the click handler set above stays attached.
        if(invisibleSkipBtn){
            view.findViewById(R.id.tvSkip).setVisibility(View.GONE);
        }
    }

    private void initRecyclerView(View view, Context context){
        // With a null or empty list no adapter is created, so mAdapter stays null and the
        // RecyclerView gets no adapter.
        if (gatewayBeanList == null || gatewayBeanList.size() == 0) {
            return;
        }

        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        mAdapter = new BottomChooseGatewayAdatper(context, gatewayBeanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).
                color(ThingTheme.INSTANCE.B4().getN7()).
                marginResId(com.calverex.dimencompat.R.dimen.thing_dp_1).showLastDivider().
                build());
        mAdapter.setOnItemClickListener(gatewayChooseListener);
        L.d(TAG, "gatewayBeanList.size = " + gatewayBeanList.size() + "   ;ScreenHeight /3 = " + ViewUtilKt.getScreenHeight()/3 + "; ViewUtilKt.dp2Int(63) = " + ViewUtilKt.dp2Int(63f));
        // The list may take two thirds of the screen height less dp2Int(111f), with integer
        // division first. For example, a 2400 px screen gives 2400/3*2 = 1600. If dp2Int(111f) is
        // 333 and dp2Int(63f) is 189, the cap is 1267. Six rows (1134) keep the layout height,
        // while seven rows (1323) are fixed at 1267 and scroll.
        int maxListHeight = ViewUtilKt.getScreenHeight()/3*2 - ViewUtilKt.dp2Int(111f);
        if(ViewUtilKt.dp2Int(63f) * gatewayBeanList.size() > maxListHeight){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)recyclerView.getLayoutParams();
            layoutParams.height = maxListHeight;
            recyclerView.setLayoutParams(layoutParams);
        }
        recyclerView.setAdapter(mAdapter);
    }

    private void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_choose_gateway , null, false);
        // Inflated with no parent, the root usually carries no layout params, so a full-width,
        // wrap-content one is made for setContentView.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // On a pad-style screen the sheet gets a 20dp bottom margin and a centered-dialog
        // background.
        if (ActivatorLargeScreenWrapper.showAsNormalPad(context)) {
            layoutParams.bottomMargin = Utils.convertDpToPixel(context, 20);
            view.setBackgroundResource(com.calverex.smart.uispecs.R.drawable.uispecs_bg_dialog_center);
        }
        setContentView(view, layoutParams);
        setCanceledOnTouchOutside(false);
        if (ActivatorLargeScreenWrapper.showAsNormalPad(context)) {
            int maxWidth = ActivatorLargeScreenWrapper.getMaxWidthForPopup(context);
            getWindow().setLayout(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitted to
            // content.
            getWindow().setLayout(-1, -2);
        }
        // A transparent window background lets the layout's own background and margin show
        // through.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setGravity(Gravity.BOTTOM);

        initClickView(view);
        initRecyclerView(view, context);
    }

}

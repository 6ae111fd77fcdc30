/*
 * Bottom-anchored location permission dialog. Its subject, icon, title and description are stored
 * by setters and applied when onCreate inflates the layout. Every setter except setLocationTitle
 * only stores a value, so calling the others after creation changes nothing on screen. Each button
 * click first dismisses the dialog and then reports BUTTON_NEGATIVE or BUTTON_POSITIVE to the
 * matching listener. show() widens the window to the full display width and dims what lies behind
 * it, but only when the context is an Activity.
 */
package com.calverex.smart.location.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.uispecs.component.util.DisplayUtil;
import com.calverex.smart.widget.ThingButton;

/**
 * 自建弹框
 */
public class LocationPermissionDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept from the constructor because initView uses it for dp conversion and show() needs it to
     * reach the Activity's window manager.
     */
    private Context mCxt;

    /**
     * 标题
     */
    private TextView mLocationTitleTv;
    /**
     * 内容
     */
    private TextView mLocationDescTv;
    /**
     * 主体
     */
    private TextView mLocationSubjectTv;
    /**
     * 主题text
     */
    private String subjectStr;

    /**
     * 主体left drawable
     */
    private Drawable drawableLeft;
    /**
     * 内容text
     */
    private String locationDesc;
    /**
     * 标题text
     */
    private String locationTitle;
    /**
     * 底部positive button
     */
    private ThingButton mLocationPositiveBtn;
    /**
     * 底部negative button
     */
    private ThingButton mLocationNegativeBtn;
    /**
     * positive dialog listener
     */
    private DialogInterface.OnClickListener mPositiveListener;
    /**
     * negative dialog listener
     */
    private DialogInterface.OnClickListener mNegativeListener;

    public LocationPermissionDialog(@NonNull Context context) {
        super(context);
        mCxt = context;
    }

    public LocationPermissionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mCxt = context;
    }

    public LocationPermissionDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mCxt = context;
    }

    /**
     * Inflates the layout and copies the stored values into it. An empty subject or description,
     * or a null title, leaves the layout's own text in place.
     */
    private void initView(Context context){
        setContentView(R.layout.thing_layout_precies_location_require);
        //主题文案
        mLocationSubjectTv = findViewById(R.id.tv_location_subject);
        if(!TextUtils.isEmpty(subjectStr)){
            mLocationSubjectTv.setText(subjectStr);
        }

        if (drawableLeft != null) {
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the icon is
            // sized here to 24dp square, for example 72x72 px at density 3.
            drawableLeft.setBounds(0, 0, DisplayUtil.dp2px(mCxt, 24), DisplayUtil.dp2px(mCxt, 24));
            mLocationSubjectTv.setCompoundDrawables(drawableLeft, null, null, null);
        }

        //标题
        mLocationTitleTv = findViewById(R.id.tv_location_title);
        // Only null is checked here, so an empty title string clears the layout's title, unlike
        // the empty checks used for the subject and description.
        if (locationTitle != null) {
            mLocationTitleTv.setText(locationTitle);
        }

        //描述内容
        mLocationDescTv = findViewById(R.id.tv_location_desc);

        if (!TextUtils.isEmpty(locationDesc)) {
            mLocationDescTv.setText(locationDesc);
        }

        //底部拒绝按钮
        mLocationNegativeBtn = findViewById(R.id.btn_location_negative);
        mLocationNegativeBtn.setOnClickListener(this);

        //底部确认按钮
        mLocationPositiveBtn = findViewById(R.id.btn_location_positive);
        mLocationPositiveBtn.setOnClickListener(this);
    }

    /**
     * Sets the window width to the display width in pixels reported by getSize, for example 1080
     * on a 1080x2340 display. It also dims the content behind the dialog to half strength.
     */
    private void setHorizontalFullscreen(Context context) {
        if (context instanceof Activity) {
            Window dialogWindow = getWindow();
            WindowManager m = ((Activity) context).getWindowManager();

            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = getWindow().getAttributes();
            Point point = new Point();
            d.getSize(point);

            //宽度设置为屏幕宽度
            p.width = point.x;
            // FLAG_DIM_BEHIND is added to the existing window flags.
            p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;

            p.dimAmount = 0.5f;
            dialogWindow.setAttributes(p);

            // A transparent window background and zero decor padding let the layout's own
            // background reach the screen edges.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View decorView = dialogWindow.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before either listener runs, so listeners always see it closed;
        // if no listener is set, the click only closes the dialog.
        dismiss();
        if (v.getId() == R.id.btn_location_negative) {
            if (mNegativeListener != null) {
                mNegativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        } else if (v.getId() == R.id.btn_location_positive) {
            if (mPositiveListener != null) {
                mPositiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Bottom gravity is set before the views are built. Turning off cancel on outside touch
        // still leaves the back key able to cancel, because the dialog stays cancelable.
        getWindow().setGravity(Gravity.BOTTOM);
        initView(mCxt);
        setCanceledOnTouchOutside(false);
    }

    public void setLocationDesc(String locationDesc) {
        this.locationDesc = locationDesc;
    }

    public void setLocationSubject(String subjectStr) {
        this.subjectStr = subjectStr;
    }

    public void setLocationSubjectLogo(Drawable subjectDrawable){
        this.drawableLeft = subjectDrawable;
    }
    /**
     * mLocationTitleTv is assigned only in initView, so a title set before the dialog is created
     * is kept and applied there.
     */
    public void setLocationTitle(String title) {
        this.locationTitle = title;
        if (mLocationTitleTv != null) {
            mLocationTitleTv.setText(title);
        }
    }

    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        this.mNegativeListener = listener;
    }

    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        this.mPositiveListener = listener;
    }

    @Override
    public void show() {
        // super.show() creates the dialog on the first show and runs onCreate, so the window
        // exists and holds its content before the width and dim changes are applied.
        super.show();
        setHorizontalFullscreen(mCxt);
    }
}

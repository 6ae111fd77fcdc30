/*
 * Exposes a native top bar to React Native as the view "TYRCTNewTopBar", inflating a layout with a
 * left back button, a tappable title and a right slot that holds an image or text. Each prop
 * setter looks up child views by id inside the given bar, updates them and attaches click
 * listeners. Clicks go through sendEvent and onChange, which emit a "topChange" event whose
 * clickedAction is "leftBtn", "centerBtn" or "rightBtn". The React context used for emitting is
 * the one stored by the latest createViewInstance, so events are only sent once a bar has been
 * created.
 */
package com.calverex.smart.rnplugin.trctnewtopbar;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.smart.utils.DensityUtil;

public class TRCTNewTopBar extends SimpleViewManager<RelativeLayout> implements ITRCTNewTopBarSpec<RelativeLayout> {
    /**
     * Shared by all bars this manager creates; it is overwritten on each createViewInstance and
     * read by onChange and by the padding and drawable lookups.
     */
    private ReactContext mReactContext;

    @Override
    public String getName() {
        return "TYRCTNewTopBar";
    }

    /**
     * Wraps the action name in a map under "clickedAction" and hands it to onChange with the bar's
     * root view, so JavaScript receives the event on the bar's view id.
     */
    private void sendEvent(RelativeLayout view, String callbackType) {
        WritableMap weableMap = Arguments.createMap();
        weableMap.putString("clickedAction", callbackType);
        onChange(view, weableMap);
    }

    /**
     * android通过组件中设置onChange属性里的getReactApplicationContext()获取反馈上层的RN实例
     */
    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    @Override
    public void onChange(View v, WritableMap event) {
        // Events are dropped when no bar has been created yet or the view is null.
        if (getReactApplicationContext() != null && v != null) {
            getReactApplicationContext()
                    .getJSModule(RCTEventEmitter.class)
                    .receiveEvent(v.getId(), "topChange", event);
        }
    }

    @Override
    public RelativeLayout createViewInstance(ThemedReactContext reactContext) {

        mReactContext = reactContext;
        RelativeLayout newTopBarLayout = (RelativeLayout) LayoutInflater.from(reactContext).inflate(R.layout.panel_tabs_toolbar, null);
        ImageView imageRightButton = (ImageView) newTopBarLayout.findViewById(R.id.right_image);
        // The right image reports "rightBtn" from creation on, even before the rightImage prop is
        // set.
        imageRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEvent(newTopBarLayout, "rightBtn");
            }
        });
        return newTopBarLayout;
    }

    @ReactProp(name = "centerText")
    @Override
    public void setCenterText(RelativeLayout view, String centerText) {
        final TextView titleView = view.findViewById(R.id.title);
        titleView.setText(centerText);
        // The listener is replaced on every centerText update, so one click emits a single
        // "centerBtn" event.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEvent(view, "centerBtn");
            }
        });
    }

    @ReactProp(name = "isLeftBack")
    @Override
    public void setIsLeftBack(RelativeLayout view, boolean isLeftBack) {
        ViewGroup leftButton = (ViewGroup) view.findViewById(R.id.left_button);
        View titleView = view.findViewById(R.id.title);
        if (isLeftBack) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendEvent(view, "leftBtn");
                }
            });
            // With the back button shown, the title needs only 5 dp of left padding; when the
            // button is gone, the title gets 16 dp from the bar edge.
            titleView.setPadding(DensityUtil.dip2px(mReactContext, 5), 0, 0, 0);
        } else {
            leftButton.setVisibility(View.GONE);
            titleView.setPadding(DensityUtil.dip2px(mReactContext, 16), 0, 0, 0);
        }
    }

    @ReactProp(name = "rightImage")
    @Override
    public void setRightImage(RelativeLayout view, String rightImageRes) {
        if (TextUtils.isEmpty(rightImageRes)) {
            // An empty or null name hides only the image; the right image button container keeps
            // its current visibility.
            view.findViewById(R.id.right_image).setVisibility(View.GONE);
        } else {
            // A non-empty name is applied only while the context has an active catalyst instance;
            // otherwise the right image keeps its previous state.
            if (mReactContext != null && mReactContext.hasActiveCatalystInstance()) {
                String type = mReactContext.getPackageName();
                // Maps the JS name to a drawable in the app package: every "ty" becomes "thing"
                // and "panel_" is prepended, so "ty_edit" resolves to the drawable
                // "panel_thing_edit".
                String imageRes = rightImageRes.replace("ty", "thing");
                int namIndentifier = mReactContext.getResources().getIdentifier("panel_" + imageRes, "drawable", type);
                final ImageView imageRightButton = (ImageView) view.findViewById(R.id.right_image);
                imageRightButton.setImageResource(namIndentifier);
                view.findViewById(R.id.right_image).setVisibility(View.VISIBLE);
                view.findViewById(R.id.right_image_button).setVisibility(View.VISIBLE);
                view.findViewById(R.id.right_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendEvent(view, "rightBtn");
                    }
                });
            }
        }
    }

    @ReactProp(name = "rightText")
    @Override
    public void setRightText(RelativeLayout view, String rightText) {
        ((TextView) view.findViewById(R.id.right_text)).setText(rightText);
        // Text is shown by making its container visible; the "rightBtn" listener goes on the
        // shared right_button, the same view rightImage uses.
        view.findViewById(R.id.right_text_button).setVisibility(View.VISIBLE);
        view.findViewById(R.id.right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEvent(view, "rightBtn");
            }
        });
    }
}

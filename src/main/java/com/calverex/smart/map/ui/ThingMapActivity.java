package com.calverex.smart.map.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.calverex.smart.map.bean.LocationInfo;
import com.calverex.smart.map.bean.ThingMapAddress;
import com.calverex.smart.map.bean.ThingMapResult;
import com.calverex.smart.map.inter.MapInitConfig;
import com.calverex.smart.map.starter.ThingMapStarter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

import kotlin.Pair;

/**
 * The map page that ThingMapStarter and the home's MapPresenter open (route thing_map_tool_cmp): it reads the
 * starter's extras, opens at the place given, and on confirm hands the place at the map's centre back both ways
 * its callers wait for it: to the starter's callback (by the callback id in the extras) and as result 10001
 * with lat, lng and address.
 */
@ThingPageRoute(path = ThingMapStarter.ROUTER_TARGET_THING_MAP_ACTIVITY)
public class ThingMapActivity extends MapActivity {

    /** The result code the home's pages read the picked place under. */
    public static final int RESULT_MAP = 10001;

    protected Button mConfirmButton;

    /** The address the map last gave for its centre, else the name the caller gave the place. */
    private String mAddress;

    @Override
    public MapInitConfig getMapInitConfig() {
        Intent intent = getIntent();
        isAutoPositioning = ThingMapStarter.Companion.getExtraAutoLocate(intent);
        MapInitConfig config = super.getMapInitConfig();
        Pair<Double, Double> at = ThingMapStarter.Companion.getExtraLocationCoordinate(intent);
        if (at.getFirst() != 0d || at.getSecond() != 0d) {
            config.setInitLocation(at.getFirst(), at.getSecond());
        }
        return config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = ThingMapStarter.Companion.getExtraTitle(intent);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        mAddress = ThingMapStarter.Companion.getExtraLocationName(intent);
        if (ThingMapStarter.Companion.getExtraShowConfirmButton(intent)) {
            String text = ThingMapStarter.Companion.getExtraConfirmButtonText(intent);
            mConfirmButton = new Button(this);
            mConfirmButton.setText(TextUtils.isEmpty(text) ? getString(com.calverex.smart.base.R.string.thing_confirm) : text);
            mConfirmButton.setOnClickListener(v -> confirmLocation());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mContentLayout.addView(mConfirmButton, params);
        }
    }

    @Override
    public void showAddress(@Nullable ThingMapAddress address) {
        if (address != null && !TextUtils.isEmpty(address.address)) {
            mAddress = address.address;
        }
    }

    @Override
    public void showAddress(String address) {
        if (!TextUtils.isEmpty(address)) {
            mAddress = address;
        }
    }

    /** Hands the place at the map's centre to the caller and closes the page. */
    public void confirmLocation() {
        LocationInfo at = mMapPresenter.getCurrentCameraPosition();
        ThingMapStarter.Companion.callbackMapResult(ThingMapStarter.Companion.getExtraCallbackId(getIntent()),
                new ThingMapResult(at.getLat(), at.getLng(), mAddress));
        Intent data = new Intent();
        data.putExtra("lat", at.getLat());
        data.putExtra("lng", at.getLng());
        data.putExtra("address", mAddress);
        setResult(RESULT_MAP, data);
        finish();
    }
}

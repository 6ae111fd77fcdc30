package com.calverex.smart.uibizcomponents.homedevicelinearcard;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uibizcomponents.home.devicecard.api.IDeviceCardDescriber;
import com.calverex.smart.widget.ThingTextView;

/**
 * The large (linear) device card's views beyond the small card's: the quick functions' label and grid, the room where
 * a recommended scene is shown, and the view that stands beside the status line while any of it shows. Any may be
 * null when a card style has none.
 */
public interface ILargeDeviceCardDescriber extends IDeviceCardDescriber {
    ThingTextView getDevFuncTextView();

    RecyclerView getDevFuncRecyclerView();

    FrameLayout getRecommendView();

    View getStatusHelperView();
}

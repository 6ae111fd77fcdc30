package com.calverex.smart.activator.device.discover.activity;

import android.os.Bundle;

import com.calverex.smart.activator.device.discover.R;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.base.fragment.BaseFragment;

/**
 * [DiscoverDeviceActivity] hosts the UI of the device discovery flow.
 *
 * Subclasses decide which fragment is shown by implementing {@link #initFragment()}.
 */
public abstract class DiscoverDeviceActivity extends BaseActivity {

    /**
     * Abstract method to initialize the fragment for this activity.
     * Implementing classes must define the specific fragment that will be
     * displayed when the activity is initialized.
     */
    public abstract void initFragment();

    /**
     * Adds a given fragment to the activity's container.
     *
     * @param fragment The fragment to be added to the activity. If it is null, the
     *                 method will exit without performing any action.
     */
    public void addFragment(BaseFragment fragment) {
        if (fragment == null) {
            return;
        }

        // The fragment's toString() is the tag, so each instance gets its own tag.
        // commitAllowingStateLoss lets a commit issued after state is saved go through instead of
        // throwing, at the cost of that change being lost if the activity is restored.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_frame_layout_container, fragment, fragment.toString())
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initFragment, since addFragment needs the container view
        // to exist.
        setContentView(R.layout.activity_discover_device);
        if (savedInstanceState == null) {
            initFragment();
        }
    }
}

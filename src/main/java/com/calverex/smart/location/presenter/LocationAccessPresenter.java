/*
 * Builds the two-entry allowed/not-allowed choice list for an ILocationAccessView and reads a
 * stored choice for one dimension key from preferences. updateListView needs the two-argument
 * constructor, because the one-argument constructor leaves the view null. getSelectedMode does not
 * touch the view, so it works with either constructor.
 */
package com.calverex.smart.location.presenter;

import android.content.Context;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.location.ui.ILocationAccessView;
import com.calverex.smart.location.ui.R;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;

public class LocationAccessPresenter extends BasePresenter {
    private static final String TAG = "LocationAccessPresenter";
    private Context mCxt;
    private ILocationAccessView mView;

    public LocationAccessPresenter(Context context) {
        super(context);
        mCxt = context;
    }

    public LocationAccessPresenter(Context context, ILocationAccessView view) {
        this(context);
        mView = view;
    }

    /**
     * Packs a title, tag and switch mode into a MenuBean; the list below gives mode 1 to the
     * allowed entry and mode 0 to the not-allowed one.
     */
    private MenuBean getCheckBoxBean(String name, String tag, int status) {
        MenuBean bean = new MenuBean();
        bean.setTitle(name);
        bean.setTag(tag);
        bean.setSwitchMode(status);
        return bean;
    }

    private ArrayList<MenuBean> getSettingsModeList() {
        ArrayList<MenuBean> beanList = new ArrayList<>();
        MenuBean precise = getCheckBoxBean(mCxt.getString(R.string.thing_location_auth_apply_allowed), "location_access_allowed", 1);
        MenuBean rough = getCheckBoxBean(mCxt.getString(R.string.thing_location_auth_apply_not_allowed), "location_access_not_allowed", 0);
        // The not-allowed entry is added first, so index 0 has the tag
        // "location_access_not_allowed" and index 1 has the tag "location_access_allowed".
        beanList.add(rough);
        beanList.add(precise);
        return beanList;
    }

    public void updateListView() {
        mView.updateView(getSettingsModeList());
    }

    /**
     * get selected settings mode.
     *
     * @param dimensionKey suffix of the SP key location-dimensionKey-xxxx
     * @return 0 do not allow precise applying;1 allow precise applying;-1 no value stored
     */
    public int getSelectedMode(String dimensionKey) {
        // For dimensionKey "abc" the key read is "location-dimensionKey-abc".
        String key = "location-dimensionKey-".concat(dimensionKey);
        String statusStr = PreferencesUtil.getString(key);
        int result = -1;
        if (!statusStr.isEmpty()) {
            // Only the exact text "true" gives 1, so stored values such as "TRUE" or "false" give
            // 0, while an empty value leaves -1.
            result = "true".equals(statusStr) ? 1 : 0;
        } else {
            L.e(TAG, String.format("dimensionKey: %s is empty. unbelievable, it should be given value when require precise location.", key));
        }
        return result;
    }
}

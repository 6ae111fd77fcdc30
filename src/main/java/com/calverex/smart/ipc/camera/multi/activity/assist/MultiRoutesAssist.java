/*
 * Drives channel-count selection for a multi-camera screen through two controls: a tab strip
 * (MultiTabSelectLayout) and a toolbar text that opens a popup picker built by
 * CameraMultiChannelUtil. Both controls report the chosen count through the same
 * OnSelectChannelListener. Only tab selections update the stored channel, and that stored value is
 * what the popup opens with. The constructor binds the views and then fills them from
 * supportMultiList, whose entries are parsed as integers. The owning activity is expected to call
 * updateConfiguration on rotation and destroy when it finishes.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.camera.uiview.view.MultiTabSelectLayout;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.multi.utils.CameraMultiChannelUtil;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class MultiRoutesAssist {
    static final String TAG = "MultiRoutesAssist";
    private final IMultiPresenter mPresenter;
    private final CameraMultiActivity mMultiActivity;
    private MultiTabSelectLayout cameraMultiSelect;
    private TextView mFullToolBarChannelTxt;
    /**
     * Last count chosen on the tab strip. It starts at 4 and only the tab listener changes it.
     */
    private int channel = 4;
    /**
     * Supported counts as numeric strings, in display order. initSelectChannel uses the first
     * entry as the initial selection, and the toolbar text is hidden unless there are at least two
     * entries.
     */
    private final List<String> supportMultiList;
    private CameraMultiChannelUtil mMultiChannelUtil;

    private final OnSelectChannelListener onSelectChannelListener;

    public interface OnSelectChannelListener {
        void onSelected(int channel);
    }

    public MultiRoutesAssist(CameraMultiActivity activity, IMultiPresenter presenter,List<String> supportMultiList, OnSelectChannelListener onSelectChannelListener) {
        this.mPresenter=presenter;
        this.mMultiActivity=activity;
        this.onSelectChannelListener = onSelectChannelListener;
        this.supportMultiList = supportMultiList;
        // Fields are assigned before these calls because initSelectChannel reads supportMultiList
        // and both views.
        findView();
        initSelectChannel();
    }

    private void findView() {
        cameraMultiSelect = mMultiActivity.findViewById(R.id.camera_multi_select);
        mFullToolBarChannelTxt = mMultiActivity.findViewById(R.id.camera_full_channel);
    }

    private void showSelectChannelWindow(Activity view) {
        // Dismissing the earlier popup first means tapping twice never stacks two popups.
        if (mMultiChannelUtil != null) {
            mMultiChannelUtil.dismissPopWindow();
        }
        mMultiChannelUtil = new CameraMultiChannelUtil();
        mMultiChannelUtil.showPopWindow(view, mFullToolBarChannelTxt, channel,supportMultiList, new CameraMultiChannelUtil.ChannelItemCallback() {
            @Override
            public void channelCall(int channel) {
                // The lambda parameter shadows the field, so a popup pick moves the tab strip and
                // notifies the listener but does not assign the channel field itself.
                cameraMultiSelect.setSelectMode(channel, false);
                if (onSelectChannelListener!=null){
                    onSelectChannelListener.onSelected(channel);
                }
            }
        });
    }

    public void destroy(){
        // The static MultiCameraBean call runs before the popup is dismissed. It runs even when no
        // popup was ever opened.
        MultiCameraBean.autoSetNoReleaseIndex();
        if (mMultiChannelUtil!=null){
            mMultiChannelUtil.dismissPopWindow();
        }
    }

    public void initSelectChannel(){
        cameraMultiSelect.showChannelList(supportMultiList, mMultiActivity);
        cameraMultiSelect.setOnSelectedListener(new MultiTabSelectLayout.OnSelectedListener() {
            @Override
            public void onSelected(int position) {
                channel = position;
                if (onSelectChannelListener!=null){
                    onSelectChannelListener.onSelected(channel);
                }
                // The label is the number followed by the unit string. Position 9 shows as "9"
                // plus the channel unit.
                mFullToolBarChannelTxt.setText(position+mMultiActivity.getString(R.string.ipc_nvr_channel_unit));
            }
        });
        int i=4;
        if (supportMultiList!=null && supportMultiList.size()>0){
            // parseInt throws NumberFormatException if the first entry is not numeric. A null or
            // empty list keeps the default of 4.
            i=Integer.parseInt(supportMultiList.get(0));
        }
        cameraMultiSelect.setSelectMode(i,false);
        int size=supportMultiList==null?0:supportMultiList.size();
        // For example, a null list gives size 0, and a list with one entry gives size 1. Both hide
        // the text, since there is nothing to switch between.
        mFullToolBarChannelTxt.setVisibility(size<=1?View.GONE:View.VISIBLE);
        RXClickUtils.clickView(mFullToolBarChannelTxt, new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View v) {
                showSelectChannelWindow(mMultiActivity);
            }
        });
        mFullToolBarChannelTxt.setText(i+mMultiActivity.getString(R.string.ipc_nvr_channel_unit));
    }

    public void setEnable(boolean isEnable){
        mFullToolBarChannelTxt.setEnabled(isEnable);
        cameraMultiSelect.setEnable(isEnable);
    }

    /**
     * 屏幕翻转
     */
    public void updateConfiguration() {
        L.i(TAG, "updateConfiguration");
        // Rebuilds the tab strip for the new layout and closes any open popup. The next tap then
        // creates a fresh one.
        cameraMultiSelect.showChannelList(supportMultiList, mMultiActivity);
        if (mMultiChannelUtil != null) {
            mMultiChannelUtil.dismissPopWindow();
        }
    }

    public int getChannel() {
        return channel;
    }

    public MultiTabSelectLayout getMultiTabSelectLayout(){
        return cameraMultiSelect;
    }
}

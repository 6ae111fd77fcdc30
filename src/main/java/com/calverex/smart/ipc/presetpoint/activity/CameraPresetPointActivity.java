/*
 * Lists a camera's preset points and opens a preview for the one the user taps. onCreate sets the
 * theme, builds the toolbar and a vertical list, and sizes the header image. It then creates a
 * presenter that fetches the points and delivers them through updatePresetPoint. A tap starts the
 * HD preview when LargeScreenUtil.showAsPad reports a large screen, and the phone preview
 * otherwise. onDestroy releases the presenter.
 */
package com.calverex.smart.ipc.presetpoint.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;
import com.calverex.smart.ipc.presetpoint.adapter.CameraPresetPointAdapter;
import com.calverex.smart.ipc.presetpoint.contract.CameraPresetPointContract;
import com.calverex.smart.ipc.presetpoint.present.CameraPresetPointPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.smart.utils.WidgetUtils;

import java.util.List;

@ThingPageRoute(path = "camera_preset_point")
public class CameraPresetPointActivity extends BaseCameraActivity implements CameraPresetPointContract.ICameraPresetPointView {

    private ImageView presetPointIv;
    private RecyclerView presetPointRv;
    private CameraPresetPointAdapter presetPointAdapter;
    private CameraPresetPointPresenter presetPointPresenter;

    private void initView() {

        presetPointIv = findViewById(R.id.iv_preset_point);
        presetPointRv = findViewById(R.id.rv_preset_point_list);

        presetPointAdapter = new CameraPresetPointAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        presetPointRv.setLayoutManager(manager);
        presetPointRv.setAdapter(presetPointAdapter);
        // Both branches send the same two extras: the device id under "extra_camera_uuid" and the
        // tapped point under "point", which the preview screens read back. The position argument
        // is not used here.
        presetPointAdapter.setmOnItemClickListener(new CameraPresetPointAdapter.OnItemClickListener() {
            @Override
            public void onClick(String pointNumber,int position) {
                if(LargeScreenUtil.showAsPad(null)) {
                    startActivity(new Intent(CameraPresetPointActivity.this, CameraPresetPointPreviewActivityHD.class)
                            .putExtra("extra_camera_uuid", mDevId)
                            .putExtra("point", pointNumber));
                }else{
                    startActivity(new Intent(CameraPresetPointActivity.this, CameraPresetPointPreviewActivity.class)
                            .putExtra("extra_camera_uuid", mDevId)
                            .putExtra("point", pointNumber));
                }
            }
        });

        // Must run after presetPointIv is looked up, because it rewrites that view's layout
        // params.
        requestVideoLayout();
    }

    private void initPresenter() {
        // Results come back asynchronously through updatePresetPoint. That path needs
        // presetPointAdapter, so initView must already have run.
        presetPointPresenter = new CameraPresetPointPresenter(this, this, mDevId);
        presetPointPresenter.getPresetPoints();
    }

    private void requestVideoLayout() {
        int width = WidgetUtils.getScreenWidth(this);
        int height = 0;
        boolean isPad= LargeScreenUtil.showAsPad(null);
        if(isPad){
            // Integer division truncates. For a width of 1080 the large-screen height is 1080*9/32
            // = 303, and the phone height is 1080*9/16 = 607.
            height= (width * 9 / 32);
        }else{
            height= (width * 9 / 16);
        }
        // The cast assumes the image's parent is a LinearLayout. Any other parent makes it throw
        // ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) presetPointIv.getLayoutParams();
        lp.width = width;
        lp.height = height;
        lp.topMargin = 0;
        presetPointIv.setLayoutParams(lp);
        presetPointIv.requestLayout();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage).resourceId, null);
        setTitle(getPageName());
        setToolBarColor(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_title_color).data);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, and so before initToolbar reads the theme attributes.
        CameraUIThemeUtils.setCurrentThemeId(1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_preset_point_activity);
        initToolbar();
        initView();
        initPresenter();
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before initPresenter ever assigned the
        // presenter.
        if (presetPointPresenter != null) {
            presetPointPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return getString(R.string.ipc_settings_preset_point);
    }

    @Override
    public void updatePresetPoint(List<String> presetPointList) {
        // Hands the whole list to the adapter, which replaces what the rows show.
        presetPointAdapter.updateData(presetPointList);
    }

}

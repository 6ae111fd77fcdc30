/*
 * Shows faces to add one at a time in a pager, with buttons to close, refuse or agree.
 * FaceAddPresenter owns the face list and sets up the pager and progress line. The activity passes
 * itself as IFaceAddView, and through it the presenter advances pages, updates progress and the
 * "current of total" text, shows errors and closes the page.
 */
package com.calverex.smart.ipc.recognition.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.view.ProgressLine;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.recognition.presenter.FaceAddPresenter;
import com.calverex.smart.ipc.recognition.view.IFaceAddView;
import com.calverex.smart.ipc.recognition.widget.AddFaceItemViewPager;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.Locale;

public class FaceRecognitionAddFaceActivity extends BaseActivity implements IFaceAddView {

    private ImageView ivClosePage, ivRefuseAddPerson, ivAgreeAddPerson;
    private AddFaceItemViewPager vpgAddFaceItem;
    private ProgressLine progressLine;
    private FaceAddPresenter faceAddPresenter;
    private TextView tvShowCurrentLocation;

    private void init() {
        // init is called only after every findViewById in onCreate, because the presenter's calls
        // back into this view use those fields.
        faceAddPresenter = new FaceAddPresenter(getBaseContext(), this);
        faceAddPresenter.initList();
        ivClosePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faceAddPresenter.closePage();
            }
        });
        ivRefuseAddPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faceAddPresenter.agreeOrRefuseAdd(false);
            }
        });
        ivAgreeAddPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result code is set before the presenter handles the agreement, so the caller
                // gets 202 when this activity finishes. Refuse and close leave the result unset.
                setResult(202);
                faceAddPresenter.agreeOrRefuseAdd(true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-from-bottom transition is applied after super.onBackPressed has started
        // finishing the activity.
        overridePendingTransition(R.anim.camera_slide_bottom_in, R.anim.camera_slide_bottom_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_add_face);
        ivClosePage = findViewById(R.id.iv_camera_close_add_person_page);
        ivRefuseAddPerson = findViewById(R.id.iv_camera_refuse_add_person);
        ivAgreeAddPerson = findViewById(R.id.iv_camera_agree_add_person);
        vpgAddFaceItem = findViewById(R.id.vpg_add_item);
        progressLine = findViewById(R.id.pl_item_progress);
        tvShowCurrentLocation = findViewById(R.id.tv_tip_cur_location);
        init();
    }

    @Override
    public void onDestroy() {
        if (faceAddPresenter != null) {
            faceAddPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void scrollToNext() {

        // With no adapter there are no pages to advance through.
        if (vpgAddFaceItem.getAdapter() == null) {
            return;
        }
        // Example: with 3 pages, index 1 moves to 2 with animation. At index 2, the last page, the
        // presenter closes the page.
        if (vpgAddFaceItem.getCurrentItem() < (vpgAddFaceItem.getAdapter().getCount() - 1)) {
            vpgAddFaceItem.setCurrentItem(vpgAddFaceItem.getCurrentItem() + 1, true);
        } else {
            faceAddPresenter.closePage();
        }

    }

    @Override
    public String getPageName() {
        return "FaceRecognitionAddFaceAddActivity";
    }

    public static Intent gotoAddFaceActivity(Context context) {
        return new Intent(context, FaceRecognitionAddFaceActivity.class);
    }
    @Override
    public void closeActivity() {
        // Closing is done by BaseActivity's finishActivity.
        finishActivity();
    }
    @Override
    public void showError() {
        CameraToastUtil.shortToast(this, getString(R.string.voice_nonetwork));
    }

    @Override
    public void showErrorStr(String errorStr) {
        CameraToastUtil.shortToast(this, errorStr);
    }

    @Override
    public void initViewPager() {
        faceAddPresenter.initViewPager(vpgAddFaceItem, progressLine);
    }

    @Override
    public void setLineProgress(int progress) {
        progressLine.setTarget(progress);
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void setStringCount(int current, int total) {
        // Both numbers are turned into strings before formatting. For example, current 2 and total
        // 5 fill the two placeholders of the tip text in order. The lint suppression turns off the
        // format-argument check for this resource.
        tvShowCurrentLocation.setText(String.format(Locale.US, getResources().getString(R.string.ipc_ai_fr_tag_tip1), String.valueOf(current), String.valueOf(total)));
    }
}

/*
 * Ties the cloud disk screen's layout to typed view references, including a list, a custom
 * progress view and two alternative containers. The one-argument inflate delegates to the
 * three-argument form, which inflates activity_cloud_disk's layout and calls bind on the root.
 * bind checks thirteen required children one by one, in the order they are declared. The toolbar
 * child is turned into a nested binding, and the rest are stored as they are found. A missing id
 * stops the walk at once and becomes a NullPointerException naming that id, so callers either get
 * a fully populated binding or none at all.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.ProgressView;
import com.calverex.smart.ipc.camera.ui.R;

public final class ActivityCameraCloudDiskBinding implements ViewBinding {
  /**
   * Private root; callers reach it only through getRoot, which returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final TextView cameraCloudDiskCapacity;

  @NonNull
  public final LinearLayout cameraCloudDiskOpend;

  /**
   * The list's adapter and layout manager are not set here; the binding only holds the reference.
   */
  @NonNull
  public final RecyclerView cameraCloudDiskRvDevices;

  /**
   * Typed as the app's ProgressView, so the view declared with this id in the layout must be that
   * class or a subclass of it.
   */
  @NonNull
  public final ProgressView cameraCloudDiskStoragePv;

  @NonNull
  public final TextView cameraCloudDiskTxtExpiredData;

  @NonNull
  public final TextView cameraCloudDiskTxtLeftCh;

  @NonNull
  public final TextView cameraCloudDiskTxtServiceName;

  /**
   * Both this container and the LinearLayout above are required lookups, so the layout must
   * contain both ids whatever the screen later shows.
   */
  @NonNull
  public final FrameLayout cameraCloudDiskUnopend;

  @NonNull
  public final TextView cloudDiskBtnBuy;

  @NonNull
  public final ImageView cloudDiskImgServiceStatus;

  @NonNull
  public final TextView cloudDiskTxtServiceContent;

  @NonNull
  public final TextView cloudDiskTxtServiceTitle;

  /**
   * Only bind calls this constructor, and only after all thirteen lookups have returned non-null
   * views.
   */
  private ActivityCameraCloudDiskBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull TextView cameraCloudDiskCapacity, @NonNull LinearLayout cameraCloudDiskOpend,
      @NonNull RecyclerView cameraCloudDiskRvDevices, @NonNull ProgressView cameraCloudDiskStoragePv,
      @NonNull TextView cameraCloudDiskTxtExpiredData, @NonNull TextView cameraCloudDiskTxtLeftCh,
      @NonNull TextView cameraCloudDiskTxtServiceName, @NonNull FrameLayout cameraCloudDiskUnopend,
      @NonNull TextView cloudDiskBtnBuy, @NonNull ImageView cloudDiskImgServiceStatus,
      @NonNull TextView cloudDiskTxtServiceContent, @NonNull TextView cloudDiskTxtServiceTitle) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cameraCloudDiskCapacity = cameraCloudDiskCapacity;
    this.cameraCloudDiskOpend = cameraCloudDiskOpend;
    this.cameraCloudDiskRvDevices = cameraCloudDiskRvDevices;
    this.cameraCloudDiskStoragePv = cameraCloudDiskStoragePv;
    this.cameraCloudDiskTxtExpiredData = cameraCloudDiskTxtExpiredData;
    this.cameraCloudDiskTxtLeftCh = cameraCloudDiskTxtLeftCh;
    this.cameraCloudDiskTxtServiceName = cameraCloudDiskTxtServiceName;
    this.cameraCloudDiskUnopend = cameraCloudDiskUnopend;
    this.cloudDiskBtnBuy = cloudDiskBtnBuy;
    this.cloudDiskImgServiceStatus = cloudDiskImgServiceStatus;
    this.cloudDiskTxtServiceContent = cloudDiskTxtServiceContent;
    this.cloudDiskTxtServiceTitle = cloudDiskTxtServiceTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that gives no parent and no attachment; the returned root has no layout
   * params from a container.
   */
  @NonNull
  public static ActivityCameraCloudDiskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraCloudDiskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent only supplies layout params, and the
    // addView below handles attaching when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_camera_cloud_disk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraCloudDiskBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      // The search covers the descendants of rootView but not rootView itself; null means no such
      // id under it.
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // Binding the toolbar right after finding it means any check it makes happens before the
      // remaining lookups.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.camera_cloud_disk_capacity;
      TextView cameraCloudDiskCapacity = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskCapacity == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_opend;
      LinearLayout cameraCloudDiskOpend = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskOpend == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_rv_devices;
      RecyclerView cameraCloudDiskRvDevices = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskRvDevices == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_storage_pv;
      // findChildViewById is generic, so the cast to ProgressView happens at this assignment; a
      // view of another class with this id throws ClassCastException instead of reaching the null
      // check.
      ProgressView cameraCloudDiskStoragePv = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskStoragePv == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_txt_expired_data;
      TextView cameraCloudDiskTxtExpiredData = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskTxtExpiredData == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_txt_left_ch;
      TextView cameraCloudDiskTxtLeftCh = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskTxtLeftCh == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_txt_service_name;
      TextView cameraCloudDiskTxtServiceName = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskTxtServiceName == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_unopend;
      FrameLayout cameraCloudDiskUnopend = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskUnopend == null) {
        break missingId;
      }

      id = R.id.cloud_disk_btn_buy;
      TextView cloudDiskBtnBuy = ViewBindings.findChildViewById(rootView, id);
      if (cloudDiskBtnBuy == null) {
        break missingId;
      }

      id = R.id.cloud_disk_img_service_status;
      ImageView cloudDiskImgServiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (cloudDiskImgServiceStatus == null) {
        break missingId;
      }

      id = R.id.cloud_disk_txt_service_content;
      TextView cloudDiskTxtServiceContent = ViewBindings.findChildViewById(rootView, id);
      if (cloudDiskTxtServiceContent == null) {
        break missingId;
      }

      id = R.id.cloud_disk_txt_service_title;
      TextView cloudDiskTxtServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (cloudDiskTxtServiceTitle == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast fails after all lookups have passed.
      return new ActivityCameraCloudDiskBinding((RelativeLayout) rootView, binding_actionBarLayout,
          cameraCloudDiskCapacity, cameraCloudDiskOpend, cameraCloudDiskRvDevices,
          cameraCloudDiskStoragePv, cameraCloudDiskTxtExpiredData, cameraCloudDiskTxtLeftCh,
          cameraCloudDiskTxtServiceName, cameraCloudDiskUnopend, cloudDiskBtnBuy,
          cloudDiskImgServiceStatus, cloudDiskTxtServiceContent, cloudDiskTxtServiceTitle);
    }
    // id is whatever the last assignment set before the break. If cloud_disk_btn_buy were missing,
    // the walk would stop after nine earlier successes, and the message would carry the qualified
    // name of R.id.cloud_disk_btn_buy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

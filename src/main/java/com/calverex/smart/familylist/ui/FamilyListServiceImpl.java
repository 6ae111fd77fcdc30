/*
 * Shows the family-list popup for a given activity by keeping one HomeFuncManager and forwarding
 * each show call to it with the anchor view. Both show overloads first call createIfNull, which
 * rebuilds the manager whenever the activity differs from the one it was built for. onDestroy
 * releases the manager's presenter and clears the reference, so the next show builds a new one.
 */
package com.calverex.smart.familylist.ui;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.familylist.api.AbsFamilyListService;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.familylist.api.AbsFamilyListService")
public class FamilyListServiceImpl extends AbsFamilyListService {

    private HomeFuncManager mHomeFuncManager;
    private boolean isHideManager = false;

    /**
     * Rebuilds only when there is no manager or the activity differs by identity; repeated shows
     * on the same activity reuse it.
     */
    private void createIfNull(Activity activity) {
        if (mHomeFuncManager==null||mHomeFuncManager.attachedActivityChanged(activity)){
            // Each rebuild adds another observer to the new activity. When that activity is
            // destroyed, the current manager is torn down if it still belongs to that activity.
            if (activity instanceof LifecycleOwner) {
                ((LifecycleOwner) activity).getLifecycle().addObserver(new SimpleLifecycleObserver() {
                    @Override
                    public void onDestroy(@NonNull LifecycleOwner owner) {
                        // A manager that was already rebuilt for another activity is left alone,
                        // so destroying an older activity cannot tear down the newer manager.
                        if (mHomeFuncManager != null && !mHomeFuncManager.attachedActivityChanged(activity)) {
                            FamilyListServiceImpl.this.onDestroy();
                        }
                    }
                });
            }
            // The old manager's presenter is released before it is replaced.
            onDestroy();
            mHomeFuncManager = new HomeFuncManager(activity);
        }
    }


    @Override
    public void onDestroy() {
        if (mHomeFuncManager!=null){
            mHomeFuncManager.onDestroy();
            mHomeFuncManager = null;
        }
    }

    @Override
    public void show(Activity activity, View anchorView) {
        L.i("HomeFuncManager","try show");
        createIfNull(activity);
        // This overload passes isHideManager as false, so the manage row is shown.
        mHomeFuncManager.show(anchorView);
    }

    @Override
    public void show(Activity activity, boolean isHideManager,View anchorView) {
        L.i("HomeFuncManager","try show  isHideManager="+isHideManager);
        this.isHideManager=isHideManager;
        createIfNull(activity);
        mHomeFuncManager.show(anchorView,isHideManager);
    }
}

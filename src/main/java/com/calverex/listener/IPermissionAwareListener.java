package com.calverex.listener;

import android.app.Activity;
import android.content.Intent;

/** A flow waiting on permissions: told of the page's results and of the permission answers. */
public interface IPermissionAwareListener {
    boolean isHightAccuracyLocationGrantRequiring();

    void onActivityResult(Activity self, int requestCode, int resultCode, Intent data);

    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onSubjectiveDestroy();
}

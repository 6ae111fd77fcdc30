package com.calverex.smart.archer.api.lifecycle;

import android.content.Intent;
import android.os.Bundle;

/** The activity callbacks the page passes on to its container and the container to its cells. */
public interface IActivityCallback {
    default void onActivityResult(int requestCode, int resultCode, Intent data) {}

    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}

    default void onSaveInstanceState(Bundle outState) {}

    default void onRestoreInstanceState(Bundle savedInstanceState) {}
}

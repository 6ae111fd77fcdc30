package com.calverex.smart.widget.loading.api;

public interface IThingLoadingToastController {
    void dismiss();
}

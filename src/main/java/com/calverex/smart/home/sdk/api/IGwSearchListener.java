package com.calverex.smart.home.sdk.api;

import com.calverex.smart.android.hardware.bean.HgwBean;

/** Hears a gateway announcing itself on the local network. */
public interface IGwSearchListener {
    void onDevFind(HgwBean hgwBean);
}

package com.calverex.smart.device.list.api;

import androidx.fragment.app.FragmentActivity;

/** Keeps the activities the list lives in and hands out the current one. */
public interface IContextChain {
    void addActivity(FragmentActivity activity);

    FragmentActivity getActivity();
}

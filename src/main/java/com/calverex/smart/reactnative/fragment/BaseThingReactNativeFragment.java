/*
 * Base Fragment that shows a React Native screen. onCreateView inflates the container layout and
 * wires the ThingReactRootView to the subclass's loaded listener. onViewCreated then asks the
 * subclass for a delegate, and later lifecycle, result and permission callbacks are forwarded to
 * it. The fragment also acts as the back-button handler, sending the default back action to the
 * hosting activity's dispatcher.
 */
package com.calverex.smart.reactnative.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.calverex.react_native_container.R;
import com.calverex.smart.reactnative.delegate.BaseThingReactDelegate;
import com.calverex.smart.reactnative.delegate.ThingReactDelegate;
import com.calverex.smart.reactnative.view.ThingReactRootView;
import com.calverex.stencil.base.fragment.BaseFragment;

public abstract class BaseThingReactNativeFragment extends BaseFragment implements DefaultHardwareBackBtnHandler {

    private BaseThingReactDelegate mDelegate;
    protected ThingReactRootView mThingReactRootView;

    public abstract ThingReactRootView.ReactRootViewLoadedListener getReactRootViewLoadedListener();

    public BaseThingReactDelegate getDelegate(){
        return mDelegate;
    }
    @Override
    public String getPageName() {
        // Each subclass reports its own simple class name as the page name.
        return this.getClass().getSimpleName();
    }

    public abstract BaseThingReactDelegate createReactDelegate();

    /**
     * An override must return a view containing R.id.thing_fragment_reactroot as a
     * ThingReactRootView, because onCreateView casts that child and sets a listener on it.
     */
    public View getReactRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_rn_container, container, false);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        FragmentActivity activity = getActivity();
        // Only an AppCompatActivity host receives the back event; with any other host, or no
        // activity, the call does nothing.
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onActivityResult(int i, int i1, @Nullable Intent intent) {
        super.onActivityResult(i, i1, intent);
        // Every forwarding method checks mDelegate for null, since createReactDelegate may return
        // null.
        ThingReactDelegate delegate = mDelegate;
        if (delegate != null) {
            delegate.onActivityResult(i, i1, intent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getReactRootView(inflater, container);
        mThingReactRootView = (ThingReactRootView) view.findViewById(R.id.thing_fragment_reactroot);
        mThingReactRootView.setReactRootViewLoadedListener(getReactRootViewLoadedListener());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDelegate != null) {
            mDelegate.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mDelegate != null) {
            mDelegate.onPause();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mDelegate != null) {
            mDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mDelegate != null) {
            // Passes this fragment, which implements DefaultHardwareBackBtnHandler, along with the
            // resume call.
            mDelegate.onResume(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created after onCreateView, so mThingReactRootView is already set when a subclass builds
        // the delegate.
        mDelegate = createReactDelegate();
        if (mDelegate != null) {
            mDelegate.onCreate(savedInstanceState);
        }
    }
}

/*
 * Adapts an externally registered IThingCameraSettingItemViewDelegate to the AdapterDelegate
 * contract so that plug-in rows can share the list with the built-in ones. Rows are matched by
 * comparing the class name stored in a DisplayableItemWrapper with the registered delegate's class
 * name. View creation and binding are forwarded to the registered delegate, and binding passes
 * only the row's id.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.uiview.adapter.item.DisplayableItemWrapper;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.panel.api.IThingCameraSettingItemViewDelegate;

import java.util.List;

public class DelegateWrapper extends AdapterDelegate<List<IDisplayableItem>> {

    /**
     * The registered delegate whose class name identifies the rows it owns.
     */
    private IThingCameraSettingItemViewDelegate registerDelegate;

    public DelegateWrapper(IThingCameraSettingItemViewDelegate registerDelegate) {
        this.registerDelegate = registerDelegate;
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        IDisplayableItem displayableItem = items.get(position);
        if (displayableItem instanceof DisplayableItemWrapper) {
            // The comparison uses the binary class name, so nested classes appear with '$'; two
            // wrappers around delegates of the same class would both claim the same rows.
            return ((DisplayableItemWrapper) displayableItem).getSourceViewHolderClassName().equals(getSourceDelegateClassName());
        } else {
            return false;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder,
                                    @NonNull List<Object> payloads) {
        IDisplayableItem displayableItem = items.get(position);
        if (displayableItem instanceof DisplayableItemWrapper) {
            // Only the id is passed on, so the registered delegate must find its own data for the
            // row from that id.
            String uuid = displayableItem.getId();
            registerDelegate.onBindViewHolder(viewHolder, uuid);
        }
    }

    public String getSourceDelegateClassName() {
        // Computed on each call from the runtime class, so it matches whatever concrete class was
        // registered.
        return registerDelegate.getClass().getName();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        return registerDelegate.onCreateViewHolder(viewGroup);
    }
}

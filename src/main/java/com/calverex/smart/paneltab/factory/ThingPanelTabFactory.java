/*
 * Picks a panel tab provider for a requested panel type. Each listed provider class is created by
 * reflection and asked for the panel type it serves, and the first whose answer matches is
 * returned. Hybrid container tabs come from a separate method that builds a new ThingMiniAppTab on
 * each call.
 */
package com.calverex.smart.paneltab.factory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.paneltab.api.IHybirdContainerTabFragment;
import com.calverex.smart.paneltab.api.IPanelTabFragment;

import java.util.Arrays;
import java.util.List;

public class ThingPanelTabFactory {
    /**
     * List order sets priority: the mini-app provider is tried before the RN provider, and the
     * first match wins.
     */
    private static List<String> panelTabInstanceClz = Arrays.asList(
            ThingMiniAppPanelTab.class.getName(),
            ThingRNPanelTab.class.getName());
    @Nullable
    public static IHybirdContainerTabFragment getHybirdContainerTabFragmnet(String tabType) {
        return new ThingMiniAppTab();
    }

    @Nullable
    public static IPanelTabFragment getPanelTabFragInstance(@NonNull String panelType,String devId,long groupId) {
        for (String clz : panelTabInstanceClz) {
            try {
                // Each candidate needs a public no-arg constructor; a missing class, a failed
                // constructor or a failed cast is printed and the loop goes on to the next class.
                IPanelTabFragment panelTabFragment = (IPanelTabFragment) Class.forName(clz).newInstance();
                // Calling equals on panelType means a provider that answers null simply fails to
                // match.
                if (panelType.equals(panelTabFragment.getPanelType(devId, groupId))) {
                    return panelTabFragment;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when no provider's type matches.
        return null;
    }
}

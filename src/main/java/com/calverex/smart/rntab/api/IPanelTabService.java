package com.calverex.smart.rntab.api;

import java.util.List;

/**
 * The panels shown as tabs: their product ids and UI ids (their files are kept when caches are cleared).
 */
public interface IPanelTabService {
    List<String> getPanelPids();

    List<String> getPanelUiids();
}

package com.calverex.smart.dp.parser.api;

import java.util.List;

/** A card's switch: its state, kind, and the DPs it drives. */
public interface ISwitchDp {
    int getSwitchStatus();

    int getSwitchType();

    List<String> getSwitchDpIds();
}

package com.calverex.smart.dp.parser.api;

import java.util.List;

public interface IDeviceDpParser {
    List<IDpParser<Object>> getOperableDp();

    /** Every DP of the device, operable and display ones. */
    List<IDpParser<Object>> getAllDp();

    /** The DPs a card shows as status lines. */
    List<IDpParser<Object>> getDisplayDp();

    /** The card's switch, or null when the device has none. */
    ISwitchDp getSwitchDp();
}

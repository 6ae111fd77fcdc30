package com.calverex.smart.dp.parser.api;

import java.util.List;

/** The parsers of one device's data points. */
public interface IDeviceDpParser {
    List<IDpParser<Object>> getOperableDp();
}

package com.calverex.smart.interior.api;

import com.calverex.smart.dp.parser.api.IDeviceDpParser;

/** The app's data point parsers, by device (or group) id. */
public interface IAppDpParserPlugin {
    IDeviceDpParser getParser(String devId);
}

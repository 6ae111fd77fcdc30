package com.calverex.sdk.yu.api;

import java.util.List;

/** The other nodes a Yu channel device sees. */
public interface IYuNodeQueryListener {
    void onQueried(List<String> nodeIds);
}

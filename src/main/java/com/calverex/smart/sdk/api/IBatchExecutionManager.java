package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.BatchQuery;

import java.util.List;

/** Reads many devices' data points at once: the queries of one device go to it together. */
public interface IBatchExecutionManager {
    void startBatchQuery(List<BatchQuery> queries, boolean highPriority);
}

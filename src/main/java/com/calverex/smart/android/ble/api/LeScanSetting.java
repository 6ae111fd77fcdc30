package com.calverex.smart.android.ble.api;

import java.util.ArrayList;
import java.util.List;

/** What an LE scan looks for and for how long. */
public class LeScanSetting {
    private final List<ScanType> scanTypeList = new ArrayList<>();
    private long timeout;
    private boolean needBoundResult;
    private boolean repeatFilter = true;

    public List<ScanType> getScanTypeList() { return scanTypeList; }
    public long getTimeout() { return timeout; }
    public boolean isNeedBoundResult() { return needBoundResult; }
    public boolean isRepeatFilter() { return repeatFilter; }

    public static class Builder {
        private final LeScanSetting setting = new LeScanSetting();

        public Builder addScanType(ScanType type) {
            if (!setting.scanTypeList.contains(type)) setting.scanTypeList.add(type);
            return this;
        }

        public Builder setTimeout(long timeout) {
            setting.timeout = timeout;
            return this;
        }

        /** Whether devices already bound to an account are reported too. */
        public Builder setNeedBoundResult(boolean needBoundResult) {
            setting.needBoundResult = needBoundResult;
            return this;
        }

        /** Whether a device is reported once only (true) or at each advertisement. */
        public Builder setRepeatFilter(boolean repeatFilter) {
            setting.repeatFilter = repeatFilter;
            return this;
        }

        public LeScanSetting build() {
            return setting;
        }
    }
}

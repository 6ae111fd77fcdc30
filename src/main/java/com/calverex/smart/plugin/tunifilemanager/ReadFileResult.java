/*
 * Holds the outcome of a file read as either a ReadFileBean or a TUNIPluginError with an optional
 * description. The private constructor leaves the static factories as the only way to build one.
 */
package com.calverex.smart.plugin.tunifilemanager;

import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunifilemanager.bean.ReadFileBean;

public class ReadFileResult {
    ReadFileBean data;
    TUNIPluginError error;
    String errorDesc;

    private ReadFileResult() {}

    public static ReadFileResult error(TUNIPluginError e) {
        return error(e, null);
    }

    public static ReadFileResult error(TUNIPluginError e, String errorDesc) {
        ReadFileResult result = new ReadFileResult();
        result.error = e;
        result.errorDesc = errorDesc;
        return result;
    }

    public static ReadFileResult success(ReadFileBean data) {
        ReadFileResult result = new ReadFileResult();
        result.data = data;
        return result;
    }

    /**
     * Success depends only on the error being absent, so success(null) still counts as a success
     * with no data.
     */
    public boolean isSuccess() {
        return error == null;
    }
}

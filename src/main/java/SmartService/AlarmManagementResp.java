/*
 * Carries the result of an alarm operation: a required result at tag 0, then an optional operation
 * code and an optional alarm list at tags 1 and 2. The static caches act only as decoding
 * templates shared across instances.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 管理闹钟回复
 */
public final class AlarmManagementResp extends JceStruct {

    static SmartResult              resultCache = new SmartResult();
    static int                      operationCache = 0;
    /**
     * One dummy AlarmInfo is added so the list decoder knows the element type. Emptying the list
     * would break decoding of tag 2.
     */
    static ArrayList<AlarmInfo>     alarmsCache;
    static {
        alarmsCache = new ArrayList<AlarmInfo>();
        AlarmInfo info = new AlarmInfo();
        alarmsCache.add(info);
    }
    /**
     * 结果描述
     */
    public SmartResult              result = null;
    /**
     * 动作
     */
    public int                      operation = 0;
    /**
     * 操作的闹钟
     */
    public ArrayList<AlarmInfo>     alarms = null;

    public void readFrom(JceInputStream _is) {
        // Decoding fails if tag 0 is missing. The other tags may be absent.
        result = (SmartResult) _is.read(resultCache, 0, true);
        // An absent tag 1 leaves operation at its current value, which is 0 on a new object.
        operation = _is.read(operation, 1, false);
        alarms = (ArrayList<AlarmInfo>) _is.read(alarmsCache, 2, false);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(result, 0);
        _os.write(operation, 1);
        if (null != alarms) {
            _os.write(alarms, 2);
        }
    }

    public AlarmManagementResp() {
    }

    public AlarmManagementResp(SmartResult result, int operation, ArrayList<AlarmInfo> alarms) {
        this.result = result;
        this.operation = operation;
        this.alarms = alarms;
    }
}

/*
 * Wraps an alarm operation. A header, account info and an operation code are required at tags 0 to
 * 2, and an optional list of AlarmInfo at tag 3 names the alarms acted on. readFrom and writeTo
 * share tags, so a written request decodes back to the same shape.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AlarmManagementReq extends JceStruct {

    static SmartHeader              headerCache = new SmartHeader();
    static AIAccountBaseInfo        accountInfoCache = new AIAccountBaseInfo();
    static int                      operationCache = 0;
    /**
     * The one-element list built below is a type template. JCE takes the element type from its
     * entry, so the list must not be emptied.
     */
    static ArrayList<AlarmInfo>     alarmsCache;
    static {
        alarmsCache = new ArrayList<AlarmInfo>();
        AlarmInfo info = new AlarmInfo();
        alarmsCache.add(info);
    }
    /**
     * 协议头
     */
    public SmartHeader              header = null;
    /**
     * 用户账号信息
     */
    public AIAccountBaseInfo        accountInfo = null;
    /**
     * 动作
     */
    public int                      operation = 2;
    /**
     * 操作的闹钟
     */
    public ArrayList<AlarmInfo>     alarms = null;

    public void readFrom(JceInputStream _is) {
        header = (SmartHeader) _is.read(headerCache, 0, true);
        accountInfo = (AIAccountBaseInfo) _is.read(accountInfoCache, 1, true);
        // This tag is required, so a decoded request always carries an operation. The default of 2
        // applies only to objects built with the no-arg constructor.
        operation = _is.read(operation, 2, true);
        // Tag 3 is optional, so a request may carry no alarm list.
        alarms = (ArrayList<AlarmInfo>) _is.read(alarmsCache, 3, false);
    }

    /**
     * The three required tags are written unconditionally. alarms is skipped when null, which
     * readFrom accepts because tag 3 is optional.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(header, 0);
        _os.write(accountInfo, 1);
        _os.write(operation, 2);
        if (null != alarms) {
            _os.write(alarms, 3);
        }
    }

    public AlarmManagementReq() {
    }

    public AlarmManagementReq(SmartHeader header, AIAccountBaseInfo accountInfo, int operation, ArrayList<AlarmInfo> alarms) {
        this.header = header;
        this.accountInfo = accountInfo;
        this.operation = operation;
        this.alarms = alarms;
    }
}

/*
 * Packs a general report at JCE tags 0 to 4: device info, account info, file info, an action code
 * and the previous action's details as a LastActionInfo. All five tags are required on read and
 * written with no null check. Decoding the nested structs relies on the static cache instances,
 * which only tell the stream which type to build at each tag.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReportCommonReq extends JceStruct
{
    /**
     * 设备信息
     */
    public AIDeviceBaseInfo deviceInfo;

    /**
     * 账号信息
     */
    public AIAccountBaseInfo accountInfo;

    /**
     * 文件信息
     */
    public FileBaseInfo fileInfo;

    /**
     * 业务操作行为
     */
    public int action;

    /**
     * 上次操作信息
     */
    public LastActionInfo lastActInfo;

    public ReportCommonReq()
    {
        // Every nested struct starts null, so a default-constructed request needs all four
        // assigned before writeTo.
        this.deviceInfo = null;
        this.accountInfo = null;
        this.fileInfo = null;
        this.action = 0;
        this.lastActInfo = null;
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        deviceInfo = (AIDeviceBaseInfo)jceinputstream.read(cache_deviceInfo, 0, true);
        accountInfo = (AIAccountBaseInfo)jceinputstream.read(cache_accountInfo, 1, true);
        fileInfo = (FileBaseInfo)jceinputstream.read(cache_fileInfo, 2, true);
        action = jceinputstream.read(action, 3, true);
        // Decoding tag 4 applies LastActionInfo's own rules, so that nested struct must itself
        // contain its required tags 0 and 3.
        lastActInfo = (LastActionInfo)jceinputstream.read(cache_lastActInfo, 4, true);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(deviceInfo, 0);
        jceoutputstream.write(accountInfo, 1);
        jceoutputstream.write(fileInfo, 2);
        jceoutputstream.write(action, 3);
        jceoutputstream.write(lastActInfo, 4);
    }

    static AIDeviceBaseInfo cache_deviceInfo = new AIDeviceBaseInfo();

    static AIAccountBaseInfo cache_accountInfo = new AIAccountBaseInfo();

    static FileBaseInfo cache_fileInfo = new FileBaseInfo();

    static int cache_action;

    static LastActionInfo cache_lastActInfo = new LastActionInfo();
    public ReportCommonReq(AIDeviceBaseInfo deviceInfo, AIAccountBaseInfo accountInfo, FileBaseInfo fileInfo, int action, LastActionInfo lastActInfo)
    {
        this.deviceInfo = deviceInfo;
        this.accountInfo = accountInfo;
        this.fileInfo = fileInfo;
        this.action = action;
        this.lastActInfo = lastActInfo;
    }
}

/*
 * Holds the ID-center reply: a response header, an ID identity struct, a device state code and a
 * phone number, as JCE tags 0 to 3. The two nested structs are required on read and written with
 * no null check. The state and phone number are optional on read, and only the phone number is
 * skipped on write when null.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QBIdResponse extends JceStruct
{
    /**
     * 协议包头
     */
    public IDCenterResponseHeader stRspHeader;

    /**
     * ID身份信息
     */
    public IDCenterQBIdStruct stQBId;

    /**
     * 设备状态
     */
    public int iIdState;

    /**
     * 手机号
     */
    public String sPhoneNumber;

    public QBIdResponse()
    {
        // Both struct fields start null and must be set before writeTo, which writes them
        // unguarded.
        this.stRspHeader = null;
        this.stQBId = null;
        this.iIdState = 0;
        this.sPhoneNumber = "";
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        // The static cache instances serve as type templates telling the stream which struct to
        // decode at tags 0 and 1.
        stRspHeader = (IDCenterResponseHeader)jceinputstream.read(cache_stRspHeader, 0, true);
        stQBId = (IDCenterQBIdStruct)jceinputstream.read(cache_stQBId, 1, true);
        // A missing tag 2 leaves the current iIdState in place, 0 on a fresh instance.
        iIdState = jceinputstream.read(iIdState, 2, false);
        sPhoneNumber = jceinputstream.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(stRspHeader, 0);
        jceoutputstream.write(stQBId, 1);
        jceoutputstream.write(iIdState, 2);
        if (sPhoneNumber != null) {
            jceoutputstream.write(sPhoneNumber, 3);
        }
    }

    static IDCenterResponseHeader cache_stRspHeader = new IDCenterResponseHeader();

    static IDCenterQBIdStruct cache_stQBId = new IDCenterQBIdStruct();
    public QBIdResponse(IDCenterResponseHeader stRspHeader, IDCenterQBIdStruct stQBId, int iIdState, String sPhoneNumber)
    {
        this.stRspHeader = stRspHeader;
        this.stQBId = stQBId;
        this.iIdState = iIdState;
        this.sPhoneNumber = sPhoneNumber;
    }
}

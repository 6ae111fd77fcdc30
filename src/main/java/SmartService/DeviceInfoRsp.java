/*
 * Answers a device query with a return code, an error message and a list of DeviceInfo at tags 0
 * to 2. All three are required on read and written unconditionally.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 设备响应
 */
public final class DeviceInfoRsp extends JceStruct {

    /**
     * Holds one empty DeviceInfo so the list decoder can learn the element type. Clearing it would
     * break reading tag 2.
     */
    static ArrayList<DeviceInfo>deviceInfoListCache;
    static {
        deviceInfoListCache = new ArrayList<DeviceInfo>();
        DeviceInfo info = new DeviceInfo();
        deviceInfoListCache.add(info);
    }
    public int            retCode = 0;
    public String         errMsg = "";
    /**
     * 设备列表
     */
    public ArrayList<DeviceInfo>deviceInfoList = null;

    public void readFrom(JceInputStream _is) {
        retCode = _is.read(retCode, 0, true);
        errMsg = _is.readString(1, true);
        // This tag is required, so a reply must include the list tag even when it holds no
        // devices, or decoding fails.
        deviceInfoList = (ArrayList<DeviceInfo>) _is.read(deviceInfoListCache, 2, true);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(retCode, 0);
        _os.write(errMsg, 1);
        _os.write(deviceInfoList, 2);
    }

    public DeviceInfoRsp() {
    }

    public DeviceInfoRsp(int retCode, String errMsg, ArrayList<DeviceInfo> deviceInfoList) {
        this.retCode = retCode;
        this.errMsg = errMsg;
        this.deviceInfoList = deviceInfoList;
    }
}

/*
 * Groups one device's binding record at tag 0 with extra device data at tag 1. Both are optional,
 * so either may be absent after reading, and null fields are skipped on write. DeviceInfoRsp
 * carries a list of these.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 设备信息
 */
public final class DeviceInfo extends JceStruct {

    /**
     * Decoding templates shared by every instance, not per-device data.
     */
    static BoundItem  bindInfoCache = new BoundItem();
    static AIDeviceInfo deviceExtraCache = new AIDeviceInfo();
    /**
     * 设备绑定信息
     */
    public BoundItem  bindInfo = null;
    /**
     * 设备信息
     */
    public AIDeviceInfo deviceExtra = null;

    public void readFrom(JceInputStream _is) {
        bindInfo = (BoundItem) _is.read(bindInfoCache, 0, false);
        deviceExtra = (AIDeviceInfo) _is.read(deviceExtraCache, 1, false);
    }

    public void writeTo(JceOutputStream _os) {
        if (null != bindInfo) {
            _os.write(bindInfo, 0);
        }
        if (null != deviceExtra) {
            _os.write(deviceExtra, 1);
        }
    }

    public DeviceInfo() {
    }

    public DeviceInfo(BoundItem bindInfo, AIDeviceInfo deviceExtra) {
        this.bindInfo = bindInfo;
        this.deviceExtra = deviceExtra;
    }
}

/*
 * Describes one alarm tied to a device. The device info at tag 0 is the only required tag, while
 * id, repeat type, time and note at tags 1 to 4 are optional. AlarmManagementReq and
 * AlarmManagementResp carry lists of these.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 闹钟信息
 */
public final class AlarmInfo extends JceStruct {

    /**
     * Template for decoding tag 0, shared by every AlarmInfo.
     */
    static AIDeviceBaseInfo deviceInfoCache = new AIDeviceBaseInfo();
    static int              repeatTypeCache = 0;
    /**
     * 设备信息
     */
    public AIDeviceBaseInfo deviceInfo      = null;
    /**
     * 闹钟ID
     */
    public long             alarmId         = 0;
    /**
     * 重复类型
     */
    public int              repeatType      = 0;
    /**
     * 闹钟时间
     */
    public long             alarmTime       = 0;
    /**
     * 标签
     */
    public String           note            = "";

    public void readFrom(JceInputStream _is) {
        // Tag 0 is required, so decoding fails on a stream without device info.
        deviceInfo = (AIDeviceBaseInfo) _is.read(deviceInfoCache, 0, true);
        // Each primitive read passes the current value as its default, so an absent tag leaves 0
        // on a new object.
        alarmId = _is.read(alarmId, 1, false);
        repeatType = _is.read(repeatType, 2, false);
        alarmTime = _is.read(alarmTime, 3, false);
        note = _is.readString(4, false);
    }

    /**
     * Only note has a null guard. deviceInfo is written without one, mirroring its required status
     * in readFrom.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(deviceInfo, 0);
        _os.write(alarmId, 1);
        _os.write(repeatType, 2);
        _os.write(alarmTime, 3);
        if (null != note) {
            _os.write(note, 4);
        }
    }

    public AlarmInfo() {
    }

    public AlarmInfo(AIDeviceBaseInfo deviceInfo, long alarmId, int repeatType, long alarmTime, String note) {
        this.deviceInfo = deviceInfo;
        this.alarmId = alarmId;
        this.repeatType = repeatType;
        this.alarmTime = alarmTime;
        this.note = note;
    }
}

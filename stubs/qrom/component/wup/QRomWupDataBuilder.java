/* Stand-in for the qrom WUP SDK's QRomWupDataBuilder: builds a version-3 request packet and reads an answer's values. */
package qrom.component.wup;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;

public final class QRomWupDataBuilder {
    private QRomWupDataBuilder() {
    }

    public static UniPacket createReqUnipackageV3(String servantName, String funcName, String reqName, Object req) {
        UniPacket packet = new UniPacket(true);
        packet.setServantName(servantName);
        packet.setFuncName(funcName);
        if (reqName != null && req != null) packet.put(reqName, req);
        return packet;
    }

    /** The values of an encoded answer packet; null when the bytes are no packet. */
    public static UniAttribute getUniPacketV3(byte[] data) {
        if (data == null) return null;
        try {
            UniPacket packet = new UniPacket(true);
            packet.decode(data);
            return packet;
        } catch (RuntimeException e) {
            return null;
        }
    }
}

/*
 * Stand-in for the WUP runtime's UniPacket (served by no registry): a request or answer to a
 * servant's function, carrying named values (UniAttribute). encode() writes the JCE request packet
 * (version, request id, servant, function, the values' bytes, timeout, context and status maps)
 * after a 4-byte big-endian length; decode() reads the same.
 */
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class UniPacket extends UniAttribute {
    /**
     * Every packet starts at version 3 here, and the no-argument constructor keeps it. In the WUP
     * runtime the no-argument UniPacket starts at version 2, and only useVersion3 moves it to 3.
     */
    private short version = 3;
    private byte packetType = 0;
    private int messageType = 0;
    private int requestId = 0;
    private String servantName = "";
    private String funcName = "";
    private int timeout = 0;
    private Map<String, String> context = new HashMap<>();
    private Map<String, String> status = new HashMap<>();

    public UniPacket() {
    }

    public UniPacket(boolean useVersion3) {
        if (useVersion3) useVersion3();
    }

    public void useVersion3() {
        version = 3;
    }

    public short getVersion() { return version; }

    public void setServantName(String servantName) { this.servantName = servantName; }

    public String getServantName() { return servantName; }

    public void setFuncName(String funcName) { this.funcName = funcName; }

    public String getFuncName() { return funcName; }

    public void setRequestId(int requestId) { this.requestId = requestId; }

    public int getRequestId() { return requestId; }

    public void setTimeout(int timeout) { this.timeout = timeout; }

    public Map<String, String> getContext() { return context; }

    public Map<String, String> getStatus() { return status; }

    /** An answer to this request: same servant, function and request id, no values. */
    public UniPacket createResponse() {
        UniPacket r = new UniPacket();
        r.version = version;
        r.requestId = requestId;
        r.servantName = servantName;
        r.funcName = funcName;
        r.setEncodeName(encodeName);
        return r;
    }

    @Override
    public byte[] encode() {
        if (servantName == null || servantName.isEmpty()) throw new IllegalArgumentException("servantName can not is null");
        if (funcName == null || funcName.isEmpty()) throw new IllegalArgumentException("funcName can not is null");
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        os.write(version, 1);
        os.write(packetType, 2);
        os.write(messageType, 3);
        os.write(requestId, 4);
        os.write(servantName, 5);
        os.write(funcName, 6);
        os.write(super.encode(), 7);
        os.write(timeout, 8);
        os.write(context, 9);
        os.write(status, 10);
        byte[] body = os.toByteArray();
        ByteBuffer bb = ByteBuffer.allocate(body.length + 4);
        bb.putInt(body.length + 4).put(body);
        return bb.array();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void decode(byte[] buffer) {
        if (buffer.length < 4) throw new IllegalArgumentException("decode package must include size head");
        JceInputStream is = new JceInputStream(buffer, 4);
        is.setServerEncoding(encodeName);
        version = is.read(version, 1, false);
        packetType = is.read(packetType, 2, false);
        messageType = is.read(messageType, 3, false);
        requestId = is.read(requestId, 4, false);
        servantName = is.readString(5, false);
        funcName = is.readString(6, false);
        byte[] body = is.read(new byte[0], 7, false);
        timeout = is.read(timeout, 8, false);
        HashMap<String, String> proto = new HashMap<>();
        proto.put("", "");
        Map<String, String> c = (Map<String, String>) is.read(proto, 9, false);
        context = c == null ? new HashMap<>() : c;
        Map<String, String> s = (Map<String, String>) is.read(proto, 10, false);
        status = s == null ? new HashMap<>() : s;
        // The values are always read as a version 3 name-to-bytes map, whatever version was just
        // read. The WUP runtime reads a version 2 packet in that version's own layout.
        super.decode(body);
    }
}
